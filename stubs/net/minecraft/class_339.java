// Stand-in for Minecraft 1.21's ClickableWidget: a widget's bounds.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int x, y, width, height;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_46421(int x) { this.x = x; }

    /**
     * Ignores active and visible, which Minecraft also checks.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
