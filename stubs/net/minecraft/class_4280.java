// Stand-in for Minecraft 1.21's AlwaysSelectedEntryListWidget and its entry: rows itemHeight apart,
// from the list's top and x, less the scroll; a click goes to the entry under the mouse.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private double scrollAmount;
    private E selected;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height);
        this.itemHeight = itemHeight;
    }

    public boolean method_25370() { return false; }
    protected int method_25329() { return x + width - 6; }
    protected void method_44398(class_332 graphics, int top, int width, int height, int outerColor, int innerColor) {}
    public int method_25322() { return 220; }
    public class_364 method_25399() { return selected; }
    public E method_25336() { return selected; }
    public List<E> method_25396() { return entries; }
    /**
     * No 4 px top padding or header height here, both of which Minecraft adds.
     */
    public int method_25337(int index) { return y + index * itemHeight - (int) scrollAmount; }
    public double method_25341() { return scrollAmount; }
    /**
     * Minecraft subtracts height less 4 px, so its maximum is 4 px larger.
     */
    public int method_25331() { return Math.max(0, entries.size() * itemHeight - height); }
    public void method_25307(double amount) { scrollAmount = Math.max(0, Math.min(amount, method_25331())); }

    public void method_25339() {
        entries.clear();
        selected = null;
    }

    public int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int top = method_25337(i);
            if (top + itemHeight <= y || top >= y + height) continue;
            boolean hovered = method_25405(mouseX, mouseY) && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).method_25343(graphics, i, top, x, method_25322(), itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int index = (int) ((mouseY - y + scrollAmount) / itemHeight);
        // Rows here start at x; Minecraft centres them in the list.
        if (!method_25405(mouseX, mouseY) || mouseX >= x + method_25322() || index >= entries.size()) return false;
        selected = entries.get(index);
        return selected.method_25402(mouseX, mouseY, button);
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta);

        public abstract class_2561 method_37006();
    }
}
