// Stand-in for Minecraft 1.21's Screen: its title, client, size and children. It draws the children
// added as drawable, hands a click to the first child that takes it (that child then gets typed
// characters and keys) and closes on Esc (256).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789, field_22790;
    protected final class_327 field_22793 = new class_327();
    private final List<class_364> drawables = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        drawables.clear();
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364> T method_37063(T child) {
        drawables.add(child);
        return method_25429(child);
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // A flat fill; Minecraft draws a blurred world or panorama.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xFF101010);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Draws no background first; Minecraft's render runs the background pass before the
        // drawables.
        for (class_364 drawable : drawables) drawable.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Closes whenever Esc comes; Minecraft first checks shouldCloseOnEsc.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() { field_22787.method_1507(null); }
}
