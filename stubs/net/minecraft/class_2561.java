// Stand-in for Minecraft 1.21's Text: translatable text read from the mod's
// assets/mytotem/lang/en_us.json, literal text and append.
package net.minecraft;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;

public class class_2561 {
    @SuppressWarnings("unchecked")
    private static final Map<String, String> LANG = new Gson().fromJson(new InputStreamReader(
            class_2561.class.getResourceAsStream("/assets/mytotem/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
    private final StringBuilder text;

    private class_2561(String text) { this.text = new StringBuilder(text); }

    /**
     * Reads only en_us.json, at creation; Minecraft resolves against the current language when
     * read.
     */
    public static class_2561 method_43471(String key) { return new class_2561(LANG.getOrDefault(key, key)); }
    public static class_2561 method_43470(String text) { return new class_2561(text); }
    public String getString() { return text.toString(); }

    public class_2561 method_10852(class_2561 other) {
        text.append(other.getString());
        return this;
    }
}
