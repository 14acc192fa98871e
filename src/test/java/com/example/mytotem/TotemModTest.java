/*
 * Runs the settings screen end to end. Each test may seed config/mytotem.json in a fresh temporary
 * game folder, then starts the stubbed game as a separate JVM through Game. It feeds that game
 * commands on standard input and checks the printed log, the saved config and the files of the
 * resource pack. await reads the log in order, each call matching only text after the previous
 * match, and choose() answers the file dialog through a file it waits to see removed.
 */
package com.example.mytotem;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test drives the start as the README runs it, on a fresh game folder. */
class TotemModTest {
    /**
     * JUnit gives each test its own empty directory, so the game folder, log and answer file never
     * carry over between tests.
     */
    @TempDir
    Path dir;

    Path game() { return dir.resolve("game"); }
    Path pack() { return game().resolve("resourcepacks/MyTotem"); }
    Path texture() { return pack().resolve("assets/minecraft/textures/item/totem_of_undying.png"); }
    Path configFile() { return game().resolve("config/mytotem.json"); }
    /**
     * Parses the file afresh on each call, so every assertion sees what the game process last
     * saved.
     */
    TotemConfig config() throws IOException { return new Gson().fromJson(Files.readString(configFile()), TotemConfig.class); }

    void saveConfig(String json) throws IOException {
        Files.createDirectories(configFile().getParent());
        // Turns every single quote into a double quote, so tests can write JSON inline with single
        // quotes.
        Files.writeString(configFile(), json.replace('\'', '"'));
    }

    String image(String name) throws IOException {
        File file = dir.resolve(name).toFile();
        // Writes a blank 4x4 image, as PNG when the name ends in png and as JPEG otherwise, so
        // b.JPG holds JPEG bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), name.endsWith("png") ? "png" : "jpg", file);
        return file.getPath();
    }

    // A click on the file area, or on the delete button, of a row of the list.
    static String row(int row) { return "click 300 " + (85 + 24 * row); }
    /**
     * Row 0 sits at y 85 and each row 24 px lower, so delete(2) clicks 550,133.
     */
    static String delete(int row) { return "click 550 " + (85 + 24 * row); }

    class Game implements AutoCloseable {
        final Process process;
        final Path out = dir.resolve("out");
        int seen;

        Game() throws IOException {
            // Runs host.Example with the Mixin agent jar, on the built classes plus the classpath
            // listed in target/classpath.txt, with all output merged into the out file.
            ProcessBuilder builder = new ProcessBuilder("java", "-Djava.awt.headless=true",
                    "-javaagent:target/mytotem-1.0.0-agent.jar",
                    "-cp", "target/classes:" + Files.readString(Path.of("target/classpath.txt")).trim(),
                    "host.Example", game().toString()).redirectErrorStream(true).redirectOutput(out.toFile());
            // stubs/bin comes first on PATH so its programs are found before any of the same name;
            // ZENITY_ANSWER names the file choose() writes.
            builder.environment().putAll(Map.of("PATH", new File("stubs/bin").getAbsolutePath() + ":" + System.getenv("PATH"),
                    "DISPLAY", ":0", "HOME", dir.toString(), "ZENITY_ANSWER", dir.resolve("answer").toString()));
            process = builder.start();
        }

        Game send(String... lines) throws IOException {
            process.outputWriter().write(String.join("\n", lines) + "\n");
            process.outputWriter().flush();
            return this;
        }

        // Waits for text printed after the last text waited for, and returns what came up to it.
        String await(String text) throws Exception {
            // Rereads the whole log every 50 ms, up to 300 times (about 15 s), searching from seen
            // onward.
            for (int i = 0; i < 300; i++, Thread.sleep(50)) {
                String printed = Files.readString(out);
                int at = printed.indexOf(text, seen);
                // Moves seen past the match, so a later await for the same text needs a new print.
                if (at >= 0) return printed.substring(seen, seen = at + text.length());
            }
            return fail("no \"" + text + "\" in:\n" + Files.readString(out));
        }

        String look() throws Exception { return send("look").await("-- end"); }

        // Answers the file dialog of the add row with path ("" cancels) and waits until it was read.
        Game choose(String path, int row) throws Exception {
            Files.writeString(dir.resolve("answer"), path);
            send(row(row));
            // Gives up quietly after about 15 s; the caller then notices through its own await or
            // asserts.
            for (int i = 0; i < 300 && Files.exists(dir.resolve("answer")); i++) Thread.sleep(50);
            return this;
        }

        @Override
        public void close() throws Exception {
            send("quit");
            assertTrue(process.waitFor(20, TimeUnit.SECONDS));
        }
    }

    @Test
    void opensWithSavedNameAndPathsAndAddRow() throws Exception {
        // Expects the name in the box, each path shown by file name only, the selected second row
        // in colour FF88FF88 and a trailing + row.
        saveConfig("{'totemName':'Bob','texturePaths':['/x/a.png','/x/b.jpg'],'selectedIndex':1}");
        try (Game game = new Game()) {
            assertTrue(game.look().matches("(?s).*#FFE0E0E0 Bob\n.*#FFFFFFFF a.png\n.*#FF88FF88 b.jpg\n.*#FFFFFFFF \\+\n.*"));
        }
    }

    @Test
    void typingSavesTheNameAtOnceUpTo32Characters() throws Exception {
        try (Game game = new Game()) {
            // Clicks into the name box and types 33 characters; the saved name keeps the first 32,
            // ending in y.
            game.send("click 400 45", "type " + "x".repeat(31) + "yz").look();
            assertEquals("x".repeat(31) + "y", config().totemName);
        }
    }

    @Test
    void clickingARowWritesThePackAndEnablesItAndAgainDeletesIt() throws Exception {
        String png = image("a.png");
        saveConfig("{'texturePaths':['" + png + "','" + image("b.JPG") + "']}");
        try (Game game = new Game()) {
            assertTrue(game.send(row(0)).await("chat: Totem texture applied: a.png")
                    .matches("(?s).*rescanned: \\[file/MyTotem].*enabled: file/MyTotem\nresources reloaded.*"));
            assertTrue(Files.readString(pack().resolve("pack.mcmeta")).contains("\"pack_format\":34"));
            assertTrue(Files.exists(pack().resolve("pack.png")));
            assertArrayEquals(Files.readAllBytes(Path.of(png)), Files.readAllBytes(texture()));
            game.send(row(1)).await("chat: Totem texture applied: b.JPG");
            // The JPEG is stored as PNG, checked by the four signature bytes.
            assertEquals("\u0089PNG", new String(Files.readAllBytes(texture()), 0, 4, "ISO-8859-1"));
            assertEquals(1, config().selectedIndex);
            game.send(row(1)).await("resources reloaded");
            assertFalse(Files.exists(texture()));
            assertEquals(-1, config().selectedIndex);
        }
    }

    @Test
    void deletingKeepsTheSelectionOnItsPathOrClearsIt() throws Exception {
        // The first path has no image written to it; after selecting c.png (index 2), deleting row
        // 0 must shift the index to 1 so it still names c.png.
        saveConfig("{'texturePaths':['/x/a.png','" + image("b.png") + "','" + image("c.png") + "']}");
        try (Game game = new Game()) {
            game.send(row(2)).await("chat: Totem texture applied: c.png");
            game.send(delete(0)).look();
            assertEquals(1, config().selectedIndex);
            game.send(delete(1)).await("resources reloaded");
            assertFalse(Files.exists(texture()));
            assertEquals(-1, config().selectedIndex);
            assertEquals(List.of(dir.resolve("b.png").toString()), config().texturePaths);
        }
    }

    @Test
    void closeAndEscGoBackToTheParent() throws Exception {
        try (Game game = new Game()) {
            // 427,460 is the bottom centre of the 854x480 window; open builds the screen again
            // over Mods, and key 256 is Esc.
            game.send("click 427 460").await("screen: Mods");
            game.send("open").await("screen: MyTotem Settings");
            game.send("key 256").await("screen: Mods");
        }
    }

    @Test
    void totemShowsTheSavedNameUnlessBlankAndOtherItemsKeepTheirs() throws Exception {
        saveConfig("{'totemName':'Bob'}");
        try (Game game = new Game()) {
            game.send("name").await("totem: Bob\napple: Apple");
            // Three Backspaces (259) empty Bob, after which the totem falls back to its normal
            // name.
            game.send("click 400 45", "key 259", "key 259", "key 259", "name").await("totem: Totem of Undying");
        }
    }

    @Test
    void aCancelOrAnotherExtensionAddsNothingAndAFirstPathIsSelectedAndApplied() throws Exception {
        Files.writeString(dir.resolve("notes.txt"), "");
        try (Game game = new Game()) {
            // A cancelled dialog and a .txt file both add nothing, so the next choice still goes
            // through row 0 as the add row.
            game.choose("", 0).choose(dir.resolve("notes.txt").toString(), 0);
            game.choose(image("a.png"), 0).await("chat: Totem texture applied: a.png");
            assertEquals(1, config().texturePaths.size());
            assertEquals(0, config().selectedIndex);
        }
    }

    @Test
    void theAddRowIsGoneAtTenPaths() throws Exception {
        saveConfig("{'texturePaths':['1.png','2.png','3.png','4.png','5.png','6.png','7.png','8.png','9.png']}");
        try (Game game = new Game()) {
            String frame = game.choose(image("a.png"), 9).look();
            // The new row may show some frames later, so look repeats up to 100 times until a.png
            // appears.
            for (int i = 0; i < 100 && !frame.contains("a.png"); i++) frame = game.look();
            assertFalse(frame.contains(" +\n"), frame);
            assertEquals(-1, config().selectedIndex);
        }
    }
}
