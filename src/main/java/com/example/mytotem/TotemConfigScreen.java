/*
 * Edits TotemConfig through a name text box and a scrollable list of up to MAX_ENTRIES image
 * paths, followed by a "+" row while there is room. Clicking a row toggles `selectedIndex`:
 * selecting copies that image into resourcepacks/MyTotem as totem_of_undying.png, and deselecting
 * deletes that file. The file work is queued on TEXTURE_WORK, a static executor with at most one
 * thread and an unbounded queue. Applies and resets therefore run in the order they were
 * submitted. The file dialog runs on its own thread and hands the chosen path back through
 * `field_22787.execute`. Every change writes TotemConfig, calls save, then refreshAll, which
 * rebuilds the rows from `texturePaths`.
 */
package com.example.mytotem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.minecraft.class_2561;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class TotemConfigScreen extends class_437 {
    /**
     * Both the close button and method_25419 pass this screen to `method_1507`.
     */
    private final class_437 parent;

    /**
     * AddEntry is only appended below this count, and openFileDialog checks the count again,
     * because the list can grow while the dialog is open.
     */
    private static final int MAX_ENTRIES = 10;

    /**
     * Assigned in method_25426; refreshAll and the dialog callback both go through it.
     */
    private TextureList textureList;

    // Applies and resets run one by one in click order.
    private static final ThreadPoolExecutor TEXTURE_WORK =
            new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public TotemConfigScreen(class_437 parent) {
        super(class_2561.method_43471("mytotem.config.title"));
        this.parent = parent;
    }

    /**
     * The list is a 320-px column centred on the screen, ending 35 px above the bottom to leave
     * room for the close button at height - 28. For example, with a width of 480 the list runs
     * from x 80 to x 400.
     */
    private int listTop() { return 80; }
    private int listBottom() { return this.field_22790 - 35; }
    private int listLeft() { return this.field_22789 / 2 - 160; }
    private int listRight() { return this.field_22789 / 2 + 160; }

    @Override
    protected void method_25426() {
        int nameBoxWidth = 200;
        // Centres the 200-px box: x = width / 2 - 100.
        class_342 nameBox = new class_342(this.field_22793,
                this.field_22789 / 2 - nameBoxWidth / 2, 38, nameBoxWidth, 18,
                class_2561.method_43471("mytotem.config.name_label"));
        nameBox.method_1880(32);
        nameBox.method_1852(TotemConfig.get().totemName);
        // Each edit writes the new value and saves immediately, so there is one save per change of
        // the text.
        nameBox.method_1863(value -> {
            TotemConfig.get().totemName = value;
            TotemConfig.save();
        });
        this.method_37063(nameBox);

        // The list is rendered manually in method_25394, so it is only registered as selectable
        textureList = new TextureList();
        this.method_25429(textureList);

        // A 150-px button, centred 28 px above the bottom edge, that switches back to `parent`.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("mytotem.config.close"),
                b -> field_22787.method_1507(parent)
        ).method_46434(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, 20).method_46431());
    }

    /**
     * Rebuilds the rows so that each FileEntry index matches `texturePaths` again after a change.
     */
    void refreshAll() {
        textureList.refreshEntries();
    }

    /**
     * Queued behind any pending apply, so a quick select-then-deselect copies the image first and
     * then deletes it, never the reverse.
     */
    private void resetTexture() {
        TEXTURE_WORK.execute(() -> {
            try {
                File rpRoot = new File(field_22787.field_1697, "resourcepacks/MyTotem");
                File dest = new File(rpRoot, "assets/minecraft/textures/item/totem_of_undying.png");
                // A missing file is not an error; the reload below still runs.
                if (dest.exists()) dest.delete();

                // The reload is handed to `field_22787.execute` rather than run on the worker.
                this.field_22787.execute(() -> {
                    this.field_22787.method_1520().method_14445();
                    this.field_22787.method_1521();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Background first, then the registered widgets, then the manually drawn list, so the
        // labels below are drawn over all of them.
        this.method_25420(graphics, mouseX, mouseY, delta);
        super.method_25394(graphics, mouseX, mouseY, delta);
        textureList.method_25394(graphics, mouseX, mouseY, delta);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);

        String nameLabel = class_2561.method_43471("mytotem.config.name_label").getString();
        // y 26 puts this label just above the name box at y 38; the texture label sits 10 px above
        // listTop, at y 70.
        graphics.method_25300(this.field_22793, nameLabel, this.field_22789 / 2, 26, 0xFFDDDDDD);

        String textureLabel = class_2561.method_43471("mytotem.config.texture_label").getString();
        graphics.method_51433(this.field_22793, textureLabel, listLeft(), listTop() - 10, 0xFFDDDDDD, false);
    }

    /**
     * Rows are 24 px apart, and each row draws an 18-px-high box.
     */
    class TextureList extends class_4280<TextureList.Entry> {
        TextureList() {
            // Width 320, height listBottom - listTop, top at listTop, 24-px rows; `method_46421`
            // then moves the x to listLeft.
            super(TotemConfigScreen.this.field_22787,
                    listRight() - listLeft(),
                    listBottom() - listTop(),
                    listTop(), 24);
            this.method_46421(listLeft());
            refreshEntries();
        }

        @Override
        public boolean method_25370() {
            return false;
        }

        @Override
        protected int method_25329() {
            return listRight() - 6;
        }

        // Suppresses the default selection highlight
        @Override
        protected void method_44398(class_332 graphics, int top, int width, int height, int outerColor, int innerColor) {}

        /**
         * Keeps the scroll offset across the rebuild, clamped to the new `method_25331` value. For
         * example, an offset of 60 becomes 40 when removing a row lowers that value to 40.
         */
        void refreshEntries() {
            double prevScroll = this.method_25341();
            this.method_25339();
            List<String> paths = TotemConfig.get().texturePaths;
            for (int i = 0; i < paths.size(); i++) {
                // Each FileEntry keeps the position it had at build time, so its index is only
                // valid until the next rebuild.
                this.method_25321(new FileEntry(i, paths.get(i)));
            }
            if (paths.size() < MAX_ENTRIES) {
                this.method_25321(new AddEntry());
            }
            this.method_25307(Math.min(prevScroll, this.method_25331()));
        }

        void scrollToBottom() {
            this.method_25307(this.method_25331());
        }

        /**
         * Row width is 300 px: the 320-px list minus 20.
         */
        @Override
        public int method_25322() {
            return listRight() - listLeft() - 20;
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }

        abstract class Entry extends class_4280.class_4281<Entry> {}

        /**
         * Row split into a file area and a 22-px delete box 2 px to its right. With width 300, the
         * file area spans 0–276 and the delete box 278–300.
         */
        class FileEntry extends Entry {
            private final int index;
            private final String path;
            // Row geometry from the last render, used for click hit-testing
            private int lastLeft = 0, lastWidth = 0, lastTop = 0;

            FileEntry(int index, String path) {
                this.index = index;
                this.path = path;
            }

            /**
             * Stores this frame's geometry so method_25402 can hit-test without being given row
             * coordinates.
             */
            @Override
            public void method_25343(class_332 graphics, int idx, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovered, float delta) {
                boolean isSelected = TotemConfig.get().selectedIndex == index;

                String fileName = new File(path).getName();
                int fileW = width - 24;

                lastLeft = left;
                lastWidth = width;
                lastTop = top;

                boolean fileHovered = mouseX >= left && mouseX <= left + fileW
                        && mouseY >= top && mouseY <= top + 18;
                boolean deleteHovered = mouseX >= left + fileW + 2 && mouseX <= left + fileW + 24
                        && mouseY >= top && mouseY <= top + 18;

                // Hovering either the file area or the delete box lightens the file area. Selected
                // rows use green shades, others grey.
                graphics.method_25294(left, top, left + fileW, top + 18,
                        isSelected ? (fileHovered || deleteHovered ? 0xFF2A5A2A : 0xFF1A3D1A)
                                : (fileHovered || deleteHovered ? 0xFF333333 : 0xFF222222));
                // A 2-px bright green bar on the left marks the selected row.
                if (isSelected) graphics.method_25294(left, top, left + 2, top + 18, 0xFF00FF00);

                graphics.method_51433(TotemConfigScreen.this.field_22793, fileName,
                        left + 6, top + 5, isSelected ? 0xFF88FF88 : 0xFFFFFFFF, false);

                graphics.method_25294(left + fileW + 2, top, left + fileW + 24, top + 18,
                        deleteHovered ? 0xFF993333 : 0xFF442222);
                graphics.method_25300(TotemConfigScreen.this.field_22793, "-",
                        left + fileW + 13, top + 5, deleteHovered ? 0xFFFFBBBB : 0xFFFF5555);
            }

            /**
             * Hit-testing uses the geometry from the most recent render, so it only matches where
             * this row was last drawn.
             */
            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                int fileW = lastWidth - 24;
                int deleteLeft = lastLeft + fileW + 2;
                int deleteRight = lastLeft + fileW + 24;

                // Delete click: removes the path, then keeps `selectedIndex` pointing at the same
                // item. Deleting the selected row clears the selection and removes the texture. A
                // selection above the deleted index shifts down, for example 3 becomes 2 after
                // deleting 1. A selection below it is left as is.
                if (mouseX >= deleteLeft && mouseX <= deleteRight
                        && mouseY >= lastTop && mouseY <= lastTop + 18) {
                    List<String> paths = TotemConfig.get().texturePaths;
                    paths.remove(index);

                    if (TotemConfig.get().selectedIndex == index) {
                        TotemConfig.get().selectedIndex = -1;
                        TotemConfig.save();
                        resetTexture();
                    } else if (TotemConfig.get().selectedIndex > index) {
                        TotemConfig.get().selectedIndex--;
                        TotemConfig.save();
                    } else {
                        TotemConfig.save();
                    }

                    // Rebuilding renumbers the remaining FileEntry indices to match the shortened
                    // list.
                    TotemConfigScreen.this.refreshAll();
                    return true;
                }

                // File-area click toggles: clicking the selected row clears the selection and the
                // texture, while clicking any other row selects it and applies its image.
                if (mouseX >= lastLeft && mouseX <= lastLeft + fileW
                        && mouseY >= lastTop && mouseY <= lastTop + 18) {
                    if (TotemConfig.get().selectedIndex == index) {
                        TotemConfig.get().selectedIndex = -1;
                        TotemConfig.save();
                        resetTexture();
                        TotemConfigScreen.this.refreshAll();
                    } else {
                        TotemConfig.get().selectedIndex = index;
                        // Saved before applyTexture, so its failure handler can compare the saved
                        // selection with this path.
                        TotemConfig.save();
                        TotemConfigScreen.this.applyTexture(path);
                        TotemConfigScreen.this.refreshAll();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public class_2561 method_37006() {
                return class_2561.method_43470(new File(path).getName());
            }
        }

        /**
         * Stores no geometry; on a click it finds its own row top from its position in the list.
         */
        class AddEntry extends Entry {
            @Override
            public void method_25343(class_332 graphics, int idx, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovered, float delta) {
                boolean addHovered = mouseX >= left && mouseX <= left + width
                        && mouseY >= top && mouseY <= top + 18;

                graphics.method_25294(left, top, left + width, top + 18, addHovered ? 0xFF444444 : 0xFF333333);
                graphics.method_25300(TotemConfigScreen.this.field_22793, "+",
                        left + width / 2, top + 5, 0xFFFFFFFF);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                int entryIndex = TextureList.this.method_25396().indexOf(this);
                int top = TextureList.this.method_25337(entryIndex);
                int left = listLeft();
                int width = TextureList.this.method_25322();

                // The whole row width is clickable, 18 px high from the row top.
                if (mouseX >= left && mouseX <= left + width
                        && mouseY >= top && mouseY <= top + 18) {
                    openFileDialog();
                    return true;
                }
                return false;
            }

            @Override
            public class_2561 method_37006() {
                return class_2561.method_43470("+");
            }

        }
    }

    private void applyTexture(String path) {
        // File work runs on a separate thread. A failure is printed, and clears selectedIndex and
        // the texture if the selection still names this path.
        TEXTURE_WORK.execute(() -> {
            try {
                File selected = new File(path);
                String lower = path.toLowerCase();

                // The pack folder tree is created on every apply, so a deleted pack directory is
                // rebuilt.
                File rpRoot = new File(field_22787.field_1697, "resourcepacks/MyTotem");
                File texDir = new File(rpRoot, "assets/minecraft/textures/item");
                texDir.mkdirs();

                File mcmeta = new File(rpRoot, "pack.mcmeta");
                // pack.mcmeta is rewritten on each apply, replacing any existing content.
                Files.writeString(mcmeta.toPath(),
                        "{\"pack\":{\"description\":\"MyTotem custom texture\",\"pack_format\":34}}");

                // pack.png is copied from the jar only if that resource exists and the file is not
                // already there.
                try (InputStream in = TotemConfigScreen.class.getResourceAsStream("/pack.png")) {
                    if (in != null) {
                        File packPng = new File(rpRoot, "pack.png");
                        if (!packPng.exists()) Files.copy(in, packPng.toPath());
                    }
                }

                // JPEG files are re-encoded as PNG; anything else is copied as is
                File dest = new File(texDir, "totem_of_undying.png");
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                    // If ImageIO cannot read the file, `img` is null and `getWidth` throws. The
                    // catch below then clears the selection as for any other failure.
                    BufferedImage img = ImageIO.read(selected);
                    BufferedImage pngImage = new BufferedImage(img.getWidth(), img.getHeight(),
                            BufferedImage.TYPE_INT_ARGB);
                    // Drawing into a new ARGB image gives ImageIO an image it writes out as PNG
                    // under the .png name.
                    pngImage.getGraphics().drawImage(img, 0, 0, null);
                    ImageIO.write(pngImage, "PNG", dest);
                } else {
                    Files.copy(selected.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }

                // Rescans packs, passes the id file/MyTotem to `method_49427`, and reloads. A chat
                // message naming the file is only sent when `field_1724` is non-null.
                this.field_22787.execute(() -> {
                    class_3283 repo = this.field_22787.method_1520();
                    repo.method_14445();
                    repo.method_49427("file/MyTotem");
                    this.field_22787.method_1521();
                    if (this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_43496(
                                class_2561.method_43471("mytotem.config.applied")
                                        .method_10852(class_2561.method_43470(
                                                new File(path).getName())));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The selection is only cleared if it still names this path. If another row was
                // selected before this apply failed, that newer choice is kept.
                this.field_22787.execute(() -> {
                    int selected = TotemConfig.get().selectedIndex;
                    if (selected >= 0 && TotemConfig.get().texturePaths.get(selected).equals(path)) {
                        TotemConfig.get().selectedIndex = -1;
                        TotemConfig.save();
                        resetTexture();
                        refreshAll();
                    }
                });
            }
        });
    }

    /**
     * Runs on its own thread named totem-file-dialog, so the blocking dialog holds that thread
     * rather than the caller.
     */
    private void openFileDialog() {
        new Thread(() -> {
            try {
                // The filter strings live on this stack, which is closed only after the dialog
                // returns, so they stay valid during the call.
                MemoryStack stack = MemoryStack.stackPush();
                // One pointer slot per glob; the dialog program takes no ';'-separated list. flip
                // sets the limit to 3 before the pointer is passed.
                PointerBuffer filters = stack.mallocPointer(3);
                filters.put(stack.UTF8("*.png")).put(stack.UTF8("*.jpg")).put(stack.UTF8("*.jpeg"));
                filters.flip();

                // Passes the title, an empty default path, the three patterns, a description and
                // false for multiple selection.
                String result = TinyFileDialogs.tinyfd_openFileDialog(
                        class_2561.method_43471("mytotem.dialog.title").getString(),
                        "",
                        filters,
                        class_2561.method_43471("mytotem.dialog.filter").getString(),
                        false);

                stack.close();

                // `tinyfd_openFileDialog` returns null when the dialog is cancelled, and nothing
                // is added.
                if (result != null) {
                    String lower = result.toLowerCase();
                    // The extension is checked again, because the dialog's filter does not stop
                    // the user picking another file.
                    if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                        this.field_22787.execute(() -> {
                            List<String> paths = TotemConfig.get().texturePaths;
                            // The list is modified inside `field_22787.execute`, with the limit
                            // rechecked there. The same path may be added more than once, giving
                            // two rows.
                            if (paths.size() < MAX_ENTRIES) {
                                paths.add(result);
                                // The first path added is selected and applied automatically, at
                                // index 0.
                                if (paths.size() == 1) {
                                    TotemConfig.get().selectedIndex = 0;
                                    applyTexture(result);
                                }
                                TotemConfig.save();
                                refreshAll();
                                // Scrolls to the end so the new row, added last, is visible.
                                textureList.scrollToBottom();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "totem-file-dialog").start();
    }

    @Override
    public void method_25419() {
        // Returns to `parent`, the same as the close button.
        this.field_22787.method_1507(parent);
    }
}
