// Stand-in for Minecraft 1.21's Item: an item with its normal name.
package net.minecraft;

public class class_1792 {
    final String name;

    public class_1792(String name) { this.name = name; }
}
