// Stand-in for Minecraft's client entry class, here the example launcher: plays Fabric Loader, the integrated
// server and a windowless client driven by lines of input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1132;
import net.minecraft.class_2596;
import net.minecraft.class_2703;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7828;

/**
 * Unlike the game's Main, which parses launch options and opens a window, this one runs the Fabric
 * entrypoints, the server and the client on the calling thread and is driven by lines of text.
 */
public final class Main {
    private static PrintStream out;
    private static class_1132 server;
    private static class_3222 player;
    private static int printedMessages;
    private static int readPackets;
    // The player list as the client holds it from the packets received (real clients also keep unlisted ones).
    private static final Map<UUID, String> playerList = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        run(Path.of(args.length > 0 ? args[0] : "run"), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    }

    public static void run(Path runDir, BufferedReader in, PrintStream output) throws IOException {
        start(runDir, output);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!handle(line)) {
                return;
            }
        }
        // The end of input counts as a stop, so the worlds and players are saved even when no stop
        // line was sent.
        handle("stop");
    }

    public static void start(Path runDir, PrintStream output) {
        out = output;
        FabricLoaderImpl.INSTANCE.setGameDir(runDir);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        server = new class_1132(runDir);
        server.startServer();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        player = server.method_3760().joinPlayer(profile);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        new class_310(server, new class_746(profile));
        printMessages();
    }

    // Handles one input line; false once the game has stopped.
    public static boolean handle(String line) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        String command = line.strip();
        String arg = command.contains(" ") ? command.substring(command.indexOf(' ') + 1) : "";
        String word = arg.isEmpty() ? command : command.substring(0, command.indexOf(' '));
        switch (word) {
            case "" -> {
            }
            case "tick" -> {
                // A count that is not all digits, including an empty one, runs a single tick,
                // while a number too large for an int makes parseInt throw.
                for (int i = arg.matches("\\d+") ? Integer.parseInt(arg) : 1; i > 0; i--) {
                    server.method_3748(() -> true);
                    printMessages();
                }
            }
            case "tab" -> {
                readPackets();
                playerList.forEach((id, name) -> out.println(name + " " + id));
            }
            case "menu" -> client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                    .getModConfigScreenFactory().create(null));
            case "screen", "click", "type", "close" -> {
                if (screen == null) {
                    out.println("No screen is open.");
                } else {
                    handleScreen(screen, word, arg);
                }
            }
            case "stop" -> {
                server.method_3782();
                printMessages();
                return false;
            }
            default -> {
                if (command.startsWith("/")) {
                    server.method_3734().method_44252(player.method_5671(), command);
                } else {
                    out.println("Unknown input: " + command);
                }
            }
        }
        printMessages();
        return true;
    }

    private static void handleScreen(class_437 screen, String action, String arg) {
        switch (action) {
            case "screen" -> {
                class_332 context = new class_332();
                screen.method_25394(context, 0, 0, 0);
                out.println("Screen: " + screen.method_25440().getString());
                context.drawnStrings.forEach(text -> out.println("  " + text));
                for (class_364 child : screen.method_25396()) {
                    if (child instanceof class_4185 button) {
                        out.println("  [" + button.method_25369().getString() + "]");
                    } else if (child instanceof class_342 field) {
                        out.println("  field: " + field.method_1882());
                    }
                }
            }
            case "click" -> screen.method_25396().stream()
                    .filter(child -> child instanceof class_4185 button && button.method_25369().getString().startsWith(arg))
                    // A label equal to the input wins over longer ones it starts ("Components 10" / "Components 100").
                    .min(Comparator.comparing(button -> !((class_4185) button).method_25369().getString().equals(arg)))
                    .ifPresentOrElse(button -> ((class_4185) button).method_25306(), () -> out.println("No button starts with: " + arg));
            case "type" -> screen.method_25396().stream().filter(class_342.class::isInstance).findFirst()
                    .ifPresentOrElse(field -> ((class_342) field).method_1852(arg), () -> out.println("No text field."));
            default -> screen.method_25419();
        }
    }

    private static void readPackets() {
        List<class_2596<?>> packets = player.field_13987.sentPackets;
        // readPackets is the index of the first packet not yet applied, so each packet changes the
        // list only once; removing an id the list lacks does nothing.
        for (; readPackets < packets.size(); readPackets++) {
            if (packets.get(readPackets) instanceof class_2703 packet) {
                packet.method_46330().forEach(entry -> playerList.put(entry.comp_1107().getId(), entry.comp_1107().getName()));
            } else if (packets.get(readPackets) instanceof class_7828 packet) {
                packet.comp_1105().forEach(playerList::remove);
            }
        }
    }

    private static void printMessages() {
        for (; printedMessages < player.messageLog.size(); printedMessages++) {
            out.println(player.messageLog.get(printedMessages));
        }
    }
}
