// Stand-in for Minecraft 1.21's ClientPlayerEntity: a chat message is printed.
package net.minecraft;

public class class_746 {
    public void method_43496(class_2561 message) { System.out.println("chat: " + message.getString()); }
}
