/*
 * Checks how each helper role moves, fights, changes blocks, vanishes and re-enters relative to
 * the player, by driving the game through Host one launcher line or tick at a time. Every test
 * calls bring to remove all helpers, place the player and spawn one helper with a command. It then
 * runs ticks and reads distance with d, blocks with block and air, and the player's health and
 * effects. All the accessors go through Host.player(), so one world and one player are shared by
 * every test. The tests stay apart by working at x positions 200 blocks from one another.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.*;

import ru.d6761.whisperingoracle.entity.OracleHelperEntity;

/** The helper NPCs' roles as their own tick drives them, at the launcher; each test in its own stretch of the world. */
class OracleHelperEntityTest {
    static class_3222 p() { return Host.player(); }
    static class_3218 w() { return p().method_51469(); }
    /**
     * Takes the square root of method_5858 against the player, so assertions compare plain
     * distances such as 8 or 40; a helper 3 east and 4 south of the player reads 5.
     */
    static double d(class_1297 e) { return Math.sqrt(e.method_5858(p())); }
    static class_2248 block(int x, int y, int z) { return w().method_8320(new class_2338(x, y, z)).method_26204(); }
    static boolean air(int x, int y, int z) { return block(x, y, z) == class_2246.field_10124; }
    static void set(int x, int y, int z, class_2248 b) { w().method_8652(new class_2338(x, y, z), b.method_9564(), 3); }
    static List<OracleHelperEntity> helpers() {
        // The box spans ±10000 on x and z and -99 to 400 on y, which covers every stretch the
        // tests use up to x 2000. The always-true filter keeps every helper whatever its owner or
        // role.
        return w().method_8390(OracleHelperEntity.class, new class_238(-1e4, -99, -1e4, 1e4, 400, 1e4), h -> true);
    }

    /**
     * Runs once before all tests and unlocks developer mode with the access key, which the /oracle
     * summon lines used by bring need.
     */
    @BeforeAll
    static void developerMode() { Host.run("menu", "type 123123", "click Открыть", "close"); }

    /** Clears the helpers, puts the player at (x, 64, 0) looking south, runs the line and moves its helper to (hx, 64, hz). */
    static OracleHelperEntity bring(int x, String line, double hx, double hz) {
        // Removing every helper first means helpers().get(0) below is the helper that line just
        // spawned.
        helpers().forEach(class_1297::method_31472);
        Host.run("tick 1", "/tp Player " + x + " 64 0", line);
        Host.profile().markPulse();
        // Full health and zero yaw and pitch give each test a known start: a hit shows as health
        // under 20, and yaw changes count from facing south.
        p().method_6033(20);
        p().method_36456(0);
        p().method_36457(0);
        OracleHelperEntity h = helpers().get(0);
        // An hz of 0 leaves the helper where it spawned and any other value moves it, which is why
        // callers wanting z near 0 pass 0.5.
        if (hz != 0) h.method_5808(hx, 64, hz, 0, 0);
        return h;
    }

    @Test
    void assistantFollowsWithin14To40AndStopsWithin8() {
        Host.run("/oracle phase stable");
        OracleHelperEntity a = bring(0, "/oracle call", 0, 0);
        // Runs ticks until field_6012 is one short of a multiple of 80. For example, at 25 it runs
        // 79 - 25 % 80 = 54 ticks, so what follows starts at a fixed point of that count.
        Host.run("tick " + (79 - a.field_6012 % 80));
        // Puts the assistant 24.5 blocks west of the player, inside the 14 to 40 band where it
        // follows, so it has to walk back.
        a.method_5808(-24.5, 64, 0.5, 0, 0);
        // Runs up to 100 single ticks until it is within 8; the assertion then requires that it
        // stopped between 7.5 and 8 and did not run on.
        for (int i = 0; i < 100 && d(a) > 8; i++) Host.run("tick 1");
        assertTrue(d(a) > 7.5 && d(a) <= 8, "arrived at " + d(a));
        Host.run("tick 40");
        assertTrue(d(a) > 5);
        // A jump of 90 blocks east leaves it beyond the 40 limit, so after 100 ticks it must still
        // be over 40 away.
        Host.run("/tp Player 90 64 0", "tick 100");
        assertTrue(d(a) > 40);
        assertFalse(a.isOracleHostile());
    }

    @Test
    void hostileRolesChaseHitAndSabotage() {
        // The hunter starts 8 blocks east; within 60 ticks it must close to under 2.5 and bring
        // health below the 20 that bring set.
        OracleHelperEntity h = bring(200, "/oracle summon hunter", 208.5, 0.5);
        Host.run("tick 60");
        assertTrue(d(h) < 2.5);
        assertTrue(p().method_6032() < 20);
        set(203, 64, 3, class_2246.field_10336);
        // Bring removes the hunter first, so only the saboteur can remove the block placed at
        // (203, 64, 3) within 30 ticks.
        bring(200, "/oracle summon saboteur", 205.5, 0.5);
        Host.run("tick 30");
        assertTrue(air(203, 64, 3));
    }

    @Test
    void hostileRolesReshapeThePath() {
        // A wall two blocks high, from z -2 to 2 at x 404, stands between the player and the
        // breaker at 408.5.
        for (int z = -2; z <= 2; z++) { set(404, 64, z, class_2246.field_10340); set(404, 65, z, class_2246.field_10340); }
        OracleHelperEntity b = bring(400, "/oracle summon breaker", 408.5, 0.5);
        // The expected event names the breaker's id, stage 5 and the block's coordinates. It is
        // collected on every tick, because it can appear before the block turns to air.
        String crack = "breaking " + b.method_5628() + " 5 404.0 64.0 0.0";
        boolean cracked = false;
        for (int i = 0; i < 250 && !air(404, 64, 0); i++) { Host.run("tick 1"); cracked |= w().recentEvents.contains(crack); }
        // Only the block in line at z 0 may go; its neighbour at z 1 must still stand.
        assertTrue(cracked && air(404, 64, 0) && !air(404, 64, 1));

        OracleHelperEntity g = bring(600, "/oracle summon digger", 600.5, 0.5);
        // The player is moved to y 50 under the digger, so after 100 ticks the digger must be
        // below 58 and the block at y 60 must be gone.
        Host.run("/tp Player 600 50 0", "tick 100");
        assertTrue(g.method_23318() < 58 && air(600, 60, 0));

        // A column five high from y 64 to 68, with the player on top at 69, makes the hunter at
        // 802.5 rise to at least 66 within 300 ticks.
        for (int y = 64; y <= 68; y++) set(800, y, 0, class_2246.field_10340);
        OracleHelperEntity t = bring(800, "/oracle summon hunter", 802.5, 0.5);
        Host.run("/tp Player 800 69 0");
        for (int i = 0; i < 300 && t.method_23318() < 66; i++) Host.run("tick 1");
        assertTrue(t.method_23318() >= 66);
        // Once up, the hunter must stand on field_29031, the same block the next two cases expect
        // it to put down.
        assertEquals(class_2246.field_29031, block(t.method_31477(), t.method_31478() - 1, t.method_31479()));

        set(1004, 63, 0, class_2246.field_10382);
        set(1005, 63, 0, class_2246.field_10382);
        // With field_10382 at x 1004 and 1005 on y 63 and the hunter inside the one at 1005, one
        // tick must turn 1004, on the player's side, into field_29031 while 1005 keeps
        // field_10382.
        OracleHelperEntity f = bring(1000, "/oracle summon hunter", 0, 0);
        f.method_5808(1005.5, 63, 0.5, 0, 0);
        Host.run("tick 1");
        assertEquals(class_2246.field_29031, block(1004, 63, 0));
        assertEquals(class_2246.field_10382, block(1005, 63, 0));
        set(1002, 63, 0, class_2246.field_10124);
        set(1002, 62, 0, class_2246.field_10124);
        // With a two-deep gap at x 1002 between the hunter at 1003.5 and the player, one tick must
        // fill the top of the gap at y 63.
        f = bring(1000, "/oracle summon hunter", 1003.5, 0.5);
        Host.run("tick 1");
        assertEquals(class_2246.field_29031, block(1002, 63, 0));
        // At 140 blocks out the hunter is too far and must come back within one tick, between 34
        // and 83 from the player.
        f.method_5808(1140, 64, 0.5, 0, 0);
        Host.run("tick 1");
        assertTrue(d(f) > 34 && d(f) < 83, "re-entered at " + d(f));
    }

    @Test
    void watcherVanishesWhenLookedAtApproachedOrNearAndReentersWhenFar() {
        // The watcher starts 20 east. Yaw -90 faces it: 20 ticks of looking leave it in place, and
        // within the next 10 it leaves with a "left the game" line and trust rises by 2.
        OracleHelperEntity o = bring(1200, "/oracle summon watcher", 1220.5, 0.5);
        int trust = Host.profile().getTrust();
        p().method_36456(-90);
        Host.run("tick 20");
        assertTrue(o.method_5805());
        String out = Host.run("tick 10");
        assertFalse(o.method_5805());
        assertTrue(out.contains(o.method_5477().getString() + " left the game"));
        assertEquals(trust + 2, Host.profile().getTrust());

        o = bring(1200, "/oracle summon watcher", 1225.5, 0.5);
        p().method_36456(-90);
        // Facing it while pushed 0.3 along x toward it removes it within a single tick.
        p().method_18800(0.3, 0, 0);
        Host.run("tick 1");
        assertFalse(o.method_5805());

        // Moving to about 9.9 blocks from it, from (1208, 4) to (1215.5, 10.5), without facing or
        // moving toward it, also removes it within one tick.
        o = bring(1200, "/oracle summon watcher", 1215.5, 10.5);
        Host.run("/tp Player 1208 64 4", "tick 1");
        assertFalse(o.method_5805());

        // At 100 blocks it is too far and re-enters within one tick, between 28 and 64 away.
        o = bring(1200, "/oracle summon watcher", 1300.5, 0.5);
        Host.run("tick 1");
        assertTrue(o.method_5805() && d(o) > 28 && d(o) < 64);
    }

    @Test
    void stalkerChasesAndHitsUnlessLookedAtThenFreezesAndBacksOff() {
        // The stalker starts 20 south. Yaw 180 turns the player away from it, so within 20 ticks
        // it must close to under 13.
        OracleHelperEntity s = bring(1400, "/oracle summon stalker", 1400.5, 20.5);
        p().method_36456(180);
        Host.run("tick 20");
        assertTrue(d(s) < 13);
        // Facing it for 10 ticks must give both field_38092 and field_5919, set method_5715 and
        // play the jumpscare sound.
        p().method_36456(0);
        Host.run("tick 10");
        assertTrue(p().method_6059(class_1294.field_38092) && p().method_6059(class_1294.field_5919) && s.method_5715());
        assertTrue(w().recentEvents.stream().anyMatch(e -> e.startsWith("sound whispering_oracle:jumpscare")));
        // Distance at the moment of the look; after 140 more ticks of looking it must be over 2
        // blocks further off, with a heartbeat sound played.
        double looked = d(s);
        Host.run("tick 140");
        assertTrue(d(s) > looked + 2, looked + " -> " + d(s));
        assertTrue(w().recentEvents.stream().anyMatch(e -> e.startsWith("sound whispering_oracle:heartbeat")));
        // Turning away again lets it close to under 3 and hit.
        p().method_36456(180);
        Host.run("tick 60");
        assertTrue(d(s) < 3 && p().method_6032() < 20);
        // With "Слепота при срыве" off, a new look gives the darkness but no blindness.
        assertFalse(p().method_6059(class_1294.field_38092));
        Host.run("menu", "click Слеп", "close");
        s.method_5808(1400.5, 64, 10.5, 0, 0);
        p().method_36456(0);
        // The second click turns blindness back on right after the one tick, so later tests find
        // the toggle as it was.
        Host.run("tick 1", "menu", "click Слеп", "close");
        assertTrue(p().method_6059(class_1294.field_38092) && !p().method_6059(class_1294.field_5919));
    }

    @Test
    void doppelgangersCopyTheOwnerAndTheMimicLeaves() {
        Host.run("/give Player diamond_sword");
        // The player holds the given sword and wears field_22027 in slot field_6169; within 15
        // ticks the ghost must copy that slot and have method_5715 set.
        p().method_5673(class_1304.field_6169, new class_1799(class_1802.field_22027));
        OracleHelperEntity g = bring(1600, "/oracle summon ghost", 0, 0);
        Host.run("tick 15");
        assertEquals(class_1802.field_22027, g.method_6118(class_1304.field_6169).method_7909());
        assertTrue(g.method_5715());

        OracleHelperEntity a = bring(1600, "/oracle summon doppelganger", 1605.5, 0.5);
        // For 10 ticks the doppelganger holds field_8802 and pitch -30 and stays within 0.5 of its
        // x; 40 ticks later it must be within 2.5 of the player.
        Host.run("tick 10");
        assertEquals(class_1802.field_8802, a.method_6118(class_1304.field_6173).method_7909());
        assertEquals(-30, a.method_36455(), 0.01);
        assertTrue(Math.abs(a.method_23317() - 1605.5) < 0.5);
        Host.run("tick 40");
        assertTrue(d(a) < 2.5);

        OracleHelperEntity m = bring(1600, "/oracle summon mimic", 0, 0);
        String id = m.method_5667().toString();
        // The mimic is listed by UUID in the tab output; it must follow the player 10 blocks east,
        // and 100 ticks later it is removed and gone from tab.
        assertTrue(Host.run("tab").contains(id));
        Host.run("tick 10");
        assertTrue(m.method_5715() && m.method_6118(class_1304.field_6173).method_7909() == class_1802.field_8176);
        Host.run("tick 40", "/tp Player 1610 64 0", "tick 60");
        assertTrue(d(m) < 2.5);
        Host.run("tick 100");
        assertTrue(m.method_31481());
        assertFalse(Host.run("tab").contains(id));
    }

    @Test
    void fakePlayerEntryEvery100TicksAndOnTracking() {
        OracleHelperEntity h = bring(1800, "/oracle summon ghost", 0, 0);
        String id = h.method_5667().toString();
        List<class_2596<?>> sent = p().field_13987.sentPackets;
        // Counts the class_2703 packets sent to the player whose entries mention the ghost's UUID;
        // exactly one more must arrive within 100 ticks.
        long before = sent.stream().filter(q -> q instanceof class_2703 e && e.method_46330().toString().contains(id)).count();
        Host.run("tick 100");
        assertEquals(before + 1, sent.stream().filter(q -> q instanceof class_2703 e && e.method_46330().toString().contains(id)).count());
        // In the whispering_oracle:archive dimension the ghost is missing from tab, and back in
        // the overworld it is listed again.
        assertFalse(Host.run("/execute in whispering_oracle:archive run tp Player 0 100 0", "tab").contains(id));
        assertTrue(Host.run("/execute in minecraft:overworld run tp Player 1800 64 0", "tab").contains(id));
        // At 140 blocks out, the ghost is still alive after a tick.
        h.method_5808(1940, 64, 0.5, 0, 0);
        Host.run("tick 1");
        assertTrue(h.method_5805());
    }

    @Test
    void killingAHostileHelperInHostileEscalatesOtherDeathsOnlyClearTracking() {
        OracleHelperEntity h = bring(2000, "/oracle summon hunter", 0, 0);
        int kills = Host.profile().getHostileKillCount(), trust = Host.profile().getTrust();
        // One kill in this phase adds exactly one hostile kill, raises trust by 4 or more and
        // brings at least two hostile replicas with a join line. The profile's helper UUID also
        // moves away from the dead hunter.
        String out = Host.run("/kill " + h.method_5667(), "tick 1");
        assertEquals(kills + 1, Host.profile().getHostileKillCount());
        assertTrue(Host.profile().getTrust() >= trust + 4);
        long replicas = helpers().stream().filter(OracleHelperEntity::isOracleHostile).count();
        assertTrue(replicas >= 2 && out.contains("joined the game"), out);
        assertNotEquals(h.method_5667(), Host.profile().getHelperUuid());

        h = bring(2000, "/oracle summon hunter", 0, 0);
        // In the fractured phase the kill is not counted: it only clears the helper UUID and
        // leaves no helpers.
        Host.run("/oracle phase fractured", "/kill " + h.method_5667(), "tick 1");
        assertEquals(kills + 1, Host.profile().getHostileKillCount());
        assertNull(Host.profile().getHelperUuid());
        assertTrue(helpers().isEmpty());
        Host.run("/oracle phase hostile");
        h = bring(2000, "/oracle summon assistant", 0, 0);
        // Back in hostile, killing a friendly assistant also leaves the kill count unchanged and
        // no helpers.
        Host.run("/kill " + h.method_5667(), "tick 1");
        assertEquals(kills + 1, Host.profile().getHostileKillCount());
        assertTrue(helpers().isEmpty());
    }
}
