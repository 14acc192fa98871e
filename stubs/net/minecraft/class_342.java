// Stand-in for Minecraft 1.21's TextFieldWidget: a one-line text box with a maximum length and a
// change listener; typed characters go at the end and Backspace (259) removes the last one.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (listener != null) listener.accept(text);
    }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(x, y, x + width, y + height, 0xFF000000);
        graphics.method_51433(null, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }

    /**
     * Only a bounds test; Minecraft also moves the cursor to the click.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { return method_25405(mouseX, mouseY); }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // No active or allowed-character check, both of which make Minecraft's field return false.
        if (text.length() >= maxLength) return false;
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }
}
