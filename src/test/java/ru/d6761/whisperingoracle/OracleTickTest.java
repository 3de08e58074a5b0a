/*
 * Drives the profile's pulse, its sleep checks and its creative checks through Host in one shared
 * game. set resets the surroundings, pulse runs exactly to the next pulse, and integrities reads
 * the four component values. set puts health, food, fire, helpers and each integrity back to known
 * values before every scenario, so an assertion counts only the pulse or ticks just run.
 * Stability, trust, phase and operator rights carry over from test to test, which is why the Order
 * numbers fix the sequence.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.class_1294;
import net.minecraft.class_1656;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.logic.ComponentType;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;
import ru.d6761.whisperingoracle.world.OracleNightmareWorlds;

// One game for the class: the tests run in order (the creative override takes the operator rights away).
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OracleTickTest {
    /**
     * Looked up once when the class loads, so all tests share the same player and profile objects.
     */
    static final class_3222 P = Host.player();
    static final PlayerOracleProfile O = Host.profile();

    // The player in the overworld at (0, y, 0) at that time of day, with that health and food, not burning, no helpers.
    static void set(int y, int time, float health, int food) {
        // The execute form teleports into the overworld even when the previous test left the
        // player in the nightmare world.
        Host.run("/time set " + time, "/execute in minecraft:overworld run tp Player 0 " + y + " 0");
        P.method_6033(health);
        P.method_7344().method_7580(food);
        P.method_20803(0);
        helpers().forEach(OracleHelperEntity::method_31472);
        for (ComponentType type : ComponentType.values()) {
            O.setIntegrity(type, 100);
        }
    }

    static List<OracleHelperEntity> helpers() {
        return P.method_51469().method_8390(OracleHelperEntity.class, new class_238(-300, -64, -300, 300, 320, 300), h -> true);
    }

    // Runs the ticks up to and including the next pulse (every 300 of the profile's ticks).
    static String pulse() {
        // ticks and lastPulseTick come from the profile's written NBT, and the run is whatever
        // remains of the 300; ticks 1250 and lastPulseTick 1200 give 300 - 1250 + 1200 = 250
        // ticks.
        class_2487 nbt = new class_2487();
        O.writeToNbt(nbt);
        return Host.run("tick " + (300 - nbt.method_10537("ticks") + nbt.method_10537("lastPulseTick")));
    }

    static List<Integer> integrities() {
        // Fixed order of navigator, observer, medic and scavenger, matching the expected lists.
        return List.of(O.getIntegrity(ComponentType.NAVIGATOR), O.getIntegrity(ComponentType.OBSERVER),
            O.getIntegrity(ComponentType.MEDIC), O.getIntegrity(ComponentType.SCAVENGER));
    }

    @Test
    @Order(1)
    void pulseRecoversInCalmAndWearsEachStressComponent() {
        set(64, 1000, 20, 20);
        // Stability and every integrity start at 90 so that the +1 from a calm pulse shows on
        // each.
        O.setStability(90);
        for (ComponentType type : ComponentType.values()) {
            O.setIntegrity(type, 90);
        }
        int trust = O.getTrust();
        String out = pulse();
        assertEquals(91, O.getStability());
        assertEquals(List.of(91, 91, 91, 91), integrities());
        // A calibration cache placed in the same pulse gives 1 trust back.
        assertEquals(trust - 1 + (out.contains("calibration cache placed") ? 1 : 0), O.getTrust());

        // Night, dark, 23 below sea level, half health, food 8 and burning: stress 7, stability -(1 + 7).
        set(40, 18000, 10, 8);
        // 400 fire ticks keep the player burning for the medic's fire loss.
        P.method_20803(400);
        pulse();
        // From the 91 left by the calm pulse: 91 - 8 = 83.
        assertEquals(83, O.getStability());
        // Navigator -2 (depth), observer -2 -1 (night, dark), medic -3 -4 (health, fire), scavenger -2 (food).
        assertEquals(List.of(98, 97, 93, 98), integrities());
    }

    @Test
    @Order(2)
    void stressedPlayerFallsThroughFracturedIntoHostileAndCalmBringsStableBack() {
        set(40, 18000, 20, 6);
        // This pulse's stress takes 72 to 67, and the static line of the fractured phase must
        // appear.
        O.setStability(72);
        String out = pulse();
        assertEquals(67, O.getStability());
        assertTrue(out.contains("[chat] Static creeps into the Oracle's voice. Something is not right."), out);

        // From 42 the same loss lands at 37 and turns the phase hostile. Thunder starts, log lines
        // come before the lab coordinates, and an Obs_ player joins.
        O.setStability(42);
        out = pulse();
        assertEquals(37, O.getStability());
        assertTrue(P.method_51469().method_8546(), "thunder");
        // Group 1 holds the lines between the hostile message and the lab line, groups 2 to 4 the
        // lab's x, y and z, and group 5 the line after it.
        Matcher lab = Pattern.compile("The Oracle has stopped helping you\\. The sky goes dark\\.\\n((?:.*\\n)*?)\\[chat\\] \\[lab\\] origin coordinates recovered: (-?\\d+) (-?\\d+) (-?\\d+)\\n(.*)").matcher(out);
        assertTrue(lab.find(), out);
        assertTrue(lab.group(1).lines().filter(l -> l.matches("\\[chat\\] \\[[^\\]]+/(ERROR|WARN|INFO)\\] .*")).count() >= 2, lab.group(1));
        // The larger of |x| and |z| must be between 91 and 150, and the profile must record the
        // same x.
        int far = Math.max(Math.abs(Integer.parseInt(lab.group(2))), Math.abs(Integer.parseInt(lab.group(4))));
        assertTrue(far >= 91 && far <= 150 && O.isLabBuilt() && O.getLabX() == Integer.parseInt(lab.group(2)), lab.group());
        assertTrue(lab.group(5).matches("\\[chat\\] Obs_\\w+ joined the game"), lab.group(5));
        assertTrue(helpers().stream().anyMatch(h -> h.getRole() == OracleHelperRole.WATCHER && h.isOracleHostile()));

        // The storm counts as night, so by day on the surface the pulse still stresses; calm comes once it has passed.
        set(64, 1000, 20, 20);
        O.setStability(69);
        // 69 - 2 = 67, because the storm still counts as stress.
        pulse();
        assertEquals(67, O.getStability());
        P.method_51469().method_27910(0, 1, true, true);
        // With the storm over, a calm pulse takes 69 to 70, prints the steadying line and clears
        // the three added kills to 0.
        O.setStability(69);
        O.adjustHostileKillCount(3);
        out = pulse();
        assertTrue(out.contains("[chat] The Oracle's voice steadies. The static fades."), out);
        assertEquals(70, O.getStability());
        assertEquals(0, O.getHostileKillCount());
    }

    @Test
    @Order(3)
    void sleepOutsideStableIsDisturbedAndHostileSleepPullsIntoANightmare() {
        set(64, 18000, 20, 20);
        pulse();
        O.setStability(100);
        // Starts sleeping where the player stands; in the stable phase the player is still asleep
        // a tick later.
        P.method_18403(P.method_24515());
        Host.run("tick 1");
        assertTrue(P.method_6113(), "STABLE lets the player sleep");

        // At 55 the next tick wakes the player: 55 - 10 = 45, trust +6, three effects and one of
        // the listed lines in chat.
        O.setStability(55);
        int trust = O.getTrust();
        String out = Host.run("tick 1");
        assertFalse(P.method_6113());
        assertEquals(45, O.getStability());
        assertEquals(trust + 6, O.getTrust());
        assertTrue(P.method_6059(class_1294.field_5916) && P.method_6059(class_1294.field_5909) && P.method_6059(class_1294.field_5911));
        assertTrue(out.matches("(?s).*\\[chat\\] .*(Не закрывай глаза|Твои сны|Я был здесь|Каждый раз когда).*"), out);

        O.setStability(30);
        O.adjustTrust(-100);
        P.method_18403(P.method_24515());
        out = Host.run("tick 1");
        // -10 and +6 for the sleep, -18 and +10 for the pull, -1 and +1 for each echo of the nightmare world.
        int echoes = out.split("Dimension echo received", -1).length - 1;
        assertFalse(P.method_6113());
        assertEquals(2 - echoes, O.getStability());
        // The sums hold with trust at 0 after adjustTrust(-100): 0 + 6 + 10 = 16, and stability 30
        // - 10 - 18 = 2, before each echo moves one point across.
        assertEquals(16 + echoes, O.getTrust());
        assertTrue(P.method_6059(class_1294.field_5920));
        assertTrue(OracleNightmareWorlds.isNightmareWorld(P.method_51469()));
        assertTrue(out.matches("(?s).*\\[chat\\] .*(ТЫ НЕ МОЖЕШЬ|Я ЖДАЛ|СОН — ЭТО|КАЖДЫЙ РАЗ).*handoff accepted.*"), out);
    }

    @Test
    @Order(4)
    void creativePlayerIsWarnedThenRagedThenForcedBackToSurvival() {
        set(64, 1000, 20, 20);
        O.setStability(100);
        pulse();
        OracleConfig config = OracleConfig.get();
        class_1656 abilities = P.method_31549();
        Host.run("/gamemode creative");
        abilities.field_7479 = true;
        String out = Host.run("tick 40");
        // Config off, then developer protection in developer mode: nothing happens and the count starts again.
        config.creativeOverrideEnabled = false;
        out += Host.run("tick 1");
        config.creativeOverrideEnabled = true;
        out += Host.run("tick 40");
        config.developerModeEnabled = config.developerCheatProtectionEnabled = true;
        out += Host.run("tick 1");
        config.developerModeEnabled = config.developerCheatProtectionEnabled = false;
        // Each one-tick break, override off and then developer protection on, restarts the count.
        // The warning needs 80 uninterrupted ticks: these 79 stay quiet and the 80th warns.
        out += Host.run("tick 79");
        assertFalse(out.contains("rollback pending"), out);
        assertTrue(Host.run("tick 1").contains("[Server thread/WARN] Unexpected creative permission detected; rollback pending"));

        int stability = O.getStability();
        int trust = O.getTrust();
        // Sixty more ticks: 59 stay quiet, then the resisted line costs 28 stability, adds at
        // least 22 trust and brings at least three hostile helpers.
        out = Host.run("tick 59");
        assertFalse(out.contains("rollback"), out);
        out = Host.run("tick 1");
        assertTrue(out.contains("[Server thread/ERROR] Permission rollback resisted; Oracle hostility escalation armed"), out);
        assertEquals(stability - 28, O.getStability());
        assertTrue(O.getTrust() >= trust + 22, "18, the system lines and the burst's 3");
        assertTrue(helpers().stream().filter(OracleHelperEntity::isOracleHostile).count() >= 3);

        // After another 79 ticks the mode is still field_9220. At the 80th it becomes field_9215
        // with debt=0, every checked ability flag off, operator status gone and gamemode missing
        // from the sent tree, so a fresh /gamemode creative does nothing.
        Host.run("tick 79");
        assertEquals(class_1934.field_9220, P.field_13974.method_14257());
        out = Host.run("tick 1");
        assertTrue(out.contains("[Server thread/ERROR] Cheat state rejected; survival mode restored by external watchdog debt=0"), out);
        assertEquals(class_1934.field_9215, P.field_13974.method_14257());
        assertFalse(abilities.field_7477 || abilities.field_7478 || abilities.field_7479 || abilities.field_7480);
        assertFalse(Host.server().method_3760().method_14569(P.method_7334()));
        assertFalse(Host.server().method_3734().sentCommandTrees.get(P.method_5667()).contains("gamemode"));
        Host.run("/gamemode creative");
        assertEquals(class_1934.field_9215, P.field_13974.method_14257());
    }

    @Test
    @Order(5)
    void gainedItemsRaiseTheDebtAndContrabandIsStrippedAndForcesTheOverride() {
        set(64, 1000, 20, 20);
        Host.server().method_3760().method_14582(P.method_7334());
        // A tick in survival first: that resets the creative counters left by the last override.
        // Bread 10 is the baseline; the sword's 16 adds 4 + 16 / 5 = 7; the command block's 80 adds 4 + 80 / 5 = 20, and 38
        // for contraband: 65, at creative tick 3, before any step is due.
        String out = Host.run("tick 1", "/give Player bread 10", "/gamemode creative", "tick 1", "/give Player diamond_sword", "tick 1",
            "/give Player command_block", "tick 1");
        assertTrue(out.contains("[Server thread/WARN] Creative inventory mutation detected; rollback threshold reduced"), out);
        assertTrue(out.contains("[Server thread/ERROR] High-tier creative items quarantined before survival restore"), out);
        assertTrue(out.contains("restored by external watchdog debt=65"), out);
        // The debt of 65 forces survival within these few ticks, before the 80-tick warning step
        // is ever reached.
        assertFalse(out.contains("rollback pending"), out);
        assertEquals(class_1934.field_9215, P.field_13974.method_14257());
        int commandBlocks = 0;
        int swords = 0;
        // Counts the slots holding each item rather than item amounts: every command block must be
        // stripped, and the sword must stay in exactly one slot.
        for (int slot = 0; slot < P.method_31548().method_5439(); slot++) {
            commandBlocks += P.method_31548().method_5438(slot).method_31574(class_1802.field_8866) ? 1 : 0;
            swords += P.method_31548().method_5438(slot).method_31574(class_1802.field_8802) ? 1 : 0;
        }
        assertEquals(0, commandBlocks);
        assertEquals(1, swords);
    }
}
