/*
 * Starts the game launcher twice as a child process on one temporary folder, feeding it lines on
 * standard input and checking what it prints. Anything the second run shows can only come from
 * what the first run saved in that folder.
 */
package ru.d6761.whisperingoracle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Starts the launcher twice in new JVMs on one run folder, as a player restarting the game. */
class RestartTest {
    /**
     * Matches the status header plus the run of known field lines after it, so each /oracle status
     * output is one match.
     */
    private static final Pattern STATUS = Pattern.compile(
            "\\[chat] --- Whispering Oracle ---\n(\\[chat] (Phase|Stability|Trust|Helper|Intruders nearby|Origin lab): .*\n)+");

    private static String launch(Path dir, String... lines) throws Exception {
        // Uses the test JVM's own java binary and classpath, with the folder as the only argument;
        // standard error is discarded so only standard output is read.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", dir.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All lines are written and stdin is closed before any reading, so the launcher meets the
        // end of input after the last line.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private static List<String> statuses(String out) {
        return STATUS.matcher(out).results().map(MatchResult::group).toList();
    }

    private static int trust(String status) {
        // With (?s) the pattern spans lines, so the whole status text is replaced by the digits
        // after Trust:.
        return Integer.parseInt(status.replaceAll("(?s).*Trust: (\\d+).*", "$1"));
    }

    @Test
    void restartKeepsProfileHelperAndSettingsButLocksDeveloperMode() throws Exception {
        Path dir = Files.createTempDirectory("oracle-restart");
        // Status, 300 ticks, status, stabilize with three levels, both toggles off, unlock and
        // open the developer tools, stability 15, a breaker, a final status, stop.
        String first = launch(dir, "/oracle status", "tick 300", "/oracle status", "/xp add Player 3 levels", "/oracle stabilize",
                "menu", "click Чат", "click Слеп", "type 123123", "click Открыть", "click Инструменты", "click Stability 15",
                "click Spawn Breaker", "/oracle status", "stop");
        List<String> before = statuses(first);
        assertEquals(3, before.size(), first);
        assertFalse(first.contains("text.whispering_oracle"), first);
        String left = before.get(2);
        assertTrue(left.contains("Phase: Hostile\n") && left.contains("Helper: breaker\n") && left.contains("Intruders nearby: 1\n"), left);
        assertTrue(trust(left) < trust(before.get(0)), left);

        String second = launch(dir, "/oracle status", "menu", "screen", "/oracle summon watcher");
        // The second run must print the first run's last status word for word. Both toggles stay
        // off, the developer screen is locked again, and /oracle summon is rejected.
        assertEquals(List.of(left), statuses(second), second);
        assertTrue(second.contains("[Чат-бот Оракула  [ВЫКЛ]]") && second.contains("[Слепота при срыве  [ВЫКЛ]]")
                && second.contains("[Фоновые шепоты  [ВКЛ]]"), second);
        assertTrue(second.contains("[Открыть Dev]") && !second.contains("Инструменты Dev"), second);
        assertTrue(second.endsWith("[chat] Unknown or incomplete command\n"), second);
    }
}
