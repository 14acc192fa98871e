// Stand-in for Minecraft 1.21's Element: a part of a screen that is drawn and gets clicks, typed
// characters and keys.
package net.minecraft;

public interface class_364 {
    default void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {}
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    default boolean method_25400(char chr, int modifiers) { return false; }
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
}
