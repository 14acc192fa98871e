// Stand-in for Minecraft 1.21's Items: the totem of undying and one other item.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8288 = new class_1792("Totem of Undying");
    public static final class_1792 field_8279 = new class_1792("Apple");
}
