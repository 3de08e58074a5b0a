/*
 * Drives the nine nightmare worlds through the launcher as a developer. It covers entering and
 * leaving with /oracle world, the soul-fire portal home, the HOSTILE-phase pulls and each world's
 * own exit condition. It also checks the overworld lore structures and the calibration caches. All
 * tests share one server, one player and worlds that persist between tests, so each test starts by
 * going back to the overworld through enter() or the world command.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.*;

import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.logic.OracleDirector;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;
import ru.d6761.whisperingoracle.world.OracleNightmareWorlds;

class NightmareWorldsTest {
    @BeforeAll
    static void developerMode() {
        // Unlocks with the test key and resends the command tree; without both, the developer
        // subcommands would not parse.
        Host.start();
        assertTrue(OracleDirector.unlockDeveloperModeDirect("123123"));
        Host.server().method_3734().method_9241(Host.player());
    }

    /**
     * The player's current world; it changes with every handoff, so callers fetch it again after
     * each one.
     */
    static class_3218 w() {
        return Host.player().method_51469();
    }

    /**
     * Only the path of the dimension id, such as "army" or "overworld".
     */
    static String world() {
        return w().method_27983().method_29177().method_12832();
    }

    /**
     * Registry path of the block at that position, such as "crying_obsidian".
     */
    static String block(class_3218 w, int x, int y, int z) {
        return class_7923.field_41175.method_10221(w.method_8320(new class_2338(x, y, z)).method_26204()).method_12832();
    }

    /**
     * Returns to the overworld first so the stability and the cleared kill count are in place
     * before the handoff, then returns the handoff's output; tests pass 15 for HOSTILE runs and
     * 100 otherwise.
     */
    static String enter(String name, int stability) {
        Host.run("/oracle world overworld");
        PlayerOracleProfile p = Host.profile();
        p.setStability(stability);
        p.resetHostileKillCount();
        return Host.run("/oracle world " + name);
    }

    /**
     * A "tick n" line makes the launcher advance n server ticks; the text they printed is
     * returned.
     */
    static String tick(int n) {
        return Host.run("tick " + n);
    }

    /**
     * Reads three integers after the prefix: "signal ruin at 40 63 -12" gives {40, 63, -12}. The
     * split on whitespace also crosses line ends, so only the first three tokens count.
     */
    static int[] coords(String line, String prefix) {
        String[] s = line.substring(line.indexOf(prefix) + prefix.length()).split("\\s+");
        return new int[] {Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])};
    }

    /**
     * Alive helpers owned by this player, within a box grown by r on every side of the player's
     * block.
     */
    static java.util.List<OracleHelperEntity> helpers(double r) {
        return w().method_8390(OracleHelperEntity.class, new class_238(Host.player().method_24515()).method_1014(r),
                h -> h.method_5805() && Host.player().method_5667().equals(h.getOwnerUuid()));
    }

    @Test
    void entersAndLeaves() {
        // prepareAll built CITY at start: the rebuild marker, a corner cell's marker, the safe floor and portal.
        class_3218 city = Host.server().method_3847(OracleNightmareWorlds.CITY);
        assertEquals("reinforced_deepslate", block(city, 0, 73, 0));
        // Cells are 56 blocks apart, so the corner of the 7x7 grid is three cells out at 168,
        // -168, with its marker one block higher than the centre's.
        assertEquals("reinforced_deepslate", block(city, 168, 74, -168));
        assertEquals("cobbled_deepslate", block(city, 6, 75, 6));
        assertEquals("crying_obsidian", block(city, 4, 75, 4));
        assertEquals("soul_fire", block(city, 4, 76, 4));

        class_3218 army = Host.server().method_3847(OracleNightmareWorlds.ARMY);
        // A wall block and a safe-floor block are cleared before entry; the checks after it tell a
        // skipped rebuild from a relaid floor.
        army.method_8652(new class_2338(22, 83, 10), class_2246.field_10124.method_9564(), 3);
        army.method_8652(new class_2338(1, 81, 1), class_2246.field_10124.method_9564(), 3);
        Host.run("/oracle world overworld");
        PlayerOracleProfile p = Host.profile();
        p.setStability(60);
        // Entry leaves trust at 10 after this push down by 100, and stability goes from 60 to 42.
        p.adjustTrust(-100);
        String out = Host.run("/oracle world army");
        assertTrue(out.contains("Player dimension handoff accepted without return ticket"), out);
        assertEquals("army", world());
        // Arrival is the centre of the column at 0, 0, standing at y 82.
        assertEquals(new class_243(0.5, 82, 0.5), Host.player().method_19538());
        assertEquals(10, p.getTrust());
        assertEquals(42, p.getStability());
        // The marker stops a rebuild (the cut wall stays cut) while the safe floor is laid again.
        assertEquals("air", block(army, 22, 83, 10));
        assertEquals("iron_bars", block(army, 22, 83, 0));
        assertEquals("cobbled_deepslate", block(army, 1, 81, 1));

        Host.run("/oracle world overworld");
        assertEquals("overworld", world());
        // Back in the overworld the player stands at y 80 on a cobbled deepslate floor laid at y
        // 79.
        assertEquals(80, Host.player().method_31478());
        assertEquals("cobbled_deepslate", block(w(), 0, 79, 0));

        // The crying obsidian under the arrival portal leads back from any world.
        enter("dark", 100);
        assertEquals("dark", world());
        // In DARK the portal's soul fire is at 4 88 4; one tick standing in it brings the player
        // home.
        out = Host.run("/tp 4 88 4", "tick 1");
        assertTrue(out.contains("Ты вернулся в обычный мир сквозь огонь душ."), out);
        assertEquals("overworld", world());
        assertTrue(Host.player().method_23318() >= 80);
        enter("ocean", 100);
        // OCEAN's portal sits lower, at y 70.
        assertTrue(Host.run("/tp 4 70 4", "tick 1").contains("Ты вернулся в обычный мир сквозь огонь душ."));
        assertEquals("overworld", world());

        assertTrue(Host.run("/oracle world nowhere").contains("Unknown or unavailable world"));
    }

    @Test
    void portalAndPullEnterWhileHostile() {
        // Going home first makes the phase change and the locate run in the overworld.
        Host.run("/oracle world overworld", "/oracle phase hostile");
        int[] ruin = coords(Host.run("/oracle locate ruin"), "signal ruin at ");
        // The ruin's crying obsidian is two blocks along +z from its origin (see structures), so
        // this stands the player on it; one tick hands them over and they arrive at x 0.5.
        Host.run("/tp " + ruin[0] + " " + (ruin[1] + 1) + " " + (ruin[2] + 2));
        assertTrue(tick(1).contains("handoff accepted"));
        assertTrue(OracleNightmareWorlds.isNightmareWorld(w()));
        assertEquals(0.5, Host.player().method_23317());

        // Sleep in HOSTILE pulls into one of the eight severe worlds.
        Host.run("/oracle world overworld");
        // Stability 15 is the HOSTILE value that the phase command sets.
        Host.profile().setStability(15);
        Host.player().method_18403(Host.player().method_24515());
        assertTrue(tick(1).contains("handoff accepted"));
        // The world's name is the failure message.
        assertTrue(OracleNightmareWorlds.isNightmareWorld(w()) && !world().equals("watchers"), world());
    }

    @Test
    void insideTheWorldAndTimedExits() {
        enter("watchers", 100);
        // After one tick WATCHERS shows time 18000, and every later round checks that it has not
        // moved.
        tick(1);
        assertEquals(18000, w().method_8532());
        boolean echo = false, sound = false, flicker = false, helpers = false;
        // 29 rounds of 40 ticks plus the first tick make 1161; with 38 more the player is still
        // there at 1199, and tick 1200 sends them home.
        for (int i = 0; i < 29; i++) {
            // Cleared each round so the checks see only the events of those 40 ticks.
            w().recentEvents.clear();
            echo |= tick(40).contains("Dimension echo received");
            assertEquals(18000, w().method_8532());
            sound |= w().recentEvents.stream().anyMatch(e -> e.startsWith("sound minecraft:ambient.cave"));
            flicker |= w().recentEvents.stream().anyMatch(e -> e.startsWith("sound minecraft:block.redstone_torch.burnout"));
            // One round with an owned helper within 200 blocks is enough.
            helpers |= !helpers(200).isEmpty();
        }
        assertTrue(sound && flicker && helpers, sound + " " + flicker + " " + helpers);
        // The ring 4 cells out (beyond the 7x7 built at start) was generated around the player.
        assertEquals("reinforced_deepslate", block(w(), 224, 86, -224));
        tick(38);
        assertEquals("watchers", world());
        assertTrue(tick(1).contains("Кошмар отступает. Ты выжил."));
        assertEquals("overworld", world());

        // OCEAN counts only the ticks spent within 10 blocks of the centre.
        // A block set in an ocean ring cell (built at start, marker two below its centre) stays through the ring passes.
        enter("ocean", 100);
        w().method_8652(new class_2338(120, 68, 8), class_2246.field_10340.method_9564(), 3);
        // The 100 ticks spent 26 blocks out do not count; 599 at the centre plus one more reach
        // the 600 that release the player.
        echo |= Host.run("/tp 26 70 0", "tick 100", "/tp 0 70 0", "tick 599").contains("Dimension echo received");
        assertEquals("ocean", world());
        assertEquals("stone", block(Host.server().method_3847(OracleNightmareWorlds.OCEAN), 120, 68, 8));
        assertTrue(tick(1).contains("Волны успокоились."));
        assertEquals("overworld", world());
        // echo gathers the dimension-echo message across both worlds.
        assertTrue(echo);
    }

    @Test
    void killExits() {
        // Entering just before a tick divisible by 10 lets the first group come before a chance helper holds it back.
        while (Host.server().method_3847(OracleNightmareWorlds.ARMY).method_8510() % 10 != 9) {
            tick(1);
        }
        enter("army", 15);
        tick(1);
        java.util.List<OracleHelperEntity> hunters = helpers(64);
        // Kills the first two of three hunters by UUID; the third kill ends the hunt, and the exit
        // leaves the kill count at 0.
        Host.run("/kill " + hunters.get(0).method_5667(), "/kill " + hunters.get(1).method_5667(), "tick 1");
        assertEquals("army", world());
        assertTrue(Host.run("/kill " + hunters.get(2).method_5667(), "tick 1").contains("Охота окончена."));
        assertEquals("overworld", world());
        assertEquals(0, Host.profile().getHostileKillCount());

        // Standing beside DARK's sculk shrieker counts one every 20 ticks, five leave.
        enter("dark", 100);
        // The first 60 ticks beside the shrieker fall short of five counts; the next 60 reach it.
        Host.run("/tp 8 88 1", "tick 60");
        assertEquals("dark", world());
        assertTrue(tick(60).contains("Тьма отступила."));
    }

    @Test
    void positionExits() {
        enter("mine", 100);
        // Teleporting to y 11 in MINE is enough to leave after one tick.
        assertTrue(Host.run("/tp 0 11 0", "tick 1").contains("Глубина отпустила тебя."));
        assertEquals("overworld", world());
        enter("liminal", 100);
        // In LIMINAL x 140 is still inside and x 150 is out, so the exit line lies between them.
        Host.run("/tp 140 96 0", "tick 1");
        assertEquals("liminal", world());
        assertTrue(Host.run("/tp 150 96 0", "tick 1").contains("Ты нашел выход из лабиринта."));
        assertEquals("overworld", world());
    }

    @Test
    void ticketAndHelperExits() {
        enter("archive", 100);
        // The ARCHIVE barrel at 0 84 3 holds the ticket in its first slot. It is taken out and
        // equipped on the player. The exit uses it up, leaving the stack empty.
        class_3719 barrel = (class_3719) w().method_8321(new class_2338(0, 84, 3));
        class_1799 ticket = barrel.method_5438(0);
        assertEquals("Return Ticket", ticket.method_7964().getString());
        barrel.method_5447(0, class_1799.field_8037);
        Host.player().method_5673(class_1304.field_6173, ticket);
        assertTrue(tick(1).contains("Архивные данные поглотили тебя."));
        assertEquals("overworld", world());
        assertTrue(ticket.method_7960());

        enter("forest", 100);
        // In FOREST, walking onto the block of a summoned assistant is the exit; that block is
        // parsed from the summon output.
        int[] at = coords(Host.run("/oracle summon assistant"), "Spawned assistant at ");
        Host.run("/tp " + at[0] + " " + at[1] + " " + at[2], "tick 1");
        assertEquals("overworld", world());
    }

    static void lore(int[] o, int dx, int dy, int dz, String title) {
        // Reads the title from the data component of the first stack in the barrel at offset dx,
        // dy, dz from the structure origin o.
        class_3719 barrel = (class_3719) w().method_8321(new class_2338(o[0] + dx, o[1] + dy, o[2] + dz));
        assertEquals(title, barrel.method_5438(0).method_57824(class_9334.field_49606).comp_2419().comp_2369());
    }

    @Test
    void structures() {
        Host.run("/oracle world overworld");
        // The ruin origin holds a sculk shrieker, with crying obsidian two blocks along +z.
        int[] o = coords(Host.run("/oracle locate ruin"), "signal ruin at ");
        assertEquals("sculk_shrieker", block(w(), o[0], o[1], o[2]));
        assertEquals("crying_obsidian", block(w(), o[0], o[1], o[2] + 2));
        lore(o, 2, 0, -2, "Relay Log 01");
        // The archive's reported point tops a five-deep shaft one block along +x; the shrieker is
        // five below the point, on reinforced deepslate.
        o = coords(Host.run("/oracle locate archive"), "archive entrance at ");
        // The shaft opens through the roof into the room.
        for (int y = 1; y <= 5; y++) {
            assertEquals("air", block(w(), o[0] + 1, o[1] - y, o[2]));
        }
        assertEquals("sculk_shrieker", block(w(), o[0], o[1] - 5, o[2]));
        assertEquals("reinforced_deepslate", block(w(), o[0], o[1] - 6, o[2]));
        lore(o, -3, -6, 0, "Archive Fragment");
        o = coords(Host.run("/oracle locate lab"), "abandoned lab at ");
        lore(o, -6, 0, -4, "Lab Log A-17");
        lore(o, 6, 0, 4, "Incident Report");
        o = coords(Host.run("/oracle locate tower"), "relay tower at ");
        assertEquals("lightning_rod", block(w(), o[0], o[1] + 10, o[2]));
        lore(o, -2, 0, 2, "Relay Log C-04");
        o = coords(Host.run("/oracle locate post"), "observation post at ");
        lore(o, 3, 0, -2, "Observer Note");

        // FRACTURED pulses place a calibration cache 18-36 blocks away (22% a pulse).
        PlayerOracleProfile p = Host.profile();
        boolean placed = false;
        // Each round resets stability to 55, advances the profile 299 ticks and runs one server
        // tick to reach a pulse. At 22% a round, 80 misses in a row have a chance near 2 in a
        // billion.
        for (int i = 0; i < 80 && !placed; i++) {
            p.setStability(55);
            for (int t = 0; t < 299; t++) {
                p.advanceTick();
            }
            placed = tick(1).contains("Oracle calibration cache placed");
        }
        assertTrue(placed);
        class_2338 c = Host.player().method_24515();
        int found = 0;
        // An 81-block cube around the player covers the 18-36 block range; every cache found must
        // hold 8 items in slot 6.
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                for (int y = -40; y <= 40; y++) {
                    if (w().method_8321(c.method_10069(x, y, z)) instanceof class_3719 b
                            && b.method_5438(0).method_7964().getString().startsWith("Calibration:")) {
                        assertEquals(8, b.method_5438(6).method_7947());
                        found++;
                    }
                }
            }
        }
        assertTrue(found > 0);
    }
}
