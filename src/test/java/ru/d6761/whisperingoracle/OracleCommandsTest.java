/*
 * Checks each /oracle subcommand as typed at the launcher, reading the chat text and the effects
 * on the profile, the inventory and the helpers. All tests share one server and one player.
 * reset() clears helpers and dropped items everywhere and restores stability and component
 * integrity. Tests that depend on a cooldown first run 1200 ticks, and the developer tests call
 * dev() themselves. devLocate is ordered to run first.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.logic.ComponentType;
import ru.d6761.whisperingoracle.logic.OracleDirector;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;
import ru.d6761.whisperingoracle.world.OracleNightmareWorlds;

/** Each /oracle command typed at the launcher, as the player types it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OracleCommandsTest {
    /**
     * Wide enough to mean everywhere: 30000 blocks each way across and 1000 up and down.
     */
    static final class_238 ALL = new class_238(-3e4, -1e3, -3e4, 3e4, 1e3, 3e4);
    /**
     * The four aid items in the order the call delivers them; callInStable expects 3, 8, 8 and 2
     * of them.
     */
    static final List<class_1792> AID = List.of(class_1802.field_8229, class_1802.field_8810, class_1802.field_8118, class_1802.field_8373);

    static String run(String... lines) { return Host.run(lines); }
    static class_3222 pl() { return Host.player(); }

    /** A fresh start for a test: the player at 0 64 0, no helpers or dropped items, stability as given, all components 100. */
    static PlayerOracleProfile reset(int stability) {
        run("/tp Player 0 64 0");
        // Sweeps every loaded world, so helpers left behind in a nightmare world are removed too.
        for (class_3218 w : Host.server().method_3738()) {
            w.method_8390(OracleHelperEntity.class, ALL, e -> true).forEach(e -> e.method_31472());
            w.method_8390(class_1542.class, ALL, e -> true).forEach(e -> e.method_31472());
        }
        PlayerOracleProfile p = Host.profile();
        p.setStability(stability);
        for (ComponentType t : ComponentType.values()) p.setIntegrity(t, 100);
        return p;
    }

    /**
     * Only the player's current world is searched, unlike the sweep in reset.
     */
    static List<OracleHelperEntity> helpers() { return pl().method_51469().method_8390(OracleHelperEntity.class, ALL, e -> true); }

    /** Unlocks developer mode and resends the command tree, as the settings screen does. */
    static void dev(String key) {
        // The tree is resent only when the key is accepted, so a wrong key leaves the client's
        // commands as they were.
        if (OracleDirector.unlockDeveloperModeDirect(key)) Host.server().method_3734().method_9241(pl());
    }

    /**
     * Paths sent to this player, argument names included, such as "oracle phase name".
     */
    static List<String> tree() { return Host.server().method_3734().sentCommandTrees.get(pl().method_5667()); }

    /**
     * Finds the prefix followed by three signed integers: "Located relay tower at 40 70 -35" gives
     * {40, 70, -35}. If there is no match, the test fails with the whole output.
     */
    static int[] xyz(String out, String prefix) {
        Matcher m = Pattern.compile(Pattern.quote(prefix) + " (-?\\d+) (-?\\d+) (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    /**
     * Locates the structure and checks that its distance from the player falls within min to max.
     */
    static int[] located(String structure, String name, int min, int max) {
        int[] at = xyz(run("/oracle locate " + structure), "Located " + name + " at");
        assertTrue(dist(at) >= min && dist(at) <= max, name + " at " + dist(at));
        return at;
    }

    /**
     * The larger of the x and z gaps, ignoring height: a point at 40, -60 from a player at 0, 0 is
     * 60 away.
     */
    static int dist(int[] p) { return Math.max(Math.abs(p[0] - pl().method_31477()), Math.abs(p[2] - pl().method_31479())); }

    /**
     * Totals that item over every inventory slot, so stacks split across slots all count.
     */
    static int count(class_1792 item) {
        int n = 0;
        for (int i = 0; i < pl().method_31548().method_5439(); i++) {
            class_1799 s = pl().method_31548().method_5438(i);
            if (!s.method_7960() && s.method_7909() == item) n += s.method_7947();
        }
        return n;
    }

    @Test
    void helpAndTheDeveloperLock() {
        // Locks first, since an earlier test may have left developer mode on, and resends the tree
        // to match.
        OracleDirector.lockDeveloperModeDirect();
        Host.server().method_3734().method_9241(pl());
        int stability = reset(100).getStability();
        String out = run("/oracle", "/oracle help", "/oracle phase hostile");
        // Both /oracle and /oracle help print the commands line, so it appears twice. The -1 limit
        // keeps a trailing empty piece, so the piece count minus one is the number of matches.
        assertEquals(2, out.split("Commands: /oracle help, /oracle status, /oracle stabilize", -1).length - 1, out);
        assertFalse(out.contains("Dev commands"), out);
        // While locked, /oracle phase hostile is not a command at all, so stability stays
        // unchanged.
        assertTrue(out.contains("Unknown or incomplete command"), out);
        assertEquals(stability, Host.profile().getStability());
        assertFalse(tree().contains("oracle phase"));
        assertTrue(tree().contains("oracle status"));
        dev("wrong");
        assertFalse(tree().contains("oracle phase"));
        dev("123123");
        // Argument nodes appear under their names: name, type, structure and target.
        assertTrue(tree().containsAll(List.of("oracle phase name", "oracle summon type", "oracle locate structure", "oracle world target")));
        assertTrue(run("/oracle help").contains("Dev commands: /oracle summon"));
    }

    @Test
    void status() {
        PlayerOracleProfile p = reset(100);
        String out = run("/oracle status");
        // At 100 the phase reads Stable and no helper is online.
        assertTrue(out.contains("--- Whispering Oracle ---\n[chat] Phase: Stable\n[chat] Stability: 100\n[chat] Trust: " + p.getTrust()
                + "\n[chat] Helper: offline"), out);
        // Intruders are absent, and Origin lab is shown exactly when the lab has been built.
        assertFalse(out.contains("Intruders") || out.contains("Origin lab") != p.isLabBuilt(), out);
        p.setStability(20);
        OracleDirector.devSummonRoleDirect(pl(), OracleHelperRole.HUNTER);
        p.markLabBuilt(7, 64, -9);
        out = run("/oracle status");
        // Stability 20 reads as Hostile; the hostile helper nearby counts as one intruder, and the
        // lab position is listed.
        assertTrue(out.contains("Phase: Hostile\n[chat] Stability: 20"), out);
        assertTrue(out.contains("Helper: hunter\n[chat] Intruders nearby: 1\n[chat] Origin lab: 7 64 -9"), out);
        OracleHelperEntity h = helpers().get(0);
        // At 70 blocks away the hunter is still the helper but no longer an intruder.
        h.method_5808(pl().method_23317() + 70, h.method_23318(), pl().method_23321(), 0, 0);
        out = run("/oracle status");
        assertTrue(out.contains("Helper: hunter") && !out.contains("Intruders"), out);
    }

    @Test
    void stabilize() {
        PlayerOracleProfile p = reset(30);
        pl().field_7520 = 2;
        int trust = p.getTrust();
        // With two levels the request is refused, and levels, stability and trust stay as they
        // were.
        assertTrue(run("/oracle stabilize").contains("The Oracle asks for three levels of experience."));
        assertEquals(List.of(2, 30, trust), List.of(pl().field_7520, p.getStability(), p.getTrust()));
        run("/xp add Player 3 levels");
        for (ComponentType t : ComponentType.values()) p.setIntegrity(t, 50);
        p.recordHostileKill();
        OracleDirector.devSummonRoleDirect(pl(), OracleHelperRole.HUNTER);
        OracleDirector.devSummonRoleDirect(pl(), OracleHelperRole.ASSISTANT);
        helpers().forEach(h -> h.setOracleHostile(true));
        // Now with five levels the cost is three. Stability goes from 30 to 48 and trust drops by
        // 8. The kill count clears, and every component goes from 50 to 56.
        assertTrue(run("/oracle stabilize").contains("Three levels gone. The Oracle's signal steadies, for now."));
        assertEquals(List.of(2, 48, trust - 8, 0), List.of(pl().field_7520, p.getStability(), p.getTrust(), p.getHostileKillCount()));
        for (ComponentType t : ComponentType.values()) assertEquals(56, p.getIntegrity(t));
        // FRACTURED now: the hunter is sent away, the assistant is calm again.
        assertEquals(1, helpers().size());
        assertFalse(helpers().get(0).isOracleHostile());
    }

    @Test
    void ask() {
        reset(100);
        // The 1200 ticks let any earlier ask cooldown run out before the fresh profile asks.
        run("tick 1200");
        PlayerOracleProfile p = reset(100);
        String out = run("/oracle ask");
        assertTrue(out.contains("[Oracle] All my parts are whole. Walk on; I am watching the road for you."), out);
        // An immediate second ask is refused, with no Oracle line.
        out = run("/oracle ask");
        assertTrue(out.contains("The Oracle is not answering. Ask again later.") && !out.contains("[Oracle]"), out);
        run("tick 1200");
        // At 55, with the medic at 30 and the scavenger also damaged, the answer is the eating
        // advice.
        reset(55).setIntegrity(ComponentType.MEDIC, 30);
        p.setIntegrity(ComponentType.SCAVENGER, 30);
        out = run("/oracle ask");
        assertTrue(out.contains("[Oracle] ") && out.contains("You are bleeding. Eat something. Eat it now, before they smell it."), out);
        run("tick 1200");
        reset(15).setIntegrity(ComponentType.NAVIGATOR, 60);
        out = run("/oracle ask");
        // At 15, with the navigator at 60, the answer opens with formatting codes before its text.
        assertTrue(out.contains("[Oracle] §k###§r ") && out.contains("Dig straight down. I promise there is a way out at the bottom."), out);
    }

    @Test
    void component() {
        PlayerOracleProfile p = reset(100);
        p.setIntegrity(ComponentType.OBSERVER, 40);
        p.setIntegrity(ComponentType.MEDIC, 39);
        p.setIntegrity(ComponentType.SCAVENGER, 70);
        // The thresholds show here: 40 is strained, 39 corrupted and 70 intact. Names match
        // regardless of case, as with Medic, and an unknown name lists the four valid ones.
        String out = run("/oracle component observer", "/oracle component Medic", "/oracle component scavenger", "/oracle component pilot");
        assertTrue(out.contains("Observer: integrity 40 (strained)\n[chat] Medic: integrity 39 (corrupted)\n[chat] Scavenger: integrity 70 (intact)\n"
                + "[chat] No such component. Try navigator, observer, medic or scavenger."), out);
    }

    @Test
    void callInStable() {
        reset(100);
        run("tick 1200");
        PlayerOracleProfile p = reset(80);
        int trust = p.getTrust();
        // The first call at 80 spawns an assistant 2 to 5 blocks away at the player's height and
        // adds 4 trust. The assistant's name looks like Word_12 and is announced as joining.
        String out = run("/oracle call");
        assertEquals(1, helpers().size());
        OracleHelperEntity h = helpers().get(0);
        String name = h.method_5477().getString();
        assertTrue(name.matches("[A-Z][a-z]+_\\d\\d") && out.contains(name + " joined the game\n[chat] <" + name + "> Привет!"), out);
        assertEquals(OracleHelperRole.ASSISTANT, h.getRole());
        int d = dist(new int[] {h.method_31477(), 0, h.method_31479()});
        assertTrue(d >= 2 && d <= 5 && h.method_31478() == pl().method_31478(), "distance " + d);
        assertEquals(trust + 4, p.getTrust());
        int[] before = AID.stream().mapToInt(OracleCommandsTest::count).toArray();
        // The second call brings aid instead of another helper. It gives 3, 8, 8 and 2 of the AID
        // items. Trust rises 6 more, to +10 in all, and stability goes from 80 to 82.
        assertTrue(run("/oracle call").contains("Оракул: помощник принес немного слабых ресурсов."));
        int[] gained = AID.stream().mapToInt(OracleCommandsTest::count).toArray();
        for (int i = 0; i < 4; i++) gained[i] -= before[i];
        assertArrayEquals(new int[] {3, 8, 8, 2}, gained);
        assertEquals(List.of(trust + 10, 82), List.of(p.getTrust(), p.getStability()));
        // A third call straight after is refused and leaves trust alone.
        assertTrue(run("/oracle call").contains("Оракул: помощник еще собирает припасы. Попробуй позже."));
        assertEquals(trust + 10, p.getTrust());
        // With a full inventory the aid is dropped at the player's feet.
        run("tick 1200");
        // All 36 main slots get full stacks of the second AID item, so nothing fits and the aid
        // drops within 3 blocks in AID order.
        for (int i = 0; i < 36; i++) pl().method_31548().method_5447(i, new class_1799(class_1802.field_8810, 64));
        run("/oracle call");
        List<class_1799> dropped = pl().method_51469().method_8390(class_1542.class, pl().method_5829().method_1014(3), e -> true)
                .stream().map(class_1542::method_6983).toList();
        assertEquals(AID, dropped.stream().map(class_1799::method_7909).toList());
        for (int i = 0; i < 36; i++) pl().method_31548().method_5447(i, class_1799.field_8037);
        OracleConfig.get().physicalAidEnabled = false;
        out = run("/oracle call");
        // Restored before the assertion so a failure cannot leave physical aid off for later
        // tests.
        OracleConfig.get().physicalAidEnabled = true;
        assertTrue(out.contains("Режим физического помощника отключен в настройках мода."), out);
    }

    @Test
    void callInFracturedAndHostile() {
        PlayerOracleProfile p = reset(55);
        // At 55 with no helper, the call is refused and nothing spawns.
        assertTrue(run("/oracle call").contains("Оракул: линия нестабильна. Кто-то уже почти вошел в мир."));
        assertTrue(helpers().isEmpty());
        OracleDirector.devSummonRoleDirect(pl(), OracleHelperRole.ASSISTANT);
        int trust = p.getTrust();
        // With an assistant present, the call answers with delays and adds 2 trust.
        assertTrue(run("/oracle call").contains("Оракул: помощник отвечает с задержками и ошибками."));
        assertEquals(trust + 2, p.getTrust());
        reset(15);
        String out = run("/oracle call");
        // At 15 the call prints log-style lines, at least one matching this pattern, plus the
        // tracker message, and the chat reply comes last. Every helper then present is hostile and
        // was announced as joining.
        assertTrue(Pattern.compile("\\[(Render|Server) thread/(ERROR|WARN)\\]|\\[(Netty Server IO #2|IO-Worker-3)/").matcher(out).find(), out);
        assertTrue(out.contains("Entity tracker rejected normal player bounds")
                && out.endsWith("[chat] Оракул: запрос принят. В мир зашел кто-то другой.\n"), out);
        assertFalse(helpers().isEmpty());
        for (OracleHelperEntity h : helpers()) {
            assertTrue(h.isOracleHostile() && out.contains(h.method_5477().getString() + " joined the game"), out);
        }
    }

    @Test
    void devPhase() {
        dev("123123");
        PlayerOracleProfile p = reset(100);
        // fractured sets 55, and HOSTILE in capitals is accepted and sets 15; an unknown phase
        // changes nothing.
        assertTrue(run("/oracle phase fractured").contains("[Dev] Oracle stability set to 55 → phase: Fractured"));
        assertEquals(55, p.getStability());
        assertTrue(run("/oracle phase HOSTILE").contains("[Dev] Oracle stability set to 15 → phase: Hostile"));
        assertEquals(15, p.getStability());
        assertTrue(run("/oracle phase calm").contains("Unknown phase. Use: stable, fractured, hostile."));
        assertEquals(15, p.getStability());
    }

    @Test
    void devSummon() {
        dev("123123");
        PlayerOracleProfile p = reset(100);
        // An assistant spawns 3 to 8 blocks away at the reported block and leaves stability at
        // 100.
        String out = run("/oracle summon assistant");
        int[] at = xyz(out, "Spawned assistant at");
        OracleHelperEntity h = helpers().get(0);
        assertEquals(OracleHelperRole.ASSISTANT, h.getRole());
        assertArrayEquals(at, new int[] {h.method_31477(), h.method_31478(), h.method_31479()});
        assertTrue(out.contains(h.method_5477().getString() + " joined the game") && dist(at) >= 3 && dist(at) <= 8, out);
        assertEquals(100, p.getStability());
        int trust = p.getTrust();
        // A watcher spawns at least 20 blocks away; it also sets stability to 15 and adds 8 trust.
        assertTrue(dist(xyz(run("/oracle summon watcher"), "Spawned watcher at")) >= 20);
        assertEquals(List.of(15, trust + 8), List.of(p.getStability(), p.getTrust()));
        assertTrue(run("/oracle summon dragon").contains("Unknown NPC type."));
        // After four more summons the player has six helpers, and a seventh is refused.
        run("/oracle summon hunter", "/oracle summon digger", "/oracle summon saboteur", "/oracle summon breaker");
        assertTrue(run("/oracle summon hunter").contains("Oracle NPC limit reached for this player."));
        assertEquals(6, helpers().size());
        // From y 200 the summon finds no safe spot; the player is moved back right after.
        run("/tp Player 0 200 0");
        out = run("/oracle summon assistant");
        run("/tp Player 0 64 0");
        assertTrue(out.contains("No safe spawn position found."), out);
    }

    @Test
    @Order(1) // before anything else builds the one lab
    void devLocate() {
        dev("123123");
        PlayerOracleProfile p = reset(100);
        // The lab lands 76 to 130 blocks away and its position is stored in the profile; a second
        // locate returns the same spot.
        int[] lab = located("lab", "abandoned lab", 76, 130);
        assertArrayEquals(new int[] {p.getLabX(), p.getLabY(), p.getLabZ()}, lab);
        assertArrayEquals(lab, located("lab", "abandoned lab", 76, 130));
        int[] tower = located("tower", "relay tower", 31, 80);
        // The block at the tower's reported position is compared with one fixed block type.
        assertSame(class_2246.field_10085, pl().method_51469().method_8320(new class_2338(tower[0], tower[1], tower[2])).method_26204());
        // Each other structure has its own distance range.
        located("ruin", "signal ruin", 26, 70);
        located("post", "observation post", 26, 65);
        located("archive", "buried archive entrance", 31, 75);
        assertTrue(run("/oracle locate castle").contains("Unknown structure. Use lab, ruin, tower, post, or archive."));
    }

    @Test
    void devWorld() {
        dev("123123");
        reset(100);
        // world target moves the player at once, and overworld brings them back. An unknown name
        // leaves the player where they are.
        assertTrue(run("/oracle world watchers").contains("Dimension handoff requested: watchers"));
        assertSame(OracleNightmareWorlds.WATCHERS, pl().method_51469().method_27983());
        assertTrue(run("/oracle world overworld").contains("Dimension handoff requested: overworld"));
        assertSame(class_1937.field_25179, pl().method_51469().method_27983());
        assertTrue(run("/oracle world mars").contains("Unknown or unavailable world."));
        assertSame(class_1937.field_25179, pl().method_51469().method_27983());
    }
}
