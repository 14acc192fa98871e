// Stand-in for Minecraft 1.21's ResourcePackManager: finds the folders in resourcepacks/ that hold a
// pack.mcmeta, as file/NAME, and enables one of them by id.
package net.minecraft;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class class_3283 {
    private final File folder;
    private final Set<String> found = new TreeSet<>();
    private final Set<String> enabled = new LinkedHashSet<>();

    class_3283(File folder) { this.folder = folder; }

    public void method_14445() {
        found.clear();
        File[] packs = folder.listFiles(pack -> new File(pack, "pack.mcmeta").isFile());
        if (packs != null) for (File pack : packs) found.add("file/" + pack.getName());
        System.out.println("packs rescanned: " + found);
    }

    public boolean method_49427(String id) {
        if (!found.contains(id) || !enabled.add(id)) return false;
        System.out.println("pack enabled: " + id);
        return true;
    }
}
