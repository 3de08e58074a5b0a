package ru.d6761.whisperingoracle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;

import ru.d6761.whisperingoracle.state.OracleState;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;

/**
 * Starts the mod once per test JVM through the example launcher (Surefire forks a JVM per test
 * class) and feeds it input lines, as a player at the launcher would.
 */
public final class Host {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Path runDir;

    private Host() {
    }

    public static synchronized Path start() {
        if (runDir == null) {
            try {
                runDir = Files.createTempDirectory("oracle-run");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Main.start(runDir, new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        }
        return runDir;
    }

    /** Runs the lines and returns what the launcher printed meanwhile. */
    public static String run(String... lines) {
        start();
        int from = OUTPUT.size();
        for (String line : lines) {
            Main.handle(line);
        }
        byte[] all = OUTPUT.toByteArray();
        return new String(all, from, all.length - from, StandardCharsets.UTF_8);
    }

    public static class_1132 server() {
        start();
        return class_310.method_1551().method_1576();
    }

    public static class_3222 player() {
        return server().method_3760().method_14571().get(0);
    }

    public static PlayerOracleProfile profile() {
        return OracleState.get(server()).getOrCreate(player().method_5667());
    }
}
