// Stand-in for Minecraft 1.21's ItemStack: a stack of one item, shown under the item's normal name.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) { this.item = item; }
    public boolean method_31574(class_1792 item) { return this.item == item; }
    public class_2561 getHoverName() { return class_2561.method_43470(item.name); }
}
