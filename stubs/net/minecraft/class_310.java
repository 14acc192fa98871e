// Stand-in for Minecraft 1.21's MinecraftClient: the game directory, the player (or null), the open
// screen in an 854x480 window, the tasks handed to execute (the start runs them every frame), the
// pack manager and resource reloads.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_3283 packs;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File gameDir) {
        instance = this;
        field_1697 = gameDir;
        packs = new class_3283(new File(gameDir, "resourcepacks"));
    }

    public static class_310 method_1551() { return instance; }
    public class_3283 method_1520() { return packs; }
    public void method_1521() { System.out.println("resources reloaded"); }
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 854, 480);
        System.out.println("screen: " + (screen == null ? "none" : screen.field_22785.getString()));
    }
}
