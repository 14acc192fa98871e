// The start, a stand-in for the host's part: opens the config screen of the modmenu entrypoint in
// fabric.mod.json over a parent screen, on a client whose game directory is the first argument.
// Each line of standard input stands in for the window (see README); every 50 ms, as the game does
// every frame, it renders the open screen and runs the tasks handed to the client's execute.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.*;

public class Example {
    static JsonObject modJson() {
        return JsonParser.parseReader(new InputStreamReader(
                Example.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        String entrypoint = modJson().getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
        ConfigScreenFactory<?> factory = ((ModMenuApi) Class.forName(entrypoint).getConstructor().newInstance())
                .getModConfigScreenFactory();
        class_310 client = new class_310(new File(args[0]));
        client.field_1724 = new class_746();
        client.method_1507(new class_437(class_2561.method_43470("Mods")) {});
        client.method_1507(factory.create(client.field_1755));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("quit");
        }).start();

        int mouseX = 0, mouseY = 0;
        List<String> drawn = List.of();
        while (true) {
            client.runTasks();
            if (client.field_1755 != null) {
                class_332 graphics = new class_332();
                client.field_1755.method_25394(graphics, mouseX, mouseY, 0);
                drawn = graphics.drawn;
            }
            String[] words = String.valueOf(lines.poll(50, TimeUnit.MILLISECONDS)).split(" ", 2);
            class_437 screen = client.field_1755;
            try {
                switch (words[0]) {
                    case "click" -> {
                        String[] xy = words[1].split(" ");
                        mouseX = Integer.parseInt(xy[0]);
                        mouseY = Integer.parseInt(xy[1]);
                        screen.method_25402(mouseX, mouseY, 0);
                    }
                    case "type" -> words[1].chars().forEach(c -> screen.method_25400((char) c, 0));
                    case "key" -> screen.method_25404(Integer.parseInt(words[1]), 0, 0);
                    case "look" -> System.out.println("-- look\n" + String.join("\n", drawn) + "\n-- end");
                    case "open" -> client.method_1507(factory.create(screen));
                    case "name" -> {
                        System.out.println("totem: " + new class_1799(class_1802.field_8288).getHoverName().getString());
                        System.out.println("apple: " + new class_1799(class_1802.field_8279).getHoverName().getString());
                    }
                    case "quit" -> System.exit(0);
                    default -> {}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
