/*
 * Keeps the totem name, the texture paths and the chosen path's index as one shared object. It is
 * read lazily from config/mytotem.json under the game directory, and save() writes it back whole,
 * creating the config folder if needed.
 */
package com.example.mytotem;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import net.minecraft.class_310;

/** The totem settings, kept as JSON in config/mytotem.json under the game directory. */
public class TotemConfig {
    private static final Gson GSON = new Gson();
    private static TotemConfig instance;

    public String totemName = "";
    public List<String> texturePaths = new ArrayList<>();
    // -1 for none
    public int selectedIndex = -1;

    private static File file() {
        return new File(class_310.method_1551().field_1697, "config/mytotem.json");
    }

    public static TotemConfig get() {
        if (instance == null) {
            // The default object is set before reading, so a file that fails to parse leaves the
            // defaults in place and is not read again.
            instance = new TotemConfig();
            File file = file();
            if (file.exists()) {
                try (Reader in = Files.newBufferedReader(file.toPath())) {
                    instance = GSON.fromJson(in, TotemConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public static void save() {
        File file = file();
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            GSON.toJson(get(), out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
