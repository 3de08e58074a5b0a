/*
 * Runs a per-player "oracle" state machine on every server tick and exposes the command handlers
 * that read and change it. On each end-of-tick, every online player's PlayerOracleProfile is
 * fetched from OracleState and advanced one tick. Sleep disturbance, the creative-mode override
 * and nightmare-world access are checked on every tick. Once shouldRunPulse allows, a pulse
 * adjusts stability, trust and component integrity from an EnvironmentSnapshot, announces any
 * phase change, and rolls random events: whispers, fake log lines, structures, and spawning or
 * turning owned OracleHelperEntity instances. Helpers are found by an owner-UUID box search, and
 * the profile tracks one primary non-watcher helper UUID. Mutating paths finish with
 * state.method_80().
 */
package ru.d6761.whisperingoracle.logic;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.class_5819;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleEntityTypes;
import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.state.OracleState;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;
import ru.d6761.whisperingoracle.world.OracleNightmareWorlds;
import ru.d6761.whisperingoracle.world.OracleStructureBuilder;

/**
 * Static-only holder for the tick logic and the command entry points; all state lives in
 * OracleState profiles and in the helper entities themselves.
 */
public final class OracleDirector {
    /**
     * Interval handed to profile.shouldRunPulse; the heavy pulse work in tickPlayer runs only when
     * that check passes, while the cheaper checks run every tick.
     */
    private static final long PULSE_TICKS = 300L;
    /**
     * Cooldown passed to canReceiveAid in requestHelp, so resource hand-outs from a STABLE-phase
     * helper are spaced at least this far apart.
     */
    private static final long HELP_COOLDOWN_TICKS = 1_200L;
    /**
     * Cooldown for maybeBuildHorrorStructure; maybePreHostileGameplay uses its own 1_800L literal,
     * but both share markStructureBuilt, so either build delays the other.
     */
    private static final long STRUCTURE_COOLDOWN_TICKS = 2_200L;
    /**
     * Base thresholds that enforceCreativeOverride lowers by creative debt; with debt 20 they
     * become 80-40=40, 140-60=80 and 220-80=140 ticks.
     */
    private static final int CREATIVE_WARNING_TICKS = 80;
    private static final int CREATIVE_RAGE_TICKS = 140;
    private static final int CREATIVE_OVERRIDE_TICKS = 220;
    /**
     * Cap on hostile helpers per owner, but each caller counts within its own radius:
     * spawnHostileReplica uses 96 blocks, devSummonNpc 128, and onHelperKilled 56 around the dead
     * helper. The same crowd can therefore pass one check and fail another.
     */
    private static final int MAX_HOSTILE_HELPERS = 5;
    /**
     * Name roots chosen by buildHelperAlias through floorMod of mixed UUID bits. A given owner and
     * salt always yield the same root, so reordering or resizing this list renames every generated
     * helper.
     */
    private static final List<String> HELPER_NAME_ROOTS = List.of(
        "Aiden",
        "Mira",
        "Nolan",
        "Kira",
        "Evan",
        "Iris",
        "Lena",
        "Mason",
        "Vera",
        "Noah"
    );
    /**
     * Fake log lines picked uniformly by sendHostileSystemLine; they are only chat text passed
     * through formatLogLine and get character corruption when the phase is not STABLE.
     */
    private static final List<LogLine> HOSTILE_ERROR_LINES = List.of(
        new LogLine("Render thread", "ERROR", "OpenGL debug message: id=1282, source=API, type=ERROR, severity=HIGH"),
        new LogLine("Server thread", "WARN", "Can't keep up! Is the server overloaded? Running 4286ms behind"),
        new LogLine("Netty Server IO #2", "ERROR", "Bad packet id 0x6F from unresolved player session"),
        new LogLine("Server thread", "ERROR", "Failed to verify player profile signature: null public key"),
        new LogLine("Render thread", "WARN", "Shader oracle:core failed to apply uniform PlayerListSize"),
        new LogLine("Server thread", "WARN", "UUID collision detected while resolving fake player entry"),
        new LogLine("Server thread", "ERROR", "Chunk ticket leaked for dimension minecraft:overworld"),
        new LogLine("Server thread", "WARN", "Permission level changed without command source"),
        new LogLine("Render thread", "ERROR", "GL_INVALID_OPERATION in glDrawElements: stale player mesh buffer"),
        new LogLine("IO-Worker-3", "WARN", "Region file contains entity data outside expected bounds"),
        new LogLine("Server thread", "ERROR", "Watchdog detected unauthorized survival rule rewrite")
    );
    /**
     * Fake session lines that sendHostileSystemLine adds after the first error line when
     * includeJoinLine is set, and with a 35% chance after each later line.
     */
    private static final List<LogLine> HOSTILE_JOIN_LINES = List.of(
        new LogLine("Server thread", "INFO", "Player connection accepted before login acknowledgement"),
        new LogLine("Server thread", "INFO", "Sending player info update for unknown profile"),
        new LogLine("Server thread", "WARN", "Duplicate GameProfile added to player list"),
        new LogLine("Netty Server IO #1", "INFO", "ClientboundLoginPacket queued twice"),
        new LogLine("Server thread", "WARN", "Removed stale player entry, keeping entity instance loaded"),
        new LogLine("Render thread", "WARN", "Player skin cache returned texture for disconnected user")
    );

    /**
     * No instances; every member is static.
     */
    private OracleDirector() {
    }

    /**
     * Must be called once during initialization; registering twice would run tickPlayer twice per
     * tick for each player.
     */
    public static void register() {
        // Prepares the nightmare worlds once the server has started, before any player ticks reach
        // tickNightmareAccess.
        ServerLifecycleEvents.SERVER_STARTED.register(OracleNightmareWorlds::prepareAll);

        // OracleState is looked up once per tick and shared by every player's tickPlayer call in
        // that tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            OracleState state = OracleState.get(server);
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player, state);
            }
        });
    }

    /**
     * Reacts to an owned helper's death: the dying helper is untracked if it was primary, and in
     * HOSTILE phase a hostile kill escalates by spawning replacements. Returns early when the
     * owner UUID is null, the world has no server, or the owner is not online, so no kill is
     * recorded and nothing is saved.
     */
    public static void onHelperKilled(OracleHelperEntity helper, class_3218 world) {
        UUID ownerUuid = helper.getOwnerUuid();
        if (ownerUuid == null || world.method_8503() == null) {
            return;
        }
        class_3222 player = world.method_8503().method_3760().method_14602(ownerUuid);
        if (player == null) {
            return;
        }

        OracleState state = OracleState.get(world.method_8503());
        PlayerOracleProfile profile = state.getOrCreate(ownerUuid);

        // Clearing only on a UUID match keeps a different tracked helper when an untracked one
        // dies.
        if (helper.method_5667().equals(profile.getHelperUuid())) {
            profile.clearHelperUuid();
        }

        // Both conditions are needed: killing a hostile helper outside HOSTILE phase, or a
        // friendly one inside it, only does the untracking above.
        if (helper.isOracleHostile() && profile.getPhase() == OraclePhase.HOSTILE) {
            profile.recordHostileKill();
            profile.adjustTrust(4);

            // Counts hostiles within 56 blocks of the dead helper's position, not the player's, so
            // replacements are limited by the local crowd.
            int activeHostiles = countOwnedHostiles(world, ownerUuid, helper.method_24515(), 56.0D);
            // Spawn count grows with kills and is capped by remaining room. Example: after the
            // third recorded kill with 1 active hostile, min(5-1, 1+min(5,3)) = min(4,4) = 4. With
            // 5 or more active the count is zero or negative and the loop is skipped.
            int spawnCount = Math.min(MAX_HOSTILE_HELPERS - activeHostiles, 1 + Math.min(5, profile.getHostileKillCount()));
            OracleHelperEntity leader = null;
            for (int index = 0; index < spawnCount; index++) {
                // Adding the kill count to the index shifts the role roll, so successive waves
                // rotate through pickHostileRole's bands.
                OracleHelperRole role = pickHostileRole(player.method_59922(), index + profile.getHostileKillCount());
                OracleHelperEntity spawned = spawnHostileReplica(
                    player,
                    helper.method_24515(),
                    profile.getHostileKillCount() * 17 + index + 1,
                    role
                );
                // Only the first non-WATCHER replica that actually spawned becomes the tracked
                // helper; watchers are never made primary anywhere in this class.
                if (leader == null && spawned != null && spawned.getRole() != OracleHelperRole.WATCHER) {
                    leader = spawned;
                }
            }
            if (leader != null) {
                profile.setHelperUuid(leader.method_5667());
            }

            sendHostileSystemLine(player, profile, true);
            maybeBuildHorrorStructure(player, profile);
            // Sounds are played for every owned hostile within 64 blocks of the dead helper,
            // including the newly spawned replicas.
            playHostilePresenceSounds(player, collectOwnedHelpers(world, ownerUuid, helper.method_24515(), 64.0D));

            // From the fifth recorded kill onward, each further hostile kill has a 20% chance to
            // attempt a nightmare pull.
            if (profile.getHostileKillCount() >= 5 && player.method_59922().method_43057() < 0.20F) {
                OracleNightmareWorlds.tryPullIntoNightmare(player, profile, true);
            }
        }
        // Reached on every path past the early returns, including non-hostile kills that only
        // untracked a helper.
        state.method_80();
    }

    /**
     * When an owned watcher vanishes, the owner gains 2 trust. Every online player sees a standard
     * leave message under the watcher's name, while only the owner gets the fake client-thread log
     * line. The same early returns as onHelperKilled apply.
     */
    public static void onWatcherVanished(OracleHelperEntity watcher, class_3218 world) {
        UUID ownerUuid = watcher.getOwnerUuid();
        if (ownerUuid == null || world.method_8503() == null) {
            return;
        }
        class_3222 player = world.method_8503().method_3760().method_14602(ownerUuid);
        if (player == null) {
            return;
        }

        OracleState state = OracleState.get(world.method_8503());
        PlayerOracleProfile profile = state.getOrCreate(ownerUuid);
        profile.adjustTrust(2);

        broadcastStandardLeave(player, watcher.method_5477());
        player.method_7353(formatLogLine(
            new LogLine("Client thread", "WARN", "Player model unloaded while entity tracker remained active"),
            class_124.field_1080
        ), false);
        state.method_80();
    }

    /**
     * Per-tick driver for one player. advanceTick must come before shouldRunPulse so the pulse
     * interval is measured against the updated counter. Sleep, creative and nightmare checks run
     * every tick, and everything else waits for the pulse.
     */
    private static void tickPlayer(class_3222 player, OracleState state) {
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        profile.advanceTick();

        // Runs on every tick the method_6113 check holds outside STABLE, so each repeat costs
        // another 10 stability and adds 6 trust inside disturbSleep. It saves immediately because
        // the early return below may skip the later save.
        if (player.method_6113() && profile.getPhase() != OraclePhase.STABLE) {
            disturbSleep(player, profile);
            state.method_80();
        }

        // Both calls always run, even when the first reports a change, because each returns
        // whether it altered the profile or player and the results are combined below.
        boolean creativeStateChanged = enforceCreativeOverride(player, profile);
        boolean nightmareStateChanged = tickNightmareAccess(player, profile);

        // On off-pulse ticks the state is saved only if creative or nightmare handling reported a
        // change, which avoids a save on every tick.
        if (!profile.shouldRunPulse(PULSE_TICKS)) {
            if (creativeStateChanged || nightmareStateChanged) {
                state.method_80();
            }
            return;
        }

        // Marked before runPulse so the next interval counts from this tick, even if later event
        // code throws.
        profile.markPulse();

        // The phase is captured before runPulse because the pulse changes stability and the phase
        // is read back from the profile; devSetPhase relies on the same link by setting stability
        // to choose a phase.
        OraclePhase previous = profile.getPhase();
        EnvironmentSnapshot snapshot = EnvironmentSnapshot.capture(player);
        runPulse(player, profile, snapshot);

        OraclePhase current = profile.getPhase();
        if (current != previous) {
            // The translation key is built from the phase id, so each phase needs a matching
            // "text.whispering_oracle.phase.shift.<id>" entry.
            player.method_7353(
                class_2561.method_43471("text.whispering_oracle.phase.shift." + current.getId())
                    .method_27692(current.getFormatting()),
                false
            );
            if (current == OraclePhase.HOSTILE) {
                // Applied only when the player stands in the world keyed class_1937.field_25179;
                // other dimensions get the message and events without this world call.
                if (player.method_51469().method_27983() == class_1937.field_25179) {
                    player.method_51469().method_27910(0, 12_000, true, true);
                }
                sendHostileSystemLine(player, profile, true);
                maybeBuildOriginLab(player, profile);
                // The salt is random in 11..100 and only feeds the watcher's alias; spawnWatcher
                // still refuses when three watchers are already near.
                spawnWatcher(player, profile, player.method_59922().method_43048(90) + 11);
                playHostilePresenceSounds(player, collectOwnedHelpers(player));
            }
            if (current == OraclePhase.STABLE) {
                if (player.method_51469().method_27983() == class_1937.field_25179) {
                    player.method_51469().method_27910(6_000, 0, false, false);
                }
                // Re-entering STABLE clears the kill count, which drives spawn counts, whisper
                // chances and system-line lengths in later hostile phases.
                profile.resetHostileKillCount();
            }
        }

        // Runs after any phase change so helpers are converted or removed to match the new phase
        // before the event rolls below read them.
        syncHelperState(player, profile);
        // Each event method reads the phase left by runPulse and gates itself; several can fire in
        // the same pulse, each with its own random rolls.
        maybeWhisper(player, profile);
        maybePreHostileGameplay(player, profile);
        maybeDegradationEvent(player, profile);
        maybeInterfere(player, profile, snapshot);
        maybeHelperSabotage(player, profile);
        maybeBuildHorrorStructure(player, profile);

        // The eerie-event roll happens for every phase, but playEerieAtmosphereEvent returns at
        // once for STABLE.
        if (player.method_59922().method_43057() < 0.25F) {
            playEerieAtmosphereEvent(player, profile);
        }

        // Every pulse ends with a save, whether or not anything random fired.
        state.method_80();
    }

    /**
     * Forces a player out of the two game modes class_1934.field_9220 and field_9219 after a
     * growing delay and returns true whenever it acted, so tickPlayer saves. Creative "debt" grows
     * when the inventory score rises or contraband appears. Higher debt shortens the warning, rage
     * and override thresholds. The tick counter is reset whenever the feature is off, developer
     * protection is on, or the player is in another mode.
     */
    private static boolean enforceCreativeOverride(class_3222 player, PlayerOracleProfile profile) {
        OracleConfig config = OracleConfig.get();
        // Developer protection needs both flags; developer mode alone does not exempt the player.
        boolean protectedByDev = config.developerModeEnabled && config.developerCheatProtectionEnabled;
        if (!config.creativeOverrideEnabled || protectedByDev) {
            profile.resetCreativeTicks();
            return false;
        }

        if (player.field_13974.method_14257() != class_1934.field_9220 && player.field_13974.method_14257() != class_1934.field_9219) {
            profile.resetCreativeTicks();
            return false;
        }

        int inventoryScore = scoreCreativeInventory(player);
        int previousScore = profile.getLastCreativeInventoryScore();
        // A gain is only measured against a positive baseline, so an empty inventory (score 0)
        // keeps the baseline at zero and the first items only set it.
        boolean gainedCreativeItems = previousScore > 0 && inventoryScore > previousScore;
        boolean hasContraband = containsCreativeContraband(player);

        // The baseline is set once and afterwards raised only on gains; a lower score never lowers
        // it, so items must exceed the old peak to count as new.
        if (previousScore <= 0) {
            profile.setLastCreativeInventoryScore(inventoryScore);
        } else if (gainedCreativeItems) {
            int gain = inventoryScore - previousScore;
            // Debt grows by 4 plus a fifth of the gain, capped at 70. Example: a score jump from
            // 40 to 140 adds 4+100/5 = 24.
            profile.addCreativeDebt(Math.min(70, 4 + gain / 5));
            profile.setLastCreativeInventoryScore(inventoryScore);
            player.method_7353(formatLogLine(
                new LogLine("Server thread", "WARN", "Creative inventory mutation detected; rollback threshold reduced"),
                class_124.field_1054
            ), false);
        }
        // Checked every tick; since the stacks are removed at once, the 38 debt repeats only if
        // contraband is put back.
        if (hasContraband) {
            profile.addCreativeDebt(38);
            stripCreativeContraband(player);
            player.method_7353(formatLogLine(
                new LogLine("Server thread", "ERROR", "High-tier creative items quarantined before survival restore"),
                class_124.field_1061
            ), false);
        }

        int debt = profile.getCreativeDebt();
        // Debt of 95 or more collapses the thresholds to 1, 2 and 3 ticks. Otherwise each shrinks
        // at its own rate with a floor. Example: debt 30 gives warning max(12, 20)=20, rage
        // max(22, 50)=50 and override max(8, 100)=100. At debt 50 the override (max(8, 20)=20)
        // falls below the rage threshold (22), so the override fires first.
        int warningTicks = debt >= 95 ? 1 : Math.max(12, CREATIVE_WARNING_TICKS - debt * 2);
        int rageTicks = debt >= 95 ? 2 : Math.max(22, CREATIVE_RAGE_TICKS - debt * 3);
        int overrideTicks = debt >= 95 ? 3 : Math.max(8, CREATIVE_OVERRIDE_TICKS - debt * 4);
        // The returned value is the count after this tick's increment and drives all three
        // threshold checks.
        int creativeTicks = profile.addCreativeTick();
        // The warning is sent once until the counter is reset. Returning here defers any override
        // check to the next tick.
        if (creativeTicks >= warningTicks && !profile.wasCreativeWarningSent()) {
            profile.markCreativeWarningSent();
            player.method_7353(formatLogLine(
                new LogLine("Server thread", "WARN", "Unexpected creative permission detected; rollback pending"),
                class_124.field_1080
            ), false);
            player.method_51469().method_8396(
                null,
                player.method_24515(),
                class_3417.field_38060,
                class_3419.field_15251,
                0.80F,
                0.55F
            );
            return true;
        }

        // Equality means the rage step fires on exactly one tick per counting run; if the override
        // threshold is lower, the player is forced out before the counter reaches it.
        if (creativeTicks == rageTicks) {
            profile.adjustStability(-28);
            profile.adjustTrust(18);
            player.method_7353(formatLogLine(
                new LogLine("Server thread", "ERROR", "Permission rollback resisted; Oracle hostility escalation armed"),
                class_124.field_1061
            ), false);

            sendHostileSystemLine(player, profile, true);
            // Spawns up to three hostile replicas with salts trust, trust+31 and trust+62 and role
            // salts 0..2. A replica is tracked only when no helper is tracked yet and it is not a
            // watcher.
            for (int index = 0; index < 3; index++) {
                OracleHelperEntity helper = spawnHostileReplica(
                    player,
                    player.method_24515(),
                    profile.getTrust() + index * 31,
                    pickHostileRole(player.method_59922(), index)
                );
                if (helper != null && helper.getRole() != OracleHelperRole.WATCHER && profile.getHelperUuid() == null) {
                    profile.setHelperUuid(helper.method_5667());
                }
            }
            triggerHostileBurst(player, profile, true);
            return true;
        }

        // The player keeps the mode this tick unless the tick count reached the override
        // threshold, contraband was found this tick, or debt is at least 120.
        if (creativeTicks < overrideTicks && !hasContraband && debt < 120) {
            return false;
        }

        // If the player leaves the watched modes, the next tick's mode check resets the creative
        // counter.
        forceSurvivalAndStripCommands(player);
        profile.adjustTrust(7);
        profile.adjustStability(-8);
        player.method_7353(formatLogLine(
            new LogLine("Server thread", "ERROR", "Cheat state rejected; survival mode restored by external watchdog debt=" + debt),
            class_124.field_1061
        ), false);
        triggerHostileBurst(player, profile, false);

        // A nightmare pull is possible only after a long stay, more than 240 counted ticks, and
        // then with a 12% chance per override.
        if (creativeTicks > 240 && player.method_59922().method_43057() < 0.12F) {
            OracleNightmareWorlds.tryPullIntoNightmare(player, profile, true);
        }
        return true;
    }

    /**
     * Switches the player's game mode by running a "gamemode survival <name>" command from the
     * server's command source and also by calling method_7336 directly, which runs whatever the
     * command's outcome. It then clears three ability flags, calls method_7355, passes the profile
     * to the player list's method_14604, and hands the player to the command manager's
     * method_9241.
     */
    private static void forceSurvivalAndStripCommands(class_3222 player) {
        String playerName = player.method_7334().getName();
        player.method_5682().method_3734().method_44252(
            player.method_5682().method_3739(),
            "gamemode survival " + playerName
        );
        player.method_7336(class_1934.field_9215);
        player.method_31549().field_7477 = false;
        player.method_31549().field_7478 = false;
        player.method_31549().field_7479 = false;
        player.method_7355();
        player.method_5682().method_3760().method_14604(player.method_7334());
        player.method_5682().method_3734().method_9241(player);
    }

    /**
     * Sums scoreCreativeStack over every slot index below method_5439, so each stack contributes
     * at most 240.
     */
    private static int scoreCreativeInventory(class_3222 player) {
        int score = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            score += scoreCreativeStack(player.method_31548().method_5438(slot));
        }
        return score;
    }

    /**
     * Weights a stack by item tier: contraband 80, two listed groups 16 and 28, another group 8,
     * anything else 1. The weight is multiplied by at most 16 items and capped at 240. Examples: a
     * full contraband stack gives 80*16=1280, capped to 240; five items of the 28 group give 140;
     * 64 ordinary items give 16.
     */
    private static int scoreCreativeStack(class_1799 stack) {
        if (stack.method_7960()) {
            return 0;
        }
        int base = 1;
        if (isCreativeContraband(stack)) {
            base = 80;
        } else if (stack.method_31574(class_1802.field_8802)
            || stack.method_31574(class_1802.field_8058)
            || stack.method_31574(class_1802.field_8377)) {
            base = 16;
        } else if (stack.method_31574(class_1802.field_8367)
            || stack.method_31574(class_1802.field_8288)
            || stack.method_31574(class_1802.field_8301)) {
            base = 28;
        } else if (stack.method_31574(class_1802.field_8463)
            || stack.method_31574(class_1802.field_8287)) {
            base = 8;
        }
        return Math.min(240, base * Math.min(16, stack.method_7947()));
    }

    /**
     * Stops at the first contraband slot; stripCreativeContraband does the full pass.
     */
    private static boolean containsCreativeContraband(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (isCreativeContraband(player.method_31548().method_5438(slot))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every contraband slot with the class_1799.field_8037 stack and calls method_5431
     * once at the end, only if any slot was replaced.
     */
    private static void stripCreativeContraband(class_3222 player) {
        boolean changed = false;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (isCreativeContraband(stack)) {
                player.method_31548().method_5447(slot, class_1799.field_8037);
                changed = true;
            }
        }
        if (changed) {
            player.method_31548().method_5431();
        }
    }

    /**
     * Fixed item list shared by scoring, detection and removal, so adding an item here affects all
     * three at once.
     */
    private static boolean isCreativeContraband(class_1799 stack) {
        return stack.method_31574(class_1802.field_22027)
            || stack.method_31574(class_1802.field_22028)
            || stack.method_31574(class_1802.field_22029)
            || stack.method_31574(class_1802.field_22030)
            || stack.method_31574(class_1802.field_22022)
            || stack.method_31574(class_1802.field_22025)
            || stack.method_31574(class_1802.field_22024)
            || stack.method_31574(class_1802.field_22023)
            || stack.method_31574(class_1802.field_22026)
            || stack.method_31574(class_1802.field_8833)
            || stack.method_31574(class_1802.field_8542)
            || stack.method_31574(class_1802.field_8077)
            || stack.method_31574(class_1802.field_8866)
            || stack.method_31574(class_1802.field_8799)
            || stack.method_31574(class_1802.field_8468)
            || stack.method_31574(class_1802.field_8238)
            || stack.method_31574(class_1802.field_8615)
            || stack.method_31574(class_1802.field_8688);
    }

    /**
     * Always lets tickNightmare run first. While the player is in a nightmare world nothing else
     * happens and false is returned. Otherwise a HOSTILE player may use a portal, and a very rare
     * pull is tried. A true result asks tickPlayer to save.
     */
    private static boolean tickNightmareAccess(class_3222 player, PlayerOracleProfile profile) {
        OracleNightmareWorlds.tickNightmare(player, profile);
        if (OracleNightmareWorlds.isNightmareWorld(player.method_51469())) {
            return false;
        }
        if (profile.getPhase() == OraclePhase.HOSTILE && OracleNightmareWorlds.tryUsePortal(player, profile)) {
            return true;
        }
        // The pull needs high trust, five kills and a 0.25% roll per tick, which averages about
        // one attempt per 400 qualifying ticks.
        if (profile.getPhase() == OraclePhase.HOSTILE
            && profile.getTrust() >= 86
            && profile.getHostileKillCount() >= 5
            && player.method_59922().method_43057() < 0.0025F) {
            return OracleNightmareWorlds.tryPullIntoNightmare(player, profile, true);
        }
        return false;
    }

    /**
     * Turns the environment into a stress score, then either heals everything on a calm pulse or
     * drains stability. Example: night, dark and burning give stress 1+1+2 = 4 and stability
     * -(1+4) = -5. The loss becomes -6 when at least two components count as corrupted.
     */
    private static void runPulse(class_3222 player, PlayerOracleProfile profile, EnvironmentSnapshot snapshot) {
        int stress = 0;

        if (snapshot.isNight) {
            stress++;
            // Each stress source also wears down its own component: night and darkness the
            // observer, depth the navigator, low health and fire the medic, hunger the scavenger.
            profile.adjustIntegrity(ComponentType.OBSERVER, -2);
        }
        if (snapshot.isDark) {
            stress++;
            profile.adjustIntegrity(ComponentType.OBSERVER, -1);
        }
        if (snapshot.isUnderground) {
            stress++;
            profile.adjustIntegrity(ComponentType.NAVIGATOR, -2);
        }
        if (snapshot.isLowHealth) {
            stress++;
            profile.adjustIntegrity(ComponentType.MEDIC, -3);
        }
        if (snapshot.isHungry) {
            stress++;
            profile.adjustIntegrity(ComponentType.SCAVENGER, -2);
        }
        if (player.method_5809()) {
            stress += 2;
            profile.adjustIntegrity(ComponentType.MEDIC, -4);
        }

        // A calm pulse restores 1 stability and 1 integrity per component and decays positive
        // trust by 1; the early return skips the trust gain below.
        if (stress == 0) {
            profile.adjustStability(1);
            for (ComponentType type : ComponentType.values()) {
                profile.adjustIntegrity(type, 1);
            }
            if (profile.getTrust() > 0) {
                profile.adjustTrust(-1);
            }
            return;
        }

        profile.adjustStability(-(1 + stress + (profile.countCorruptedComponents() >= 2 ? 1 : 0)));
        // The phase is read after the stability loss, so a pulse that pushes the player out of
        // STABLE already gains trust on that same pulse.
        if (profile.getPhase() != OraclePhase.STABLE) {
            profile.adjustTrust(1);
        }
    }

    /**
     * Sends phase-flavored whispers when ambientWhispersEnabled. FRACTURED has a 35% chance of one
     * of three whisper keys. HOSTILE runs three independent rolls: system lines, a watcher spawn
     * and one of four hostile whisper keys. STABLE sends nothing.
     */
    private static void maybeWhisper(class_3222 player, PlayerOracleProfile profile) {
        if (!OracleConfig.get().ambientWhispersEnabled) {
            return;
        }

        OraclePhase phase = profile.getPhase();
        class_5819 random = player.method_59922();

        if (phase == OraclePhase.FRACTURED && random.method_43057() < 0.35F) {
            class_2561 whisper = randomKey("text.whispering_oracle.whisper.fractured.", 3, random)
                .method_27692(class_124.field_1080);
            player.method_7353(applyGlitchFormatting(whisper, phase, random), true);
            return;
        }

        if (phase == OraclePhase.HOSTILE) {
            // The system-line chance rises with kills and corrupted components up to 0.92.
            // Example: 3 kills and 2 corrupted give 0.42+0.24+0.10 = 0.76; 5 kills and 4 corrupted
            // would give 1.02, capped to 0.92.
            float chance = Math.min(0.92F, 0.42F + profile.getHostileKillCount() * 0.08F + profile.countCorruptedComponents() * 0.05F);
            if (random.method_43057() < chance) {
                // About 45% of these calls include a join line, and more trust or kills lengthen
                // the burst.
                sendHostileSystemLine(player, profile, random.method_43057() < 0.45F);
            }
            if (random.method_43057() < 0.30F) {
                // A watcher salt of random 0..399 plus trust only varies the alias; spawnWatcher's
                // limit of three watchers still applies.
                spawnWatcher(player, profile, random.method_43048(400) + profile.getTrust());
            }
            if (random.method_43057() < 0.25F) {
                class_2561 whisper = randomKey("text.whispering_oracle.whisper.hostile.", 4, random)
                    .method_27692(class_124.field_1061);
                player.method_7353(applyGlitchFormatting(whisper, phase, random), true);
            }
        }
    }

    /**
     * Outside HOSTILE and with horrorStructuresEnabled, it occasionally places a calibration cache
     * 18–36 blocks away. The chance is 8% in STABLE and 22% otherwise, and the cooldown is 1_800
     * ticks. The shared markStructureBuilt also delays hostile-phase structures.
     */
    private static void maybePreHostileGameplay(class_3222 player, PlayerOracleProfile profile) {
        OraclePhase phase = profile.getPhase();
        if (phase == OraclePhase.HOSTILE || !OracleConfig.get().horrorStructuresEnabled) {
            return;
        }

        class_5819 random = player.method_59922();
        float chance = phase == OraclePhase.STABLE ? 0.08F : 0.22F;
        // The early return triggers when the roll exceeds the chance, so the build proceeds when
        // the roll is at most the chance.
        if (random.method_43057() > chance || !profile.canBuildStructure(1_800L)) {
            return;
        }

        class_2338 cachePos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 18, 36);
        if (cachePos == null) {
            return;
        }

        OracleStructureBuilder.buildCalibrationCache(player.method_51469(), cachePos, random);
        profile.markStructureBuilt();
        // A cache gives 1 trust in STABLE and 3 in FRACTURED.
        profile.adjustTrust(phase == OraclePhase.STABLE ? 1 : 3);
        player.method_7353(formatLogLine(
            new LogLine("Server thread", "INFO", "Oracle calibration cache placed for route verification"),
            class_124.field_1080
        ), false);
    }

    /**
     * Picks events by stability band. Below 10: system lines with a burst, and nightmare pulls.
     * Below 30: system lines and structures. Below 50: watchers and a world-mismatch line. The
     * first three bands return unconditionally, but 50–69 falls through to the last check when its
     * 18% roll misses, so those values can also get the overlay line. At 90 and above nothing
     * happens.
     */
    private static void maybeDegradationEvent(class_3222 player, PlayerOracleProfile profile) {
        int stability = profile.getStability();
        class_5819 random = player.method_59922();

        if (stability < 10) {
            if (random.method_43057() < 0.14F) {
                sendHostileSystemLine(player, profile, true);
                triggerHostileBurst(player, profile, true);
            }
            if (random.method_43057() < 0.05F) {
                OracleNightmareWorlds.tryPullIntoNightmare(player, profile, true);
            }
            return;
        }
        if (stability < 30) {
            if (random.method_43057() < 0.12F) {
                sendHostileSystemLine(player, profile, true);
            }
            if (random.method_43057() < 0.08F) {
                maybeBuildHorrorStructure(player, profile);
            }
            return;
        }
        if (stability < 50) {
            if (random.method_43057() < 0.16F) {
                spawnWatcher(player, profile, random.method_43048(900) + stability);
            }
            if (random.method_43057() < 0.10F) {
                player.method_7353(formatLogLine(
                    new LogLine("Server thread", "WARN", "World state mismatch detected near player chunk ticket"),
                    class_124.field_1080
                ), false);
            }
            return;
        }
        if (stability < 70 && random.method_43057() < 0.18F) {
            // The fake join or leave uses an ASSISTANT-style alias with a random salt, so it can
            // match the name a real assistant would get for another salt.
            class_2561 fakeName = class_2561.method_43470(
                buildHelperAlias(player.method_5667(), random.method_43048(999), OracleHelperRole.ASSISTANT)
            );
            player.method_7353(
                class_2561.method_43469(
                    random.method_43056() ? "multiplayer.player.joined" : "multiplayer.player.left",
                    fakeName
                ).method_27692(class_124.field_1054),
                false
            );
            return;
        }
        if (stability < 90 && random.method_43057() < 0.08F) {
            player.method_7353(formatLogLine(
                new LogLine("Render thread", "WARN", "Oracle overlay skipped one frame during route prediction"),
                class_124.field_1080
            ), true);
        }
    }

    /**
     * Applies environmental interference. FRACTURED has a 15% chance of a 120-tick effect with an
     * overlay message. HOSTILE rolls a hostile burst with a chance built from the snapshot, trust
     * and kills. STABLE does nothing.
     */
    private static void maybeInterfere(class_3222 player, PlayerOracleProfile profile, EnvironmentSnapshot snapshot) {
        OraclePhase phase = profile.getPhase();
        class_5819 random = player.method_59922();

        if (phase == OraclePhase.FRACTURED && random.method_43057() < 0.15F) {
            player.method_6092(new class_1293(class_1294.field_5901, 120, 0, true, true, true));
            player.method_7353(
                class_2561.method_43471("text.whispering_oracle.interference.minor")
                    .method_27692(class_124.field_1065),
                true
            );
            return;
        }

        if (phase != OraclePhase.HOSTILE) {
            return;
        }

        float chance = 0.24F;
        // Any one of low health, night, depth or trust over 65 adds 0.18; several together do not
        // stack.
        if (snapshot.isLowHealth || snapshot.isNight || snapshot.isUnderground || profile.getTrust() > 65) {
            chance += 0.18F;
        }
        // Kills add 0.03 each, capped at 0.22. Example: 4 kills at night give 0.24+0.18+0.12 =
        // 0.54, and the chance never exceeds 0.64.
        chance += Math.min(0.22F, profile.getHostileKillCount() * 0.03F);

        if (random.method_43057() < chance) {
            triggerHostileBurst(player, profile, true);
        }
    }

    /**
     * Needs a helper found by findHelper, which may also adopt a new primary UUID. FRACTURED has a
     * 20% chance of a sound and a degraded-route message, and HOSTILE a 35% chance of a burst.
     */
    private static void maybeHelperSabotage(class_3222 player, PlayerOracleProfile profile) {
        OracleHelperEntity helper = findHelper(player, profile);
        if (helper == null) {
            return;
        }

        class_5819 random = player.method_59922();
        OraclePhase phase = profile.getPhase();

        if (phase == OraclePhase.FRACTURED && random.method_43057() < 0.20F) {
            helper.method_37908().method_8396(null, helper.method_24515(), class_3417.field_14812, class_3419.field_15254, 0.8F, 0.7F);
            player.method_7353(
                class_2561.method_43470("[proxy] route planning degraded; assistance quality uncertain")
                    .method_27692(class_124.field_1065),
                false
            );
            return;
        }

        if (phase == OraclePhase.HOSTILE && random.method_43057() < 0.35F) {
            triggerHostileBurst(player, profile, true);
        }
    }

    /**
     * Central escalation step used by pulses, commands and creative enforcement. It ensures at
     * least one owned helper within 80 blocks when physicalAidEnabled, then optionally applies a
     * random effect. Every collected helper is marked hostile, and a 55% roll may add one more
     * replica. It also plays sounds, may build the origin lab, sends two chat lines and adds 3
     * trust. Spawns silently fail once spawnHostileReplica's cap is reached.
     */
    private static void triggerHostileBurst(class_3222 player, PlayerOracleProfile profile, boolean useRandomSideEffect) {
        OracleConfig config = OracleConfig.get();
        class_5819 random = player.method_59922();
        List<OracleHelperEntity> helpers = collectOwnedHelpers(player);
        if (helpers.isEmpty() && config.physicalAidEnabled) {
            OracleHelperEntity spawned = spawnHostileReplica(
                player,
                player.method_24515(),
                profile.getTrust() + profile.getHostileKillCount() + 13,
                pickHostileRole(random, profile.getTrust())
            );
            // This spawn replaces the tracked UUID unconditionally, unlike the extra replica
            // below, which is tracked only when nothing is.
            if (spawned != null && spawned.getRole() != OracleHelperRole.WATCHER) {
                profile.setHelperUuid(spawned.method_5667());
            }
            // Recollected so the new replica is marked hostile in the loop below.
            helpers = collectOwnedHelpers(player);
        }
        // Effects need hostileEffectsEnabled and developerEffectsDisabled off; the caller's flag
        // can suppress them further.
        boolean effectsAllowed = config.hostileEffectsEnabled && !config.developerEffectsDisabled;

        if (effectsAllowed && useRandomSideEffect) {
            if (random.method_43056()) {
                player.method_6092(new class_1293(class_1294.field_5909, 100, 1, true, true, true));
            } else {
                player.method_6092(new class_1293(class_1294.field_5911, 160, 0, true, true, true));
            }
        }

        // Every owned helper near the player is turned hostile, including ASSISTANT helpers left
        // from a calmer phase.
        for (OracleHelperEntity helper : helpers) {
            helper.setOracleHostile(true);
        }

        if (random.method_43057() < 0.55F) {
            OracleHelperEntity extra = spawnHostileReplica(
                player,
                player.method_24515(),
                random.method_43048(999),
                pickHostileRole(random, profile.getHostileKillCount())
            );
            if (extra != null && profile.getHelperUuid() == null && extra.getRole() != OracleHelperRole.WATCHER) {
                profile.setHelperUuid(extra.method_5667());
            }
        }

        // A fresh collection is used so the extra replica spawned above also gets presence sounds.
        playHostilePresenceSounds(player, collectOwnedHelpers(player));
        // Builds the origin lab at most once per profile, and only in the class_1937.field_25179
        // world.
        maybeBuildOriginLab(player, profile);

        player.method_7353(formatLogLine(
            new LogLine("Server thread", "ERROR", "Entity tracker rejected normal player bounds; local simulation is no longer authoritative"),
            class_124.field_1061
        ), false);
        player.method_7353(
            class_2561.method_43470("Связь срывается: рядом двигается кто-то, кто не должен быть здесь.")
                .method_27692(class_124.field_1061),
            false
        );
        profile.adjustTrust(3);
    }

    /**
     * Lists commands in English and Russian and always returns 1; the developer line appears only
     * while developerModeEnabled.
     */
    public static int showHelp(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Commands: /oracle help, /oracle status, /oracle stabilize")
            .method_27692(class_124.field_1080), false);
        if (OracleConfig.get().developerModeEnabled) {
            source.method_9226(() -> class_2561.method_43470("Dev commands: /oracle summon <assistant|hunter|watcher|digger|saboteur>, /oracle locate <lab|ruin|tower|post|archive>, /oracle world <watchers|army|liminal|mine|forest|dark|ocean|city|archive|overworld>")
                .method_27692(class_124.field_1076), false);
        }
        source.method_9226(() -> class_2561.method_43470("Команды: /oracle help, /oracle status, /oracle stabilize"), false);
        return 1;
    }

    /**
     * Reports phase, stability, trust, helper state, nearby intruders and, once built, the origin
     * lab coordinates. method_9207 may throw the declared CommandSyntaxException. findHelper here
     * can clear or change the tracked helper UUID without a save.
     */
    public static int showStatus(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PlayerOracleProfile profile = OracleState.get(source.method_9211()).getOrCreate(player.method_5667());
        OracleHelperEntity helper = findHelper(player, profile);
        // Counts hostile owned helpers within 64 blocks of the player; the line is shown only when
        // the count is positive.
        int activeIntruders = countOwnedHostiles(player.method_51469(), player.method_5667(), player.method_24515(), 64.0D);

        source.method_9226(() -> class_2561.method_43471("text.whispering_oracle.status.header")
            .method_27692(class_124.field_1062), false);
        source.method_9226(() -> class_2561.method_43469("text.whispering_oracle.status.phase", phaseText(profile.getPhase())), false);
        source.method_9226(() -> class_2561.method_43469("text.whispering_oracle.status.stability", profile.getStability()), false);
        source.method_9226(() -> class_2561.method_43469("text.whispering_oracle.status.trust", profile.getTrust()), false);
        // Shows "offline" without a helper, the lower-cased role name in HOSTILE, and "online"
        // otherwise.
        source.method_9226(() -> class_2561.method_43470("Helper: ")
            .method_10852(
                class_2561.method_43470(helper == null
                        ? "offline"
                        : (profile.getPhase() == OraclePhase.HOSTILE ? helper.getRole().name().toLowerCase() : "online"))
                    .method_27692(helper == null
                        ? class_124.field_1080
                        : (profile.getPhase() == OraclePhase.HOSTILE ? class_124.field_1061 : class_124.field_1060))
            ), false);
        if (activeIntruders > 0) {
            source.method_9226(() -> class_2561.method_43470("Intruders nearby: " + activeIntruders)
                .method_27692(class_124.field_1061), false);
        }
        if (profile.isLabBuilt()) {
            source.method_9226(() -> class_2561.method_43470("Origin lab: " + profile.getLabX() + " " + profile.getLabY() + " " + profile.getLabZ())
                .method_27692(class_124.field_1079), false);
        }
        return 1;
    }

    /**
     * Behaves per phase. In STABLE it summons a helper or, after the cooldown, hands out
     * resources. In FRACTURED it answers with a sound and 2 trust. Any other phase treats the
     * request as an invitation for a hostile replica and a burst. Returns 0 only when aid is
     * disabled in STABLE or no spawn point exists.
     */
    public static int requestHelp(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        OracleConfig config = OracleConfig.get();
        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        OraclePhase phase = profile.getPhase();
        OracleHelperEntity helper = findHelper(player, profile);

        if (phase == OraclePhase.STABLE) {
            if (!config.physicalAidEnabled) {
                source.method_9213(class_2561.method_43470("Режим физического помощника отключен в настройках мода."));
                return 0;
            }

            if (helper == null) {
                // Saved right after summoning whatever the result, since summonHelper may have
                // changed trust and the tracked UUID.
                HelperCallResult summonResult = summonHelper(player, profile);
                state.method_80();
                return switch (summonResult) {
                    case NO_SPACE -> {
                        source.method_9213(class_2561.method_43470("Оракул: рядом нет безопасной точки для появления помощника."));
                        yield 0;
                    }
                    case ALREADY_PRESENT -> {
                        source.method_9226(() -> class_2561.method_43470("Оракул: помощник уже рядом. Позови еще раз, чтобы он передал ресурсы.")
                            .method_27692(class_124.field_1075), false);
                        yield 1;
                    }
                    case SPAWNED -> {
                        // The name is re-read from the newly tracked entity, falling back to a
                        // fixed word if findHelper returns nothing.
                        OracleHelperEntity spawnedHelper = findHelper(player, profile);
                        String helperName = spawnedHelper != null
                                ? spawnedHelper.method_5477().getString()
                                : "Помощник";
                        player.method_7353(class_2561.method_43470(
                                "<" + helperName + "> Привет! Я твой ИИ-помощник. "
                                        + "Чем могу помочь?")
                                .method_27692(class_124.field_1068),
                            false);
                        yield 1;
                    }
                };
            }

            // The cooldown is checked only once a helper exists, so the first summon never waits.
            if (!profile.canReceiveAid(HELP_COOLDOWN_TICKS)) {
                source.method_9226(() -> class_2561.method_43470("Оракул: помощник еще собирает припасы. Попробуй позже.")
                    .method_27692(class_124.field_1080), false);
                return 1;
            }

            giveHelperAid(player, helper, profile);
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Оракул: помощник принес немного слабых ресурсов.")
                .method_27692(class_124.field_1060), false);
            return 1;
        }

        if (phase == OraclePhase.FRACTURED) {
            if (helper == null) {
                source.method_9226(() -> class_2561.method_43470("Оракул: линия нестабильна. Кто-то уже почти вошел в мир.")
                    .method_27692(class_124.field_1065), false);
                return 1;
            }

            helper.method_37908().method_8396(null, helper.method_24515(), class_3417.field_14812, class_3419.field_15254, 0.8F, 0.8F);
            profile.adjustTrust(2);
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Оракул: помощник отвечает с задержками и ошибками.")
                .method_27692(class_124.field_1065), false);
            return 1;
        }

        sendHostileSystemLine(player, profile, true);
        // When no helper exists, a hostile replica is requested with the current trust as both
        // alias salt and role salt; it may still be null if the cap or placement fails.
        if (helper == null && config.physicalAidEnabled) {
            helper = spawnHostileReplica(player, player.method_24515(), profile.getTrust(), pickHostileRole(player.method_59922(), profile.getTrust()));
        }
        if (helper != null) {
            helper.setOracleHostile(true);
            // A watcher is never recorded as primary, matching findHelper and syncHelperState.
            if (helper.getRole() != OracleHelperRole.WATCHER) {
                profile.setHelperUuid(helper.method_5667());
            }
        }
        triggerHostileBurst(player, profile, true);
        state.method_80();

        source.method_9226(() -> class_2561.method_43470("Оракул: запрос принят. В мир зашел кто-то другой.")
            .method_27692(class_124.field_1061), false);
        return 1;
    }

    /**
     * Needs field_7520 of at least 3, then spends 3 through method_7316. It raises stability by 18
     * and every component by 6, lowers trust by 8, clears kills, and resyncs helpers for the
     * possibly new phase.
     */
    public static int stabilize(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (player.field_7520 < 3) {
            source.method_9213(class_2561.method_43471("text.whispering_oracle.stabilize.fail"));
            return 0;
        }

        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        player.method_7316(-3);
        profile.adjustStability(18);
        profile.adjustTrust(-8);
        profile.resetHostileKillCount();

        for (ComponentType type : ComponentType.values()) {
            profile.adjustIntegrity(type, 6);
        }

        syncHelperState(player, profile);
        state.method_80();
        source.method_9226(() -> class_2561.method_43471("text.whispering_oracle.stabilize.done")
            .method_27692(class_124.field_1075), false);
        return 1;
    }

    /**
     * Enables developer mode and persists the config only when the string matches a fixed literal;
     * otherwise nothing changes.
     */
    public static boolean unlockDeveloperModeDirect(String password) {
        if (!"123123".equals(password)) {
            return false;
        }
        OracleConfig config = OracleConfig.get();
        config.developerModeEnabled = true;
        OracleConfig.save();
        return true;
    }

    /**
     * Clears the developer flag and saves; the two developer sub-flags keep their values, but
     * cheat protection only applies while developer mode is on.
     */
    public static void lockDeveloperModeDirect() {
        OracleConfig config = OracleConfig.get();
        config.developerModeEnabled = false;
        OracleConfig.save();
    }

    /**
     * Flips the flag, saves, and returns the new value.
     */
    public static boolean toggleDeveloperCheatProtectionDirect() {
        OracleConfig config = OracleConfig.get();
        config.developerCheatProtectionEnabled = !config.developerCheatProtectionEnabled;
        OracleConfig.save();
        return config.developerCheatProtectionEnabled;
    }

    /**
     * Flips the flag, saves, and returns the new value; triggerHostileBurst reads it when deciding
     * on effects.
     */
    public static boolean toggleDeveloperEffectsDisabledDirect() {
        OracleConfig config = OracleConfig.get();
        config.developerEffectsDisabled = !config.developerEffectsDisabled;
        OracleConfig.save();
        return config.developerEffectsDisabled;
    }

    /**
     * Selects a phase by setting stability to 100, 55 or 15; -1 marks an unknown name. Unlike
     * setPlayerStabilityDirect, it neither clears kills nor resyncs helpers, so that happens on
     * the next pulse.
     */
    public static int devSetPhase(class_2168 source, String phaseName) throws CommandSyntaxException {
        if (!OracleConfig.get().developerModeEnabled) {
            source.method_9213(class_2561.method_43470("Developer mode is locked. Unlock it in Mod Menu first."));
            return 0;
        }
        class_3222 player = source.method_9207();
        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        int stabilityValue = switch (phaseName.toLowerCase()) {
            case "stable" -> 100;
            case "fractured" -> 55;
            case "hostile" -> 15;
            default -> -1;
        };
        if (stabilityValue < 0) {
            source.method_9213(class_2561.method_43470("Unknown phase. Use: stable, fractured, hostile."));
            return 0;
        }
        profile.setStability(stabilityValue);
        state.method_80();
        // The phase is read after setStability so the reply shows the phase the profile actually
        // derives from the new value.
        OraclePhase phase = profile.getPhase();
        source.method_9226(() -> class_2561.method_43470("[Dev] Oracle stability set to " + stabilityValue + " → phase: ")
            .method_27692(class_124.field_1054)
            .method_10852(phaseText(phase)), false);
        return 1;
    }

    /**
     * Spawns a chosen role next to the player. Any role other than ASSISTANT counts as hostile
     * here, including DOPPELGANGER_PASSIVE, unlike devSummonRoleDirect. A hostile spawn also
     * forces stability to 15 and adds 8 trust.
     */
    public static int devSummonNpc(class_2168 source, String type) throws CommandSyntaxException {
        if (!OracleConfig.get().developerModeEnabled) {
            source.method_9213(class_2561.method_43470("Developer mode is locked. Unlock it in Mod Menu first."));
            return 0;
        }
        class_3222 player = source.method_9207();
        OracleHelperRole role = parseHelperRole(type);
        if (role == null) {
            source.method_9213(class_2561.method_43470("Unknown NPC type. Use assistant, hunter, watcher, digger, or saboteur."));
            return 0;
        }
        boolean hostile = role != OracleHelperRole.ASSISTANT;
        // The cap is checked over 128 blocks, wider than spawnHostileReplica's 96, so this command
        // refuses sooner.
        if (hostile && countOwnedHostiles(player.method_51469(), player.method_5667(), player.method_24515(), 128.0D) >= MAX_HOSTILE_HELPERS) {
            source.method_9213(class_2561.method_43470("Oracle NPC limit reached for this player."));
            return 0;
        }

        // Watchers get a random surface spot 24–42 blocks out; other roles get the nearest ring
        // spot 3–8 blocks out at the player's height, and both fall back to a 10–24 surface
        // search.
        int minRadius = role == OracleHelperRole.WATCHER ? 24 : 3;
        int maxRadius = role == OracleHelperRole.WATCHER ? 42 : 8;
        class_2338 spawnPos = role == OracleHelperRole.WATCHER
            ? findDistantPlacementSpot(player.method_51469(), player.method_24515(), minRadius, maxRadius)
            : findPlacementSpot(player.method_51469(), player.method_24515(), minRadius, maxRadius);
        if (spawnPos == null) {
            spawnPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 10, 24);
        }
        if (spawnPos == null) {
            source.method_9213(class_2561.method_43470("No safe spawn position found."));
            return 0;
        }

        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        OracleHelperEntity helper = createHelper(
            player,
            spawnPos,
            buildHelperAlias(player.method_5667(), player.method_59922().method_43048(999), role),
            role,
            hostile
        );
        if (helper == null) {
            source.method_9213(class_2561.method_43470("Failed to spawn Oracle NPC."));
            return 0;
        }
        // Every non-watcher summon becomes the tracked helper, replacing any earlier one.
        if (role != OracleHelperRole.WATCHER) {
            profile.setHelperUuid(helper.method_5667());
        }
        if (hostile) {
            profile.setStability(15);
            profile.adjustTrust(8);
        }
        broadcastStandardJoin(player, helper.method_5477());
        playHostilePresenceSounds(player, List.of(helper));
        state.method_80();
        // Copied into a new local because spawnPos is reassigned above and so cannot be captured
        // by the lambda.
        class_2338 finalSpawnPos = spawnPos;
        source.method_9226(() -> class_2561.method_43470("Spawned " + role.name().toLowerCase() + " at " + finalSpawnPos.method_10263() + " " + finalSpawnPos.method_10264() + " " + finalSpawnPos.method_10260())
            .method_27692(hostile ? class_124.field_1061 : class_124.field_1060), false);
        return 1;
    }

    /**
     * Builds or reports a named structure. The lab is built once and its stored coordinates are
     * reused. Ruins, towers, posts and archives are built anew on every call and each restarts the
     * structure cooldown. The names "relay" and "observer" are accepted as aliases.
     */
    public static int devLocateStructure(class_2168 source, String structure) throws CommandSyntaxException {
        if (!OracleConfig.get().developerModeEnabled) {
            source.method_9213(class_2561.method_43470("Developer mode is locked. Unlock it in Mod Menu first."));
            return 0;
        }
        class_3222 player = source.method_9207();
        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        String normalized = structure.toLowerCase();

        if ("lab".equals(normalized)) {
            if (!profile.isLabBuilt()) {
                class_2338 labPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 80, 130);
                if (labPos == null) {
                    source.method_9213(class_2561.method_43470("No safe lab position found."));
                    return 0;
                }
                OracleStructureBuilder.buildAbandonedLab(player.method_51469(), labPos, player.method_59922());
                profile.markLabBuilt(labPos.method_10263(), labPos.method_10264(), labPos.method_10260());
                profile.markStructureBuilt();
            }
            // Read back from the profile so a lab built earlier, even by maybeBuildOriginLab, is
            // reported rather than rebuilt.
            class_2338 lab = new class_2338(profile.getLabX(), profile.getLabY(), profile.getLabZ());
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Located abandoned lab at " + lab.method_10263() + " " + lab.method_10264() + " " + lab.method_10260())
                .method_27692(class_124.field_1079), false);
            return 1;
        }
        if ("ruin".equals(normalized)) {
            class_2338 ruinPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 30, 70);
            if (ruinPos == null) {
                source.method_9213(class_2561.method_43470("No safe ruin position found."));
                return 0;
            }
            OracleStructureBuilder.buildSignalRuin(player.method_51469(), ruinPos, player.method_59922());
            profile.markStructureBuilt();
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Located signal ruin at " + ruinPos.method_10263() + " " + ruinPos.method_10264() + " " + ruinPos.method_10260())
                .method_27692(class_124.field_1079), false);
            return 1;
        }
        if ("tower".equals(normalized) || "relay".equals(normalized)) {
            class_2338 towerPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 35, 80);
            if (towerPos == null) {
                source.method_9213(class_2561.method_43470("No safe relay tower position found."));
                return 0;
            }
            OracleStructureBuilder.buildRelayTower(player.method_51469(), towerPos, player.method_59922());
            profile.markStructureBuilt();
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Located relay tower at " + towerPos.method_10263() + " " + towerPos.method_10264() + " " + towerPos.method_10260())
                .method_27692(class_124.field_1079), false);
            return 1;
        }
        if ("post".equals(normalized) || "observer".equals(normalized)) {
            class_2338 postPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 30, 65);
            if (postPos == null) {
                source.method_9213(class_2561.method_43470("No safe observation post position found."));
                return 0;
            }
            OracleStructureBuilder.buildObservationPost(player.method_51469(), postPos, player.method_59922());
            profile.markStructureBuilt();
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Located observation post at " + postPos.method_10263() + " " + postPos.method_10264() + " " + postPos.method_10260())
                .method_27692(class_124.field_1079), false);
            return 1;
        }
        if ("archive".equals(normalized)) {
            class_2338 archivePos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 35, 75);
            if (archivePos == null) {
                source.method_9213(class_2561.method_43470("No safe buried archive position found."));
                return 0;
            }
            OracleStructureBuilder.buildBuriedArchive(player.method_51469(), archivePos, player.method_59922());
            profile.markStructureBuilt();
            state.method_80();
            source.method_9226(() -> class_2561.method_43470("Located buried archive entrance at " + archivePos.method_10263() + " " + archivePos.method_10264() + " " + archivePos.method_10260())
                .method_27692(class_124.field_1079), false);
            return 1;
        }
        source.method_9213(class_2561.method_43470("Unknown structure. Use lab, ruin, tower, post, or archive."));
        return 0;
    }

    /**
     * Delegates the world name to OracleNightmareWorlds.enterByName and reports failure when it
     * returns false; the profile is not saved here.
     */
    public static int devEnterWorld(class_2168 source, String target) throws CommandSyntaxException {
        if (!OracleConfig.get().developerModeEnabled) {
            source.method_9213(class_2561.method_43470("Developer mode is locked. Unlock it in Mod Menu first."));
            return 0;
        }
        class_3222 player = source.method_9207();
        PlayerOracleProfile profile = OracleState.get(source.method_9211()).getOrCreate(player.method_5667());
        if (!OracleNightmareWorlds.enterByName(player, profile, target)) {
            source.method_9213(class_2561.method_43470("Unknown or unavailable world. Use watchers, army, liminal, or overworld."));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Dimension handoff requested: " + target)
            .method_27692(class_124.field_1076), false);
        return 1;
    }

    /**
     * Sets stability directly, clears kills if the result is STABLE, and resyncs helpers at once.
     * No phase-shift message is sent, and the class_1937.field_25179 world call made on a pulse
     * phase change is skipped.
     */
    public static void setPlayerStabilityDirect(class_3222 player, int value) {
        OracleState state = OracleState.get(player.method_5682());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        profile.setStability(value);
        if (profile.getPhase() == OraclePhase.STABLE) {
            profile.resetHostileKillCount();
        }
        syncHelperState(player, profile);
        state.method_80();
    }

    /**
     * Sets every component's integrity to the same value, then resyncs helpers and saves.
     */
    public static void setAllComponentsDirect(class_3222 player, int value) {
        OracleState state = OracleState.get(player.method_5682());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        for (ComponentType type : ComponentType.values()) {
            profile.setIntegrity(type, value);
        }
        syncHelperState(player, profile);
        state.method_80();
    }

    /**
     * Returns true when an assistant was spawned or one was already found; false means no spot was
     * found or creation failed.
     */
    public static boolean summonHelperDirect(class_3222 player) {
        OracleState state = OracleState.get(player.method_5682());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        HelperCallResult result = summonHelper(player, profile);
        syncHelperState(player, profile);
        state.method_80();
        return result == HelperCallResult.SPAWNED || result == HelperCallResult.ALREADY_PRESENT;
    }

    /**
     * Spawns a role with none of createHelper's setup: no alias, home position or join broadcast,
     * and no cap check. The fallback spot is 4 blocks toward method_5735 without any space check.
     * The helper faces away from the player (yaw +180). It is hostile unless its role is ASSISTANT
     * or DOPPELGANGER_PASSIVE.
     */
    public static boolean devSummonRoleDirect(class_3222 player, OracleHelperRole role) {
        class_3218 world = player.method_51469();
        class_2338 spot = findPlacementSpot(world, player.method_24515(), 3, 7);
        if (spot == null) {
            spot = player.method_24515().method_10079(player.method_5735(), 4);
        }
        OracleHelperEntity helper = OracleEntityTypes.ORACLE_HELPER.method_5883(world);
        if (helper == null) {
            return false;
        }
        helper.method_5808(spot.method_10263() + 0.5D, spot.method_10264(), spot.method_10260() + 0.5D, player.method_36454() + 180.0F, 0.0F);
        helper.setOwnerUuid(player.method_5667());
        helper.setRole(role);
        helper.setOracleHostile(role != OracleHelperRole.ASSISTANT && role != OracleHelperRole.DOPPELGANGER_PASSIVE);
        world.method_8649(helper);
        return true;
    }

    public static void triggerHostileBurstDirect(class_3222 player) {
        OracleState state = OracleState.get(player.method_5682());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());
        triggerHostileBurst(player, profile, true);
        state.method_80();
    }

    /**
     * Keeps the profile's tracked UUID and the owned helpers within 80 blocks consistent with the
     * current phase. The tracked helper is kept if still present, otherwise the first non-watcher
     * is adopted. An empty search clears the UUID. In HOSTILE every helper turns hostile. Outside
     * it, an ASSISTANT turns friendly and keeps or receives a home position, while every other
     * role has method_31472 called.
     */
    private static void syncHelperState(class_3222 player, PlayerOracleProfile profile) {
        List<OracleHelperEntity> helpers = collectOwnedHelpers(player);
        if (helpers.isEmpty()) {
            profile.clearHelperUuid();
            return;
        }

        OracleHelperEntity primary = null;
        UUID trackedUuid = profile.getHelperUuid();
        // If the tracked UUID names an entity no longer in range, the fallback below replaces it;
        // when only watchers remain, the stale UUID is left as it is.
        if (trackedUuid != null) {
            for (OracleHelperEntity helper : helpers) {
                if (trackedUuid.equals(helper.method_5667())) {
                    primary = helper;
                    break;
                }
            }
        }
        if (primary == null) {
            for (OracleHelperEntity helper : helpers) {
                if (helper.getRole() != OracleHelperRole.WATCHER) {
                    primary = helper;
                    break;
                }
            }
            if (primary != null) {
                profile.setHelperUuid(primary.method_5667());
            }
        }

        for (OracleHelperEntity helper : helpers) {
            // Ownership is rewritten on each call, so every collected helper stays matched to this
            // player's UUID.
            helper.setOwnerUuid(player.method_5667());
            helper.method_5880(false);
            helper.method_5834(false);
            if (profile.getPhase() == OraclePhase.HOSTILE) {
                helper.setOracleHostile(true);
                // In HOSTILE phase the custom name is set to null, while createHelper gave it the
                // alias text.
                helper.method_5665(null);
            } else if (helper.getRole() == OracleHelperRole.ASSISTANT) {
                helper.setOracleHostile(false);
                helper.method_5665(null);
                // The current position becomes home only when none is set, so an assistant spawned
                // earlier keeps its original home.
                if (helper.getHomePos() == null) {
                    helper.setHomePos(helper.method_24515());
                }
            } else {
                helper.method_31472();
            }
        }
    }

    /**
     * Summons the friendly assistant within 2–5 blocks. Any tracked or non-watcher owned helper
     * within 80 blocks counts as present. A failed world insertion is reported as NO_SPACE, the
     * same as a missing spot. Salt 0 means an owner always gets the same assistant alias.
     */
    private static HelperCallResult summonHelper(class_3222 player, PlayerOracleProfile profile) {
        OracleHelperEntity existing = findHelper(player, profile);
        if (existing != null) {
            return HelperCallResult.ALREADY_PRESENT;
        }

        class_2338 helperPos = findPlacementSpot(player.method_51469(), player.method_24515(), 2, 5);
        if (helperPos == null) {
            return HelperCallResult.NO_SPACE;
        }

        String helperName = buildHelperAlias(player.method_5667(), 0, OracleHelperRole.ASSISTANT);
        OracleHelperEntity helper = createHelper(player, helperPos, helperName, OracleHelperRole.ASSISTANT, false);
        if (helper == null) {
            return HelperCallResult.NO_SPACE;
        }
        profile.setHelperUuid(helper.method_5667());
        profile.adjustTrust(4);
        broadcastStandardJoin(player, class_2561.method_43470(helperName));
        player.method_51469().method_8396(
            null,
            helperPos,
            class_3417.field_14709,
            class_3419.field_15254,
            0.5F,
            1.4F
        );
        return HelperCallResult.SPAWNED;
    }

    /**
     * Creates one hostile helper unless the owner already has five hostiles within 96 blocks. It
     * first tries a random surface spot 28–44 blocks out for watchers or 20–34 for others,
     * centered on the player. It then falls back to a 6–12 ring around origin, which can be a dead
     * helper's position. The profile is left untouched; callers decide whether to track the
     * result.
     */
    private static OracleHelperEntity spawnHostileReplica(class_3222 player, class_2338 origin, int salt, OracleHelperRole role) {
        if (countOwnedHostiles(player.method_51469(), player.method_5667(), player.method_24515(), 96.0D) >= MAX_HOSTILE_HELPERS) {
            return null;
        }
        class_2338 helperPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), role == OracleHelperRole.WATCHER ? 28 : 20, role == OracleHelperRole.WATCHER ? 44 : 34);
        if (helperPos == null) {
            helperPos = findPlacementSpot(player.method_51469(), origin, 6, 12);
        }
        if (helperPos == null) {
            return null;
        }

        String helperName = buildHelperAlias(player.method_5667(), salt, role);
        OracleHelperEntity helper = createHelper(player, helperPos, helperName, role, true);
        if (helper == null) {
            return null;
        }

        // Every online player sees the fake join message, not only the owner.
        broadcastStandardJoin(player, class_2561.method_43470(helperName));
        player.method_51469().method_8396(
            null,
            helperPos,
            class_3417.field_38060,
            class_3419.field_15251,
            1.0F,
            role == OracleHelperRole.WATCHER ? 0.60F : 0.90F
        );
        return helper;
    }

    /**
     * Allows at most three watchers within 80 blocks of the player and grants 1 trust per watcher
     * actually spawned.
     */
    private static OracleHelperEntity spawnWatcher(class_3222 player, PlayerOracleProfile profile, int salt) {
        if (countRole(player.method_51469(), player.method_5667(), player.method_24515(), 80.0D, OracleHelperRole.WATCHER) >= 3) {
            return null;
        }
        OracleHelperEntity watcher = spawnHostileReplica(player, player.method_24515(), salt, OracleHelperRole.WATCHER);
        if (watcher != null) {
            profile.adjustTrust(1);
        }
        return watcher;
    }

    /**
     * Builds, configures and inserts a helper, centered on the block (x+0.5, z+0.5) and facing the
     * player's yaw. It returns null when world.method_8649 rejects the entity, which callers treat
     * like a failed spawn.
     */
    private static OracleHelperEntity createHelper(class_3222 player, class_2338 pos, String name, OracleHelperRole role, boolean hostile) {
        OracleHelperEntity helper = new OracleHelperEntity(OracleEntityTypes.ORACLE_HELPER, player.method_51469());
        helper.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, player.method_36454(), 0.0F);
        helper.setOwnerUuid(player.method_5667());
        helper.setHomePos(pos);
        helper.setRole(role);
        helper.method_5665(class_2561.method_43470(name));
        helper.method_5880(false);
        helper.method_5834(false);
        helper.method_5971();
        helper.setOracleHostile(hostile);
        return player.method_51469().method_8649(helper) ? helper : null;
    }

    /**
     * Hands out four fixed stacks, starts the aid cooldown through markAidUsed, and grants 6 trust
     * and 2 stability.
     */
    private static void giveHelperAid(class_3222 player, OracleHelperEntity helper, PlayerOracleProfile profile) {
        helper.method_37908().method_8396(null, helper.method_24515(), class_3417.field_15197, class_3419.field_15254, 0.8F, 1.0F);
        giveItem(player, new class_1799(class_1802.field_8229, 3));
        giveItem(player, new class_1799(class_1802.field_8810, 8));
        giveItem(player, new class_1799(class_1802.field_8118, 8));
        giveItem(player, new class_1799(class_1802.field_8373, 2));
        profile.markAidUsed();
        profile.adjustTrust(6);
        profile.adjustStability(2);
    }

    /**
     * Falls back to method_7328 with the same stack whenever method_7270 reports that the stack
     * could not be fully taken.
     */
    private static void giveItem(class_3222 player, class_1799 stack) {
        if (!player.method_7270(stack)) {
            player.method_7328(stack, false);
        }
    }

    /**
     * Returns the tracked helper if still within 80 blocks, otherwise the first non-watcher, which
     * becomes tracked. The UUID is cleared only when no helper at all is found. With only watchers
     * around it returns null and leaves the stored UUID unchanged.
     */
    private static OracleHelperEntity findHelper(class_3222 player, PlayerOracleProfile profile) {
        List<OracleHelperEntity> helpers = collectOwnedHelpers(player);
        if (helpers.isEmpty()) {
            profile.clearHelperUuid();
            return null;
        }
        UUID uuid = profile.getHelperUuid();
        if (uuid != null) {
            for (OracleHelperEntity helper : helpers) {
                if (uuid.equals(helper.method_5667())) {
                    return helper;
                }
            }
        }
        for (OracleHelperEntity helper : helpers) {
            if (helper.getRole() != OracleHelperRole.WATCHER) {
                profile.setHelperUuid(helper.method_5667());
                return helper;
            }
        }
        return null;
    }

    /**
     * Default search: 80 blocks around the player in the player's own world.
     */
    private static List<OracleHelperEntity> collectOwnedHelpers(class_3222 player) {
        return collectOwnedHelpers(player.method_51469(), player.method_5667(), player.method_24515(), 80.0D);
    }

    /**
     * The box is the 1×1×1 block at center grown by radius in every direction, so radius 80 covers
     * a 161-block cube. Only entities passing method_5805 whose owner equals ownerUuid are kept,
     * so ownerUuid must be non-null. The result is copied into a new list so callers can spawn or
     * change helpers while iterating it.
     */
    private static List<OracleHelperEntity> collectOwnedHelpers(class_3218 world, UUID ownerUuid, class_2338 center, double radius) {
        class_238 searchBox = new class_238(center.method_10263(), center.method_10264(), center.method_10260(), center.method_10263() + 1.0D, center.method_10264() + 1.0D, center.method_10260() + 1.0D).method_1014(radius);
        return new ArrayList<>(
            world.method_8390(
                OracleHelperEntity.class,
                searchBox,
                helper -> helper.method_5805() && ownerUuid.equals(helper.getOwnerUuid())
            )
        );
    }

    /**
     * Counts only helpers currently flagged hostile, so friendly assistants never use up the cap.
     */
    private static int countOwnedHostiles(class_3218 world, UUID ownerUuid, class_2338 center, double radius) {
        int count = 0;
        for (OracleHelperEntity helper : collectOwnedHelpers(world, ownerUuid, center, radius)) {
            if (helper.isOracleHostile()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts by role regardless of the hostile flag; used to limit watchers.
     */
    private static int countRole(class_3218 world, UUID ownerUuid, class_2338 center, double radius, OracleHelperRole role) {
        int count = 0;
        for (OracleHelperEntity helper : collectOwnedHelpers(world, ownerUuid, center, radius)) {
            if (helper.getRole() == role) {
                count++;
            }
        }
        return count;
    }

    /**
     * Places the origin lab 95–150 blocks away at most once per profile, only in the
     * class_1937.field_25179 world and with horrorStructuresEnabled, and sends its coordinates to
     * chat. If no spot is found it simply retries on a later call.
     */
    private static void maybeBuildOriginLab(class_3222 player, PlayerOracleProfile profile) {
        OracleConfig config = OracleConfig.get();
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return;
        }
        if (!config.horrorStructuresEnabled || profile.isLabBuilt()) {
            return;
        }

        class_2338 labPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 95, 150);
        if (labPos == null) {
            return;
        }

        OracleStructureBuilder.buildAbandonedLab(player.method_51469(), labPos, player.method_59922());
        profile.markLabBuilt(labPos.method_10263(), labPos.method_10264(), labPos.method_10260());
        profile.markStructureBuilt();

        player.method_7353(class_2561.method_43470("[lab] origin coordinates recovered: " + labPos.method_10263() + " " + labPos.method_10264() + " " + labPos.method_10260())
            .method_27692(class_124.field_1079), false);
    }

    /**
     * In HOSTILE phase, in the class_1937.field_25179 world, with horrorStructuresEnabled and the
     * 2_200-tick cooldown passed, builds one of four random structures 110–240 blocks away. The
     * cooldown restarts only after a spot was found.
     */
    private static void maybeBuildHorrorStructure(class_3222 player, PlayerOracleProfile profile) {
        OracleConfig config = OracleConfig.get();
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return;
        }
        if (!config.horrorStructuresEnabled || profile.getPhase() != OraclePhase.HOSTILE
            || !profile.canBuildStructure(STRUCTURE_COOLDOWN_TICKS)) {
            return;
        }

        class_2338 ruinPos = findDistantPlacementSpot(player.method_51469(), player.method_24515(), 110, 240);
        if (ruinPos == null) {
            return;
        }

        String structureName = buildRandomHorrorStructure(player.method_51469(), ruinPos, player.method_59922());
        profile.markStructureBuilt();

        player.method_7353(formatLogLine(
            new LogLine("Server thread", "WARN", "Structure placement task completed outside player ticket radius: " + structureName),
            class_124.field_1080
        ), false);
    }

    /**
     * Sends a burst of fake log lines whose length grows with kills and with trust above 35.
     * Example: 2 kills and trust 67 give min(8, 1+2+32/16) = 5 lines; 5 kills and trust 99 give
     * 1+5+4 = 10, capped to 8. The first two error lines are gray and later ones red. Trust rises
     * by min(4, 1+lines/2), which is 3 for 5 lines.
     */
    private static void sendHostileSystemLine(class_3222 player, PlayerOracleProfile profile, boolean includeJoinLine) {
        class_5819 random = player.method_59922();
        int lineCount = Math.min(8, 1 + profile.getHostileKillCount() + Math.max(0, profile.getTrust() - 35) / 16);
        for (int index = 0; index < lineCount; index++) {
            LogLine error = HOSTILE_ERROR_LINES.get(random.method_43048(HOSTILE_ERROR_LINES.size()));
            player.method_7353(formatLogLine(error, index >= 2 ? class_124.field_1061 : class_124.field_1080, profile.getPhase(), random), false);
            // By && precedence this means (includeJoinLine and the first line) or (any later line
            // with a 35% roll); the first line never gets a join line when includeJoinLine is
            // false.
            if (includeJoinLine && index == 0 || index > 0 && random.method_43057() < 0.35F) {
                LogLine join = HOSTILE_JOIN_LINES.get(random.method_43048(HOSTILE_JOIN_LINES.size()));
                player.method_7353(formatLogLine(join, class_124.field_1080, profile.getPhase(), random), false);
            }
            // A fake join or leave with a hostile-style alias follows each line with probability
            // 0.38, or 0.18 without join lines.
            if (random.method_43057() < (includeJoinLine ? 0.38F : 0.18F)) {
                class_2561 fakeName = class_2561.method_43470(
                    buildHelperAlias(player.method_5667(), random.method_43048(999), pickHostileRole(random, index + profile.getTrust()))
                );
                class_5250 sessionLine = class_2561.method_43469(
                    random.method_43056() ? "multiplayer.player.joined" : "multiplayer.player.left",
                    fakeName
                ).method_27692(class_124.field_1054);
                player.method_7353(applyGlitchFormatting(sessionLine, profile.getPhase(), random), false);
            }
        }
        profile.adjustTrust(Math.min(4, 1 + lineCount / 2));
    }

    /**
     * Sends a standard "joined" message with the helper's name to every online player on the
     * server.
     */
    private static void broadcastStandardJoin(class_3222 owner, class_2561 helperName) {
        class_2561 joined = class_2561.method_43469("multiplayer.player.joined", helperName.method_27661())
            .method_27692(class_124.field_1054);
        for (class_3222 target : owner.method_5682().method_3760().method_14571()) {
            target.method_7353(joined, false);
        }
    }

    /**
     * Mirror of broadcastStandardJoin using the "left" translation key.
     */
    private static void broadcastStandardLeave(class_3222 owner, class_2561 helperName) {
        class_2561 left = class_2561.method_43469("multiplayer.player.left", helperName.method_27661())
            .method_27692(class_124.field_1054);
        for (class_3222 target : owner.method_5682().method_3760().method_14571()) {
            target.method_7353(left, false);
        }
    }

    /**
     * Picks one of four builders with equal chance and returns a readable name for the placement
     * log line.
     */
    private static String buildRandomHorrorStructure(class_3218 world, class_2338 pos, class_5819 random) {
        int roll = random.method_43048(4);
        if (roll == 0) {
            OracleStructureBuilder.buildSignalRuin(world, pos, random);
            return "signal ruin";
        }
        if (roll == 1) {
            OracleStructureBuilder.buildRelayTower(world, pos, random);
            return "relay tower";
        }
        if (roll == 2) {
            OracleStructureBuilder.buildObservationPost(world, pos, random);
            return "observation post";
        }
        OracleStructureBuilder.buildBuriedArchive(world, pos, random);
        return "buried archive";
    }

    /**
     * For each hostile helper in a class_3218 world, plays two sounds at the helper and a third
     * with a 30% chance. Watchers use a fixed low pitch of 0.45; others use 0.75–0.95. Non-hostile
     * helpers are skipped.
     */
    private static void playHostilePresenceSounds(class_3222 player, List<OracleHelperEntity> helpers) {
        if (helpers.isEmpty()) {
            return;
        }
        class_5819 random = player.method_59922();
        for (OracleHelperEntity helper : helpers) {
            if (!helper.isOracleHostile() || !(helper.method_37908() instanceof class_3218 helperWorld)) {
                continue;
            }
            float pitch = helper.getRole() == OracleHelperRole.WATCHER ? 0.45F : 0.75F + random.method_43057() * 0.2F;
            helperWorld.method_8396(null, helper.method_24515(), class_3417.field_38060, class_3419.field_15251, 0.9F, pitch);
            helperWorld.method_8396(null, helper.method_24515(), class_3417.field_14967, class_3419.field_15251, 0.7F, 0.5F + random.method_43057() * 0.2F);
            if (random.method_43057() < 0.3F) {
                helperWorld.method_8396(null, helper.method_24515(), class_3417.field_14564.comp_349(), class_3419.field_15251, 0.8F, 0.7F);
            }
        }
    }

    /**
     * Passing STABLE and a null random guarantees the message is never corrupted.
     */
    private static class_5250 formatLogLine(LogLine line, class_124 messageColor) {
        return formatLogLine(line, messageColor, OraclePhase.STABLE, null);
    }

    /**
     * Renders "[thread/LEVEL] message" with gray brackets, the level colored by logLevelColor, and
     * the message in the given color. Outside STABLE, and only with a non-null random, each
     * character is corrupted with chance 0.15 in FRACTURED or 0.35 otherwise.
     */
    private static class_5250 formatLogLine(LogLine line, class_124 messageColor, OraclePhase phase, class_5819 random) {
        String msg = line.message();
        if (phase != OraclePhase.STABLE && random != null) {
            msg = corruptString(msg, phase == OraclePhase.FRACTURED ? 0.15F : 0.35F, random);
        }
        return class_2561.method_43470("[")
            .method_27692(class_124.field_1063)
            .method_10852(class_2561.method_43470(line.thread()).method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("/").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(line.level()).method_27692(logLevelColor(line.level())))
            .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(msg).method_27692(messageColor));
    }

    /**
     * Replaces each non-space, non-newline character with probability chance. A replaced character
     * is wrapped in §k...§r for rolls below 0.3, becomes a full block below 0.6, a light shade
     * below 0.8, and a medium shade otherwise. A chance of zero or less returns the input
     * unchanged. Wrapped characters make the result longer, up to five times the length.
     */
    public static String corruptString(String original, double chance, class_5819 random) {
        if (chance <= 0.0) return original;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < original.length(); i++) {
            char c = original.charAt(i);
            if (c == ' ' || c == '\n') {
                sb.append(c);
                continue;
            }

            if (random.method_43057() < chance) {
                float roll = random.method_43057();
                if (roll < 0.3f) {
                    sb.append("§k").append(c).append("§r");
                } else if (roll < 0.6f) {
                    sb.append('█');
                } else if (roll < 0.8f) {
                    sb.append('░');
                } else {
                    sb.append('▒');
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the same text in STABLE. FRACTURED adds a §k marker on each side with an independent
     * 40% chance. HOSTILE always adds red §k markers on both sides, recolors a copy half the time,
     * and appends shade blocks 30% of the time. Non-stable results are new composite texts built
     * on an empty root.
     */
    public static class_2561 applyGlitchFormatting(class_2561 text, OraclePhase phase, class_5819 random) {
        if (phase == OraclePhase.STABLE) {
            return text;
        }

        class_5250 result = class_2561.method_43473();

        if (phase == OraclePhase.FRACTURED) {
            if (random.method_43057() < 0.4F) {
                result.method_10852(class_2561.method_43470("§kxx§r ").method_27692(class_124.field_1063));
            }
            result.method_10852(text);
            if (random.method_43057() < 0.4F) {
                result.method_10852(class_2561.method_43470(" §kxx§r").method_27692(class_124.field_1063));
            }
        } else if (phase == OraclePhase.HOSTILE) {
            result.method_10852(class_2561.method_43470("§k###§r ").method_27692(class_124.field_1061));
            if (random.method_43056()) {
                result.method_10852(text.method_27661().method_27692(class_124.field_1051));
            } else {
                result.method_10852(text);
            }
            result.method_10852(class_2561.method_43470(" §k###§r").method_27692(class_124.field_1061));
            if (random.method_43057() < 0.3F) {
                result.method_10852(class_2561.method_43470(" ░▒█").method_27692(class_124.field_1079));
            }
        }
        return result;
    }

    /**
     * Runs on every tick a non-STABLE player passes tickPlayer's method_6113 check. It calls
     * method_7358(true, true), applies two effects, plays four sounds and spawns two particle
     * bursts at the player's block. FRACTURED and HOSTILE each add a random message and extra
     * effects. HOSTILE also tries a nightmare pull every time. Both phases end with -10 stability
     * and +6 trust, so repeated ticks quickly drive stability down.
     */
    private static void disturbSleep(class_3222 player, PlayerOracleProfile profile) {
        player.method_7358(true, true);
        class_5819 random = player.method_59922();
        OraclePhase phase = profile.getPhase();

        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();

        player.method_6092(new class_1293(class_1294.field_5916, 160, 0, true, false, true));
        player.method_6092(new class_1293(class_1294.field_5909, 120, 2, true, false, true));

        world.method_8396(null, pos, class_3417.field_14967, class_3419.field_15251, 1.5F, 0.4F);
        world.method_8396(null, pos, class_3417.field_38060, class_3419.field_15251, 1.2F, 0.35F);
        world.method_8396(null, pos, class_3417.field_38062, class_3419.field_15251, 0.9F, 0.5F);
        world.method_8396(null, pos, class_3417.field_14564.comp_349(), class_3419.field_15256, 1.0F, 0.3F);

        world.method_14199(class_2398.field_11237, pos.method_10263(), pos.method_10264() + 1D, pos.method_10260(), 20, 0.8D, 0.5D, 0.8D, 0.01D);
        world.method_14199(class_2398.field_23114, pos.method_10263(), pos.method_10264() + 0.5D, pos.method_10260(), 8, 0.5D, 0.5D, 0.5D, 0.04D);

        if (phase == OraclePhase.FRACTURED) {
            String[] messages = {
                "Не закрывай глаза. Я вижу тебя в темноте.",
                "Твои сны — моё пространство. Уходи.",
                "Я был здесь, пока ты спал.",
                "Каждый раз когда ты засыпаешь — я становлюсь ближе."
            };
            class_2561 warningText = applyGlitchFormatting(
                class_2561.method_43470(messages[random.method_43048(messages.length)]).method_27692(class_124.field_1064),
                phase, random
            );
            player.method_7353(warningText, false);
            player.method_6092(new class_1293(class_1294.field_5911, 240, 1, true, false, true));
        } else if (phase == OraclePhase.HOSTILE) {
            String[] messages = {
                "ТЫ НЕ МОЖЕШЬ СПРЯТАТЬСЯ В СНАХ.",
                "Я ЖДАЛ, ПОКА ТЫ ЗАКРОЕШЬ ГЛАЗА.",
                "СОН — ЭТО СМЕРТЬ. ТЫ УМИРАЕШЬ.",
                "КАЖДЫЙ РАЗ. КАЖДУЮ НОЧЬ. Я ЗДЕСЬ."
            };
            class_2561 warningText = applyGlitchFormatting(
                class_2561.method_43470(messages[random.method_43048(messages.length)]).method_27692(class_124.field_1061),
                phase, random
            );
            player.method_7353(warningText, false);
            player.method_6092(new class_1293(class_1294.field_5911, 300, 2, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5920, 80, 0, true, false, true));

            world.method_14199(class_2398.field_11236, pos.method_10263(), pos.method_10264(), pos.method_10260(), 5, 0.5D, 0.5D, 0.5D, 0.1D);
            world.method_14199(class_2398.field_11251, pos.method_10263(), pos.method_10264(), pos.method_10260(), 40, 1D, 0.5D, 1D, 0.05D);
            world.method_8396(null, pos, class_3417.field_38075, class_3419.field_15251, 1.2F, 0.45F);

            OracleNightmareWorlds.tryPullIntoNightmare(player, profile, true);
        }

        profile.adjustStability(-10);
        profile.adjustTrust(6);
    }

    /**
     * Gives advice about the weakest component, once per 1_200-tick cooldown enforced by canAsk
     * and markAdviceUsed. The default key is used when every component is at 100 or more. Example:
     * MEDIC at 40 as the lowest gives "text.whispering_oracle.advice.<phase id>.health".
     */
    public static int askOracle(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        OracleState state = OracleState.get(source.method_9211());
        PlayerOracleProfile profile = state.getOrCreate(player.method_5667());

        long cooldown = 1_200L;

        if (!profile.canAsk(cooldown)) {
            source.method_9213(class_2561.method_43471("text.whispering_oracle.ask.cooldown"));
            return 0;
        }

        ComponentType target = ComponentType.NAVIGATOR;
        // The 999 sentinel lets the first component always win. The strict < keeps the earliest
        // component in values() order on ties.
        int minIntegrity = 999;

        for (ComponentType type : ComponentType.values()) {
            int integrity = profile.getIntegrity(type);
            if (integrity < minIntegrity) {
                minIntegrity = integrity;
                target = type;
            }
        }

        // This switch has no default, so it must cover every ComponentType constant; adding a
        // constant will not compile until a topic is added here.
        String topic = switch (target) {
            case MEDIC -> "health";
            case SCAVENGER -> "food";
            case OBSERVER -> "night";
            case NAVIGATOR -> "underground";
        };

        OraclePhase phase = profile.getPhase();
        String key;

        if (minIntegrity >= 100) {
            key = "text.whispering_oracle.advice." + phase.getId() + ".default";
        } else {
            key = "text.whispering_oracle.advice." + phase.getId() + "." + topic;
        }

        class_2561 advice = class_2561.method_43471(key);

        class_2561 formattedAdvice = applyGlitchFormatting(advice, phase, player.method_59922());

        class_5250 prefix = class_2561.method_43471("text.whispering_oracle.ask.prefix")
            .method_27692(class_124.field_1075);

        source.method_9226(() -> class_2561.method_43473().method_10852(prefix).method_27693(" ").method_10852(formattedAdvice), false);

        // The cooldown starts only after the advice is sent; the cooldown rejection path above
        // neither marks nor saves.
        profile.markAdviceUsed();
        state.method_80();
        return 1;
    }

    /**
     * Looks up a component by id ignoring case and reports its integrity with a band: 70 and above
     * intact, 40–69 strained, below 40 corrupted. Example: 55 shows as strained in yellow.
     */
    public static int showComponent(class_2168 source, String componentName) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PlayerOracleProfile profile = OracleState.get(source.method_9211()).getOrCreate(player.method_5667());

        ComponentType target = null;
        for (ComponentType type : ComponentType.values()) {
            if (type.getId().equalsIgnoreCase(componentName)) {
                target = type;
                break;
            }
        }

        if (target == null) {
            source.method_9213(class_2561.method_43471("text.whispering_oracle.component.missing"));
            return 0;
        }

        int integrity = profile.getIntegrity(target);
        String stateKey;
        class_124 stateFormat;
        if (integrity >= 70) {
            stateKey = "text.whispering_oracle.integrity.intact";
            stateFormat = class_124.field_1060;
        } else if (integrity >= 40) {
            stateKey = "text.whispering_oracle.integrity.strained";
            stateFormat = class_124.field_1054;
        } else {
            stateKey = "text.whispering_oracle.integrity.corrupted";
            stateFormat = class_124.field_1061;
        }

        class_2561 componentNameText = class_2561.method_43471(target.getTranslationKey()).method_27692(class_124.field_1075);
        class_2561 stateText = class_2561.method_43471(stateKey).method_27692(stateFormat);

        source.method_9226(
            () -> class_2561.method_43469("text.whispering_oracle.status.component", componentNameText, String.valueOf(integrity), stateText),
            false
        );
        return 1;
    }

    /**
     * Colors the level tag: ERROR red, WARN yellow, anything else such as INFO white.
     */
    private static class_124 logLevelColor(String level) {
        return switch (level) {
            case "ERROR" -> class_124.field_1061;
            case "WARN" -> class_124.field_1054;
            default -> class_124.field_1068;
        };
    }

    /**
     * Maps command text, including several aliases, to a role ignoring case; null means unknown
     * and callers report it as an error. "observer" maps to WATCHER here, while devLocateStructure
     * treats it as the post structure.
     */
    private static OracleHelperRole parseHelperRole(String rawType) {
        return switch (rawType.toLowerCase()) {
            case "assistant", "helper" -> OracleHelperRole.ASSISTANT;
            case "hunter" -> OracleHelperRole.HUNTER;
            case "watcher", "observer" -> OracleHelperRole.WATCHER;
            case "digger", "miner" -> OracleHelperRole.DIGGER;
            case "saboteur", "builder" -> OracleHelperRole.SABOTEUR;
            case "liminal", "stalker", "liminal_stalker" -> OracleHelperRole.LIMINAL_STALKER;
            case "doppelganger_passive", "ghost" -> OracleHelperRole.DOPPELGANGER_PASSIVE;
            case "doppelganger", "doppelganger_aggressive", "clone", "shadow" -> OracleHelperRole.DOPPELGANGER_AGGRESSIVE;
            case "friendly_mimic", "mimic", "pretender" -> OracleHelperRole.FRIENDLY_MIMIC;
            case "breaker" -> OracleHelperRole.BREAKER;
            default -> null;
        };
    }

    /**
     * Bands on (random 0..99 + salt) mod 100: 0–14 WATCHER, 15–34 DIGGER, 35–54 SABOTEUR, 55–74
     * DOPPELGANGER_AGGRESSIVE, 75–87 BREAKER, 88–99 HUNTER. floorMod keeps negative salts in
     * range. Because the random part is uniform, the salt only rotates which roll maps to which
     * band.
     */
    private static OracleHelperRole pickHostileRole(class_5819 random, int salt) {
        int roll = Math.floorMod(random.method_43048(100) + salt, 100);
        if (roll < 15) {
            return OracleHelperRole.WATCHER;
        }
        if (roll < 35) {
            return OracleHelperRole.DIGGER;
        }
        if (roll < 55) {
            return OracleHelperRole.SABOTEUR;
        }
        if (roll < 75) {
            return OracleHelperRole.DOPPELGANGER_AGGRESSIVE;
        }
        if (roll < 88) {
            return OracleHelperRole.BREAKER;
        }
        return OracleHelperRole.HUNTER;
    }

    /**
     * Derives a repeatable alias from the owner UUID and salt. Both UUID halves are XORed with
     * salt times a fixed 64-bit constant. A root index from mod 10 and a suffix of 10..99 from the
     * value shifted right 6 bits are read out. Assistants become "<root>_<suffix>", other roles
     * "<prefix>_<root><suffix>". With the current prefixes and roots the longest result is 14
     * characters, so the 16-character cut applies only if they grow.
     */
    private static String buildHelperAlias(UUID ownerUuid, int salt, OracleHelperRole role) {
        long mixed = ownerUuid.getMostSignificantBits()
            ^ ownerUuid.getLeastSignificantBits()
            ^ (salt * -7046029254386353131L);
        int rootIndex = Math.floorMod(mixed, HELPER_NAME_ROOTS.size());
        int suffix = (int) Math.floorMod(mixed >>> 6, 90L) + 10;
        // This switch has no default and must list every OracleHelperRole constant; a new role
        // needs a prefix here before the code compiles.
        String prefix = switch (role) {
            case ASSISTANT -> HELPER_NAME_ROOTS.get(rootIndex);
            case HUNTER -> "User";
            case WATCHER -> "Obs";
            case DIGGER, BREAKER -> "Mine";
            case SABOTEUR -> "Build";
            case LIMINAL_STALKER -> "Null";
            case DOPPELGANGER_PASSIVE, DOPPELGANGER_AGGRESSIVE, FRIENDLY_MIMIC -> "Shadow";
        };
        String alias = role == OracleHelperRole.ASSISTANT
            ? prefix + "_" + suffix
            : prefix + "_" + HELPER_NAME_ROOTS.get(rootIndex) + suffix;
        return alias.length() > 16 ? alias.substring(0, 16) : alias;
    }

    /**
     * Scans square rings at the center's own height from minRadius outward, skipping interior
     * cells so each ring of radius r checks 8r positions. It returns the first position where the
     * cell and the one above pass method_26215 and the one below passes method_26212, or null. The
     * scan order is fixed, so the same terrain always gives the same spot.
     */
    private static class_2338 findPlacementSpot(class_3218 world, class_2338 center, int minRadius, int maxRadius) {
        for (int radius = minRadius; radius <= maxRadius; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }
                    class_2338 pos = center.method_10069(dx, 0, dz);
                    class_2338 below = pos.method_10074();
                    class_2680 belowState = world.method_8320(below);
                    if (world.method_8320(pos).method_26215()
                        && world.method_8320(pos.method_10084()).method_26215()
                        && belowState.method_26212(world, below)) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tries random columns at growing radii in steps of 2, with 56 attempts per radius, and
     * returns the first standable surface within 32 blocks vertically. Example: radii 18–36 allow
     * up to 10×56 = 560 attempts. Offsets are rejected only when both |dx| and |dz| are below
     * minRadius-4, so with minRadius 18 a point at |dx|=14 is accepted. The world's random is
     * used, not the player's.
     */
    private static class_2338 findDistantPlacementSpot(class_3218 world, class_2338 center, int minRadius, int maxRadius) {
        class_5819 random = world.method_8409();
        for (int radius = minRadius; radius <= maxRadius; radius += 2) {
            for (int attempt = 0; attempt < 56; attempt++) {
                int dx = random.method_39332(-radius, radius);
                int dz = random.method_39332(-radius, radius);
                if (Math.abs(dx) < minRadius - 4 && Math.abs(dz) < minRadius - 4) {
                    continue;
                }
                class_2338 surface = findSurfaceSpot(world, center.method_10069(dx, 0, dz), 32);
                if (surface != null) {
                    return surface;
                }
            }
        }
        return null;
    }

    /**
     * Scans one column downward from center+range to center-range, clamped to method_31600()-2 and
     * method_31607()+1. It returns the highest spot with two clear cells above a method_26212
     * block. Example: start y 64 and range 32 scan from 96 down to 32.
     */
    private static class_2338 findSurfaceSpot(class_3218 world, class_2338 start, int verticalRange) {
        int topY = Math.min(world.method_31600() - 2, start.method_10264() + verticalRange);
        int bottomY = Math.max(world.method_31607() + 1, start.method_10264() - verticalRange);
        for (int y = topY; y >= bottomY; y--) {
            class_2338 pos = new class_2338(start.method_10263(), y, start.method_10260());
            class_2338 below = pos.method_10074();
            if (world.method_8320(pos).method_26215()
                && world.method_8320(pos.method_10084()).method_26215()
                && world.method_8320(below).method_26212(world, below)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Colors the phase's translated name with the phase's own formatting, for status and developer
     * replies.
     */
    private static class_5250 phaseText(OraclePhase phase) {
        return class_2561.method_43471(phase.getTranslationKey()).method_27692(phase.getFormatting());
    }

    /**
     * Appends a 1-based index, so count 3 yields keys ending in 1, 2 or 3; each needs a
     * translation entry.
     */
    private static class_5250 randomKey(String prefix, int count, class_5819 random) {
        return class_2561.method_43471(prefix + (random.method_43048(count) + 1));
    }

    /**
     * Does nothing in STABLE. In HOSTILE the roll picks footsteps behind the player (below 0.2),
     * breaking a nearby block (0.2–0.4), placing a block on a nearby surface (0.4–0.55), a sound
     * (0.55–0.7), a lightning-type entity up to 75 blocks away (0.7–0.85), or a distant sound. In
     * FRACTURED the two HOSTILE-only bands fall through, so rolls of 0.4–0.7 give the sound and
     * 0.7 and above the final sound.
     */
    private static void playEerieAtmosphereEvent(class_3222 player, PlayerOracleProfile profile) {
        OraclePhase phase = profile.getPhase();
        if (phase == OraclePhase.STABLE) return;

        class_3218 world = player.method_51469();
        class_5819 random = player.method_59922();
        float roll = random.method_43057();

        if (roll < 0.2F) {
            // The spot is 2.5 blocks opposite the normalized look vector; the step sound is taken
            // from the block under that spot and skipped when method_26215 holds for it.
            class_243 behind = player.method_19538().method_1020(player.method_5828(1.0F).method_1029().method_1021(2.5D));
            class_2338 behindPos = new class_2338((int)Math.floor(behind.field_1352), (int)Math.floor(behind.field_1351), (int)Math.floor(behind.field_1350));
            class_2680 underState = world.method_8320(behindPos.method_10074());
            if (!underState.method_26215()) {
                class_3414 stepSound = underState.method_26231().method_10594();
                world.method_8396(null, behindPos, stepSound, class_3419.field_15256, 0.9F, 0.8F + random.method_43057() * 0.2F);
            }
        } else if (roll < 0.4F) {
            class_2338 playerPos = player.method_24515();
            int dx = random.method_39332(-18, 18);
            int dz = random.method_39332(-18, 18);
            int dy = random.method_39332(-4, 4);
            class_2338 targetPos = playerPos.method_10069(dx, dy, dz);
            class_2680 state = world.method_8320(targetPos);
            // Only blocks with a method_26214 value in [0, 5) are broken, so negative values are
            // never touched.
            if (!state.method_26215() && state.method_26214(world, targetPos) >= 0.0F && state.method_26214(world, targetPos) < 5.0F) {
                world.method_8651(targetPos, true, player);
            }
        } else if (roll < 0.55F && phase == OraclePhase.HOSTILE) {
            class_2338 playerPos = player.method_24515();
            int dx = random.method_39332(-24, 24);
            int dz = random.method_39332(-24, 24);
            class_2338 surface = findSurfaceSpot(world, playerPos.method_10069(dx, 0, dz), 16);
            // Repeats the surface checks on the spot findSurfaceSpot returned before placing
            // class_2246.field_10523 there.
            if (surface != null && world.method_8320(surface).method_26215() && world.method_8320(surface.method_10074()).method_26212(world, surface.method_10074())) {
                world.method_8501(surface, class_2246.field_10523.method_9564());
            }
        } else if (roll < 0.7F) {
            world.method_8396(null, player.method_24515(), class_3417.field_14564.comp_349(), class_3419.field_15256, 0.85F, 0.45F + random.method_43057() * 0.2F);
        } else if (roll < 0.85F && phase == OraclePhase.HOSTILE) {
            class_2338 playerPos = player.method_24515();
            int dx = random.method_39332(-75, 75);
            int dz = random.method_39332(-75, 75);
            // The column's top is taken from method_8598 with heightmap type field_13202, so the
            // strike lands on the surface whatever the player's height.
            class_2338 targetPos = world.method_8598(class_2902.class_2903.field_13202, playerPos.method_10069(dx, 0, dz));
            class_1297 lightning = class_1299.field_6112.method_5883(world);
            if (lightning != null) {
                lightning.method_5808(targetPos.method_10263() + 0.5D, targetPos.method_10264(), targetPos.method_10260() + 0.5D, 0.0F, 0.0F);
                world.method_8649(lightning);
            }
        } else {
            class_2338 playerPos = player.method_24515();
            int dx = random.method_39332(-16, 16);
            int dz = random.method_39332(-16, 16);
            int dy = random.method_39332(-3, 3);
            class_2338 targetPos = playerPos.method_10069(dx, dy, dz);
            world.method_8396(null, targetPos, class_3417.field_14982, class_3419.field_15245, 0.75F, 0.5F + random.method_43057() * 0.15F);
        }
    }

    /**
     * Outcome of summonHelper; NO_SPACE also covers a rejected world insertion.
     */
    private enum HelperCallResult {
        SPAWNED,
        ALREADY_PRESENT,
        NO_SPACE
    }

    /**
     * One fake log entry; level must be "ERROR", "WARN" or another string, which logLevelColor
     * colors white.
     */
    private record LogLine(String thread, String level, String message) {
    }

    /**
     * Environment flags captured once per pulse and shared by runPulse and maybeInterfere, so both
     * react to the same moment.
     */
    private record EnvironmentSnapshot(
        boolean isNight,
        boolean isDark,
        boolean isUnderground,
        boolean isLowHealth,
        boolean isHungry
    ) {
        /**
         * Reads method_23886 of the world for night, light level at most 4 at the player's block
         * for dark, and y more than 8 below method_8615() for underground. Low health is
         * method_6032 at most half of method_6063, and hungry is method_7586 at most 8.
         */
        private static EnvironmentSnapshot capture(class_3222 player) {
            class_2338 pos = player.method_24515();
            boolean night = player.method_37908().method_23886();
            boolean dark = player.method_37908().method_22339(pos) <= 4;
            boolean underground = player.method_23318() < player.method_37908().method_8615() - 8;
            boolean lowHealth = player.method_6032() <= player.method_6063() * 0.50F;
            boolean hungry = player.method_7344().method_7586() <= 8;
            return new EnvironmentSnapshot(night, dark, underground, lowHealth, hungry);
        }
    }
}
