/*
 * Builds and runs nine custom dimensions that players are sent into and must leave by meeting each
 * dimension's own exit rule. Players enter through tryPullIntoNightmare, tryUsePortal or
 * enterByName, which all go through enter(): it prepares the target world, shifts trust and
 * stability in the player's PlayerOracleProfile and teleports by server command. A world is built
 * once, guarded by a marker block under its arrival point, from an arrival scene plus a grid of
 * 56-block cells, each cell again marked by a block under its center; later entries only redo the
 * arrival pad, passages and lights. tickNightmare does nothing outside these worlds; inside them
 * it plays ambient effects, extends the cell grid around the player, spawns OracleHelperEntity
 * helpers owned by that player and checks the exit rule, which sends the player back through
 * enterOverworld. Exit progress lives in the profile's nightmare tick and hostile kill counters.
 */
package ru.d6761.whisperingoracle.world;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3719;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import ru.d6761.whisperingoracle.entity.OracleEntityTypes;
import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.state.PlayerOracleProfile;

/**
 * No instance state: every member is static, and the marker blocks written into each world record
 * what has already been generated.
 */
public final class OracleNightmareWorlds {
   /**
    * Keys under the whispering_oracle namespace, built by key(). tickNightmare, sceneCap,
    * arrivalFor and the builders compare world keys against these constants with ==, so a
    * dimension is recognised only through these exact instances.
    */
   public static final class_5321<class_1937> WATCHERS = key("watchers");
   public static final class_5321<class_1937> ARMY = key("army");
   public static final class_5321<class_1937> LIMINAL = key("liminal");
   public static final class_5321<class_1937> MINE = key("mine");
   public static final class_5321<class_1937> FOREST = key("forest");
   public static final class_5321<class_1937> DARK = key("dark");
   public static final class_5321<class_1937> OCEAN = key("ocean");
   public static final class_5321<class_1937> CITY = key("city");
   public static final class_5321<class_1937> ARCHIVE = key("archive");
   /**
    * Spacing of the generation grid. A cell spans 28 blocks each side of its center (57 wide,
    * inclusive), so neighbouring cells 56 apart share their edge row. prepareWorld's 7x7 block of
    * cells and generateDistantRing's floorToCell both step by this value, and every arrival point
    * has x and z of 0, so the two grids line up.
    */
   private static final int CELL_SIZE = 56;
   /**
    * prepareAll walks this list and isNightmareWorld tests membership in it; the random pickers in
    * tryPullIntoNightmare and tryUsePortal keep their own case lists, so adding a key here does
    * not make it reachable from them.
    */
   private static final List<class_5321<class_1937>> ALL = List.of(WATCHERS, ARMY, LIMINAL, MINE, FOREST, DARK, OCEAN, CITY, ARCHIVE);

   private OracleNightmareWorlds() {
   }

   /**
    * Prepares every nightmare dimension the server has loaded and skips keys for which method_3847
    * returns null. prepareWorld builds only when its marker block is missing, so repeated calls
    * redo just the arrival pad, passages and lights.
    */
   public static void prepareAll(MinecraftServer server) {
      for (class_5321<class_1937> key : ALL) {
         class_3218 world = server.method_3847(key);
         if (world != null) {
            prepareWorld(world, key);
         }
      }
   }

   /**
    * True when the world's key is one of the nine in ALL. tryPullIntoNightmare and tryUsePortal
    * use it to refuse a player who is already inside, and tickNightmare uses it to do nothing
    * elsewhere.
    */
   public static boolean isNightmareWorld(class_3218 world) {
      return ALL.contains(world.method_27983());
   }

   /**
    * Any one of three checks suffices: field_22423 one below the player, field_37571 at the
    * player's own spot, or the field_38420 marker one below. Its only caller, tryUsePortal,
    * refuses inside nightmare worlds, so these blocks count only where they are met in other
    * worlds.
    */
   public static boolean isPortalBlock(class_3218 world, class_2338 playerPos) {
      return world.method_8320(playerPos.method_10074()).method_27852(class_2246.field_22423)
              || world.method_8320(playerPos).method_27852(class_2246.field_37571)
              || world.method_8320(playerPos.method_10074()).method_27852(class_2246.field_38420);
   }

   /**
    * Order per call: ambient effects, then distant generation and the initial spawn, then the exit
    * checks in a fixed order, where the first exit met teleports the player and returns. Only when
    * no exit fires do the random helper spawn and the rare trust message run. Each counter is
    * cleared by the branch that consumes it; enter() also clears the nightmare tick counter.
    */
   public static void tickNightmare(class_3222 player, PlayerOracleProfile profile) {
      if (!(player.method_37908() instanceof class_3218 world) || !isNightmareWorld(world)) {
         return;
      }

      // Set to 18000 on every call rather than once at entry, so the value stays fixed for as long
      // as a player is inside.
      world.method_29199(18000L);
      applyAtmosphere(player, world);
      flickerLights(world, player);

      // Each time method_8510 is a multiple of 160 (e.g. 160, 320), cells two to four rings out
      // around the player's cell are generated, so new terrain appears ahead of a walking player.
      if (world.method_8510() % 160L == 0L) {
         generateDistantRing(player, world);
      }

      // Counts live helpers owned by this player within 200 of them. A fresh group is spawned only
      // when none are left, and the %10 test limits those attempts to every tenth tick rather than
      // every call.
      int entities = countSceneEntities(world, player.method_5667(), player.method_24515(), 200.0D);
      if (entities == 0 && world.method_8510() % 10L == 0L) {
         spawnInitialEntities(world, player, world.method_27983());
      }

      // The field_22423 block that prepareSafeArrival puts under the portal spot (origin offset 4,
      // 0, 4) is an exit in every nightmare dimension. It is checked before the per-dimension
      // exits, so standing on it returns the player whatever their progress.
      if (world.method_8320(player.method_24515().method_10074()).method_27852(class_2246.field_22423)) {
         enterOverworld(player);
         player.method_7353(class_2561.method_43470("Ты вернулся в обычный мир сквозь огонь душ.").method_27692(class_124.field_1075), false);
         return;
      }

      class_5321<class_1937> dimension = world.method_27983();

      // WATCHERS exit is survival: each call adds one to the profile's nightmare tick counter, and
      // at 1200 the counter is cleared and the player leaves. enter() also resets it, so every
      // visit starts from zero.
      if (dimension == WATCHERS) {
         int ticks = profile.addNightmareTick();
         if (ticks >= 1200) {
            profile.resetNightmareTicks();
            enterOverworld(player);
            player.method_7353(class_2561.method_43470("Кошмар отступает. Ты выжил.").method_27692(class_124.field_1060), false);
            return;
         }
      }

      // ARMY exits after three hostile kills recorded in the profile. The count is cleared before
      // leaving, since DARK and CITY read the same counter and enter() does not reset it.
      if (dimension == ARMY && profile.getHostileKillCount() >= 3) {
         profile.resetHostileKillCount();
         enterOverworld(player);
         player.method_7353(class_2561.method_43470("Охота окончена. Ты прорубил путь назад.").method_27692(class_124.field_1060), false);
         return;
      }

      // MINE exit is depth: y 12 or below, 24 blocks under the arrival height of 36. The built
      // mine spans y 34 to 46, so this point lies below all generated rock.
      if (dimension == MINE && player.method_23318() <= 12.0D) {
         enterOverworld(player);
         player.method_7353(class_2561.method_43470("Глубина отпустила тебя. Ты вернулся.").method_27692(class_124.field_1060), false);
         return;
      }

      // Both points share the player's y, so height does not affect distSq, which is compared
      // against 144*144 = 20736. The built room ends 112 from the center in x and z, so this exit
      // lies out in the generated cells beyond it.
      if (dimension == LIMINAL) {
         double distSq = player.method_24515().method_10262(new class_2338(0, player.method_31478(), 0));
         if (distSq >= (144.0D * 144.0D)) {
            enterOverworld(player);
            player.method_7353(class_2561.method_43470("Ты нашел выход из лабиринта.").method_27692(class_124.field_1060), false);
            return;
         }
      }

      // DARK exits after five counted events. Besides anything else that calls
      // adjustHostileKillCount, the proximity loop below raises this counter.
      if (dimension == DARK && profile.getHostileKillCount() >= 5) {
         profile.resetHostileKillCount();
         enterOverworld(player);
         player.method_7353(class_2561.method_43470("Тьма отступила. Ты нашёл выход.").method_27692(class_124.field_1060), false);
         return;
      }

      // Once every 20 ticks, a field_37571 found in the 7x7 square around the player at their own
      // height raises the counter the DARK exit reads. buildDarkCircle sets these blocks every 8
      // along the four axes out of the center, so walking an axis gathers the five needed.
      if (dimension == DARK && world.method_8510() % 20L == 0L) {
         class_2338 playerPos = player.method_24515();
         for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
               if (world.method_8320(playerPos.method_10069(dx, 0, dz)).method_27852(class_2246.field_37571)) {
                  profile.adjustHostileKillCount(1);
                  break;
               }
            }
         }
      }

      // OCEAN exit: nightmare ticks gather only while distToCenter, measured from (0, player y,
      // 0), is at most 100, and 600 of them send the player back.
      if (dimension == OCEAN) {
         double distToCenter = player.method_24515().method_10262(new class_2338(0, player.method_31478(), 0));
         if (distToCenter <= 100.0D) {
            // The tick counter is not reset on leaving the radius, so 600 ticks can be
            // gathered over several visits. enter() resets it.
            int ticks = profile.addNightmareTick();
            if (ticks >= 600) {
               profile.resetNightmareTicks();
               enterOverworld(player);
               player.method_7353(class_2561.method_43470("Волны успокоились. Ты выбрался на берег.").method_27692(class_124.field_1060), false);
               return;
            }
         }
      }

      // CITY exits after five counted kills; like ARMY, the shared counter is cleared before
      // leaving.
      if (dimension == CITY && profile.getHostileKillCount() >= 5) {
         profile.resetHostileKillCount();
         enterOverworld(player);
         player.method_7353(class_2561.method_43470("Город замолчал. Ты нашёл выход.").method_27692(class_124.field_1060), false);
         return;
      }

      // ARCHIVE exit needs the ticket that placeTicketBarrel stores. The main hand is checked
      // first, so when both hands hold a ticket only the main-hand stack loses one through
      // method_7934(1).
      if (dimension == ARCHIVE) {
         class_1799 mainHand = player.method_6047();
         class_1799 offHand = player.method_6079();
         if (isReturnTicket(mainHand) || isReturnTicket(offHand)) {
            if (isReturnTicket(mainHand)) {
               mainHand.method_7934(1);
            } else {
               offHand.method_7934(1);
            }
            enterOverworld(player);
            player.method_7353(class_2561.method_43470("Архивные данные поглотили тебя. Возврат осуществлен.").method_27692(class_124.field_1060), false);
            return;
         }
      }

      // FOREST exit: any helper owned by the player that comes within 5 of them sends the player
      // back, and no message is sent. FOREST watchers are spawned with an offset along z from the
      // center.
      if (dimension == FOREST && isNearForestBackTurn(player, world)) {
         enterOverworld(player);
         return;
      }

      // Rare extra spawn: only when fewer owned helpers are within 96 than sceneCap allows, and
      // only when method_43057 is below 0.004. spawnSceneEntity then re-checks the cap over 128,
      // so a helper between 96 and 128 away can still stop it. The spawn radius is 26 plus
      // method_43048(28).
      if (countSceneEntities(world, player.method_5667(), player.method_24515(), 96.0D) < sceneCap(world) && player.method_59922().method_43057() < 0.004F) {
         // LIMINAL gets LIMINAL_STALKER, ARMY and MINE get HUNTER, and every other dimension gets
         // WATCHER; the hostile flag on the next line is set for the same three dimensions that
         // get non-WATCHER roles.
         OracleHelperRole role = world.method_27983() == LIMINAL ? OracleHelperRole.LIMINAL_STALKER : (world.method_27983() != ARMY && world.method_27983() != MINE ? OracleHelperRole.WATCHER : OracleHelperRole.HUNTER);
         boolean hostile = world.method_27983() == LIMINAL || world.method_27983() == ARMY || world.method_27983() == MINE;
         spawnSceneEntity(world, player, role, 26 + player.method_59922().method_43048(28), hostile);
      }

      // When method_43057 is below 0.006, trust goes up by one, stability down by one, and a
      // log-styled line is sent to the player.
      if (player.method_59922().method_43057() < 0.006F) {
         profile.adjustTrust(1);
         profile.adjustStability(-1);
         player.method_7353(class_2561.method_43470("[Server thread/WARN] Dimension echo received for unloaded player copy").method_27692(class_124.field_1063), false);
      }
   }

   /**
    * Entry for pulls the player did not choose. Returns false when the player's world is not a
    * class_3218 or is already a nightmare world. A mild pull always goes to WATCHERS; a severe one
    * picks among the other eight, with cases 0 to 6 naming one key each and any other value
    * falling to ARCHIVE.
    */
   public static boolean tryPullIntoNightmare(class_3222 player, PlayerOracleProfile profile, boolean severe) {
      if (!(player.method_37908() instanceof class_3218 world) || isNightmareWorld(world)) {
         return false;
      }

      class_5321<class_1937> targetKey;
      if (severe) {
         switch (player.method_59922().method_43048(8)) {
            case 0 -> targetKey = ARMY;
            case 1 -> targetKey = LIMINAL;
            case 2 -> targetKey = MINE;
            case 3 -> targetKey = FOREST;
            case 4 -> targetKey = DARK;
            case 5 -> targetKey = OCEAN;
            case 6 -> targetKey = CITY;
            default -> targetKey = ARCHIVE;
         }
      } else {
         targetKey = WATCHERS;
      }

      return enter(player, profile, targetKey);
   }

   /**
    * Portal entry from outside the nightmare worlds, used when isPortalBlock matches at the
    * player's position. The pick covers all nine keys, WATCHERS included: cases 0 to 7 name one
    * each and any other value gives ARCHIVE.
    */
   public static boolean tryUsePortal(class_3222 player, PlayerOracleProfile profile) {
      if (!(player.method_37908() instanceof class_3218 world) || isNightmareWorld(world) || !isPortalBlock(world, player.method_24515())) {
         return false;
      }

      class_5321<class_1937> targetKey;
      switch (player.method_59922().method_43048(9)) {
         case 0 -> targetKey = WATCHERS;
         case 1 -> targetKey = ARMY;
         case 2 -> targetKey = LIMINAL;
         case 3 -> targetKey = MINE;
         case 4 -> targetKey = FOREST;
         case 5 -> targetKey = DARK;
         case 6 -> targetKey = OCEAN;
         case 7 -> targetKey = CITY;
         default -> targetKey = ARCHIVE;
      }

      return enter(player, profile, targetKey);
   }

   /**
    * Lower-cases the name and accepts two spellings per dimension, so "Sea" becomes "sea" and
    * enters OCEAN. "overworld" and "back" call enterOverworld directly and leave the profile
    * untouched; any other text returns false. Unlike the two entries above, it does not check
    * whether the player is already in a nightmare world.
    */
   public static boolean enterByName(class_3222 player, PlayerOracleProfile profile, String rawTarget) {
      String target = rawTarget.toLowerCase();
      if ("watcher".equals(target) || "watchers".equals(target)) return enter(player, profile, WATCHERS);
      if ("army".equals(target) || "copies".equals(target)) return enter(player, profile, ARMY);
      if ("liminal".equals(target) || "rooms".equals(target)) return enter(player, profile, LIMINAL);
      if ("mine".equals(target) || "mineshaft".equals(target)) return enter(player, profile, MINE);
      if ("forest".equals(target) || "trees".equals(target)) return enter(player, profile, FOREST);
      if ("dark".equals(target) || "darkness".equals(target)) return enter(player, profile, DARK);
      if ("ocean".equals(target) || "sea".equals(target)) return enter(player, profile, OCEAN);
      if ("city".equals(target) || "streets".equals(target)) return enter(player, profile, CITY);
      if ("archive".equals(target) || "memory".equals(target)) return enter(player, profile, ARCHIVE);
      if ("overworld".equals(target) || "back".equals(target)) return enterOverworld(player);
      return false;
   }

   /**
    * Shared entry path. Returns false when the server is null or the target dimension is not
    * loaded, and tells the player in the second case. Otherwise it prepares the target before
    * teleporting so the arrival area exists, changes trust by +10 and stability by -18, and resets
    * the nightmare tick counter used by the WATCHERS and OCEAN exits; the hostile kill counter is
    * not reset here.
    */
   private static boolean enter(class_3222 player, PlayerOracleProfile profile, class_5321<class_1937> targetKey) {
      MinecraftServer server = player.method_5682();
      if (server == null) {
         return false;
      }

      class_3218 target = server.method_3847(targetKey);
      if (target == null) {
         player.method_7353(class_2561.method_43470("[Server thread/ERROR] Dimension " + targetKey.method_29177() + " is not loaded").method_27692(class_124.field_1061), false);
         return false;
      }

      // Same point arrivalFor gives inside prepareWorld, so the teleport lands in the middle of
      // the pad that prepareSafeArrival builds.
      class_2338 arrival = arrivalFor(targetKey);
      prepareWorld(target, targetKey);
      profile.adjustTrust(10);
      profile.adjustStability(-18);
      profile.resetNightmareTicks();

      player.method_7353(class_2561.method_43470("[Server thread/WARN] Player dimension handoff accepted without return ticket").method_27692(class_124.field_1054), false);
      target.method_8396(null, arrival, class_3417.field_38060, class_3419.field_15251, 1.2F, 0.45F);

      // The teleport runs as an "execute in <dimension> run tp <name> x y z" command, with the
      // dimension from targetKey.method_29177() and the player named by profile name; for MINE the
      // coordinates are 0 36 0. The true result does not reflect whether the command succeeded.
      String command = "execute in " + targetKey.method_29177()
              + " run tp " + player.method_7334().getName()
              + " " + arrival.method_10263()
              + " " + arrival.method_10264()
              + " " + arrival.method_10260();
      // Dispatched from the server's own command source, so it does not depend on the player's
      // permissions.
      server.method_3734().method_44252(server.method_3739(), command);
      return true;
   }

   /**
    * Keeps the player's current x and z and sets y to max(80, overworld.method_8615() + 8): 63
    * gives max(80, 71) = 80, while 100 gives 108. A 5x5 field_29031 pad goes one below the landing
    * spot and a 3x3 space four high (y 0 to 3) is filled with field_10124 before the teleport.
    * Profile counters are left to the callers.
    */
   private static boolean enterOverworld(class_3222 player) {
      MinecraftServer server = player.method_5682();
      if (server == null) {
         return false;
      }

      class_3218 overworld = server.method_30002();
      class_2338 arrival = new class_2338(player.method_31477(), Math.max(80, overworld.method_8615() + 8), player.method_31479());
      fill(overworld, arrival.method_10069(-2, -1, -2), arrival.method_10069(2, -1, 2), class_2246.field_29031);
      fill(overworld, arrival.method_10069(-1, 0, -1), arrival.method_10069(1, 3, 1), class_2246.field_10124);
      String command = "execute in minecraft:overworld run tp " + player.method_7334().getName()
              + " " + arrival.method_10263()
              + " " + arrival.method_10264()
              + " " + arrival.method_10260();
      server.method_3734().method_44252(server.method_3739(), command);
      return true;
   }

   /**
    * Builds once, then does upkeep on every call. The field_38420 marker three below the origin
    * records that the arrival scene and the 49 cells (offsets -168 to 168 in steps of 56) exist.
    * Cells built here get a null owner, so they spawn no helpers.
    */
   private static void prepareWorld(class_3218 world, class_5321<class_1937> key) {
      class_2338 origin = arrivalFor(key);
      // The center cell's own marker sits two below the origin, so this world marker three below
      // is a separate block and does not make generateCell skip anything.
      if (!world.method_8320(origin.method_10087(3)).method_27852(class_2246.field_38420)) {
         buildArrivalScene(world, origin, key);
         for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
               generateCell(world, origin.method_10069(dx * CELL_SIZE, 0, dz * CELL_SIZE), null);
            }
         }
         // Placed after the cells because their fills can cover this spot; the OCEAN cell's water
         // reaches three below its center.
         place(world, origin.method_10087(3), class_2246.field_38420);
      }

      // These two run on every entry, after any build, so the arrival pad, passages, barrel and
      // lights are redone even when the world already exists.
      prepareSafeArrival(world, origin);
      refreshArrivalScene(world, origin, key);
   }

   /**
    * Dispatches on the key; ARCHIVE and any key not matched above go to buildArchive. Every
    * builder here receives a null owner.
    */
   private static void buildArrivalScene(class_3218 world, class_2338 origin, class_5321<class_1937> key) {
      if (key == WATCHERS) {
         buildWatcherField(world, origin, null);
      } else if (key == ARMY) {
         buildArmyYard(world, origin, null);
      } else if (key == LIMINAL) {
         buildLiminalRoom(world, origin, null);
      } else if (key == MINE) {
         buildEndlessMine(world, origin, null);
      } else if (key == FOREST) {
         buildBackTurnForest(world, origin, null);
      } else if (key == DARK) {
         buildDarkCircle(world, origin, null);
      } else if (key == OCEAN) {
         buildOcean(world, origin, null);
      } else if (key == CITY) {
         buildCity(world, origin, null);
      } else {
         buildArchive(world, origin, null);
      }
   }

   /**
    * Every 80 ticks, a dimension-specific sound plays at the player's spot offset in x and z by
    * method_39332(-16, 16); the last branch serves WATCHERS, ARMY and DARK. A second sound plays
    * every 200 ticks with offsets from method_39332(-22, 22), so both play on multiples of 400.
    * tickHeartbeat is called on every call and gates itself.
    */
   private static void applyAtmosphere(class_3222 player, class_3218 world) {
      class_5321<class_1937> dim = world.method_27983();
      if (world.method_8510() % 80L == 0L) {
         class_2338 randomPos = player.method_24515().method_10069(world.method_8409().method_39332(-16, 16), 0, world.method_8409().method_39332(-16, 16));
         if (dim == OCEAN) {
            world.method_8396(null, randomPos, class_3417.field_14951, class_3419.field_15256, 0.9F, 0.85F + world.method_8409().method_43057() * 0.15F);
         } else if (dim == FOREST) {
            world.method_8396(null, randomPos, class_3417.field_14573, class_3419.field_15256, 0.3F, 0.5F + world.method_8409().method_43057() * 0.2F);
            if (world.method_8409().method_43057() < 0.3F) {
               world.method_8396(null, randomPos, class_3417.field_14967, class_3419.field_15251, 0.2F, 0.4F);
            }
         } else if (dim == CITY) {
            world.method_8396(null, randomPos, class_3417.field_24064, class_3419.field_15256, 0.4F, 0.6F + world.method_8409().method_43057() * 0.3F);
         } else if (dim == ARCHIVE) {
            world.method_8396(null, randomPos, class_3417.field_28081, class_3419.field_15256, 0.35F, 0.7F + world.method_8409().method_43057() * 0.2F);
         } else if (dim == MINE) {
            world.method_8396(null, randomPos, class_3417.field_28973, class_3419.field_15256, 0.25F, 0.5F + world.method_8409().method_43057() * 0.3F);
         } else if (dim == LIMINAL) {
            world.method_8396(null, randomPos, class_3417.field_26982, class_3419.field_15256, 0.2F, 0.3F + world.method_8409().method_43057() * 0.2F);
         } else {
            world.method_8396(null, randomPos, class_3417.field_14564.comp_349(), class_3419.field_15256, 0.7F, 0.45F + world.method_8409().method_43057() * 0.2F);
         }
      }

      if (world.method_8510() % 200L == 0L) {
         class_2338 stalkerPos = player.method_24515().method_10069(world.method_8409().method_39332(-22, 22), 0, world.method_8409().method_39332(-22, 22));
         world.method_8396(null, stalkerPos, class_3417.field_14967, class_3419.field_15251, 0.4F, 0.35F);
      }

      tickHeartbeat(player, world);
   }

   /**
    * WATCHERS arrival: a 193x193 floor (-96 to 96 inclusive) and field_22110 posts every 16 from
    * -88 to 88, 12 per row and 144 in all. A tower rises where |x| + |z| is a multiple of 32: (8,
    * 24) gives 32 and gets one, while (8, 8) gives 16 and does not.
    */
   private static void buildWatcherField(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -1, -96), origin.method_10069(96, -1, 96), class_2246.field_10458);
      for (int x = -88; x <= 88; x += 16) {
         for (int z = -88; z <= 88; z += 16) {
            place(world, origin.method_10069(x, 0, z), class_2246.field_22110);
            if ((Math.abs(x) + Math.abs(z)) % 32 == 0) {
               tower(world, origin.method_10069(x, 0, z), class_2246.field_23869);
            }
         }
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.WATCHER, 4, 52, false);
   }

   /**
    * ARMY arrival: walls every 22 from -88 to 88, nine per direction, three wide and four high (y
    * 0 to 3), crossing over the full span to form a grid of yards. The origin lies on the x = 0
    * and z = 0 walls; prepareSafeArrival clears that spot later.
    */
   private static void buildArmyYard(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -1, -96), origin.method_10069(96, -1, 96), class_2246.field_29223);
      for (int x = -88; x <= 88; x += 22) {
         fill(world, origin.method_10069(x, 0, -88), origin.method_10069(x + 2, 3, 88), class_2246.field_10576);
      }
      for (int z = -88; z <= 88; z += 22) {
         fill(world, origin.method_10069(-88, 0, z), origin.method_10069(88, 3, z + 2), class_2246.field_10576);
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.HUNTER, 12, 48, true);
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.DIGGER, 4, 42, true);
   }

   /**
    * LIMINAL arrival: floor at -1 and ceiling at 8 over 112 each way, with walls every 14 (17 per
    * direction, y 0 to 7) that make 14-block rooms. field_10070 is set at y 1 in the x-walls every
    * 28 along z, and carveLiminalPassages then cuts long corridors through the rooms.
    */
   private static void buildLiminalRoom(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-112, -1, -112), origin.method_10069(112, -1, 112), class_2246.field_9978);
      fill(world, origin.method_10069(-112, 8, -112), origin.method_10069(112, 8, 112), class_2246.field_9978);
      for (int x = -112; x <= 112; x += 14) {
         fill(world, origin.method_10069(x, 0, -112), origin.method_10069(x, 7, 112), class_2246.field_10107);
         for (int z = -98; z <= 98; z += 28) {
            place(world, origin.method_10069(x, 1, z), class_2246.field_10070);
         }
      }
      for (int z = -112; z <= 112; z += 14) {
         fill(world, origin.method_10069(-112, 0, z), origin.method_10069(112, 7, z), class_2246.field_10107);
      }
      carveLiminalPassages(world, origin);
      addLowLights(world, origin, LIMINAL, 104, 28);
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.LIMINAL_STALKER, 2, 44, true);
   }

   /**
    * MINE arrival: solid field_28888 from y -2 to 10 over 96 each way, then 17 tunnels per
    * direction every 12, four wide and five high, with field_28896 floors. The light points every
    * 24 from -84 fall on tunnel starts (-84 = -96 + 12), so each lies inside a tunnel crossing.
    */
   private static void buildEndlessMine(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -2, -96), origin.method_10069(96, 10, 96), class_2246.field_28888);
      for (int x = -96; x <= 96; x += 12) {
         clearTunnel(world, origin.method_10069(x, 0, -96), origin.method_10069(x + 3, 4, 96));
      }
      for (int z = -96; z <= 96; z += 12) {
         clearTunnel(world, origin.method_10069(-96, 0, z), origin.method_10069(96, 4, z + 3));
      }
      for (int x = -84; x <= 84; x += 24) {
         for (int z = -84; z <= 84; z += 24) {
            place(world, origin.method_10069(x, 1, z), class_2246.field_22110);
            place(world, origin.method_10069(x, 0, z), class_2246.field_10167);
         }
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.DIGGER, 8, 50, true);
   }

   /**
    * FOREST arrival: 17 x 17 = 289 trees every 11 from -88 to 88, one of them at the origin, whose
    * lower part prepareSafeArrival later clears.
    */
   private static void buildBackTurnForest(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -1, -96), origin.method_10069(96, -1, 96), class_2246.field_10520);
      for (int x = -88; x <= 88; x += 11) {
         for (int z = -88; z <= 88; z += 11) {
            placeTree(world, origin.method_10069(x, 0, z));
         }
      }
      spawnSceneGroup(world, origin.method_10069(0, 0, 36), ownerUuid, OracleHelperRole.WATCHER, 3, 38, false);
   }

   /**
    * DARK arrival: floor and ceiling nine blocks apart over 88 each way, plus field_37571 at
    * distances 8 to 64 in steps of 8 along the four axes, 32 blocks in all, which the DARK tick
    * check counts toward the exit.
    */
   private static void buildDarkCircle(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-88, -1, -88), origin.method_10069(88, -1, 88), class_2246.field_10458);
      fill(world, origin.method_10069(-88, 8, -88), origin.method_10069(88, 8, 88), class_2246.field_10458);
      for (int radius = 8; radius <= 64; radius += 8) {
         place(world, origin.method_10069(radius, 0, 0), class_2246.field_37571);
         place(world, origin.method_10069(-radius, 0, 0), class_2246.field_37571);
         place(world, origin.method_10069(0, 0, radius), class_2246.field_37571);
         place(world, origin.method_10069(0, 0, -radius), class_2246.field_37571);
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.WATCHER, 4, 42, false);
   }

   /**
    * OCEAN arrival: a three-deep field_10382 layer (y -3 to -1) over 96 each way, a 15x15
    * field_10297 pad at the center with a 7x7 field_10102 layer on top, and 49 small 7x7 pads
    * every 28 from -84, each with a field_22110 on it.
    */
   private static void buildOcean(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -3, -96), origin.method_10069(96, -1, 96), class_2246.field_10382);
      fill(world, origin.method_10069(-7, -1, -7), origin.method_10069(7, -1, 7), class_2246.field_10297);
      fill(world, origin.method_10069(-3, 0, -3), origin.method_10069(3, 0, 3), class_2246.field_10102);
      for (int x = -84; x <= 84; x += 28) {
         for (int z = -84; z <= 84; z += 28) {
            fill(world, origin.method_10069(x - 3, -1, z - 3), origin.method_10069(x + 3, -1, z + 3), class_2246.field_10297);
            place(world, origin.method_10069(x, 0, z), class_2246.field_22110);
         }
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.WATCHER, 2, 46, false);
   }

   /**
    * CITY arrival: field_10038 ground, six-wide field_10458 road strips every 28 from -84, and 36
    * buildings every 28 from -70. A building spans its center plus or minus 5, e.g. -75 to -65,
    * which fits between the roads at -84 to -79 and -56 to -51.
    */
   private static void buildCity(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-96, -1, -96), origin.method_10069(96, -1, 96), class_2246.field_10038);
      for (int x = -84; x <= 84; x += 28) {
         fill(world, origin.method_10069(x, 0, -96), origin.method_10069(x + 5, 0, 96), class_2246.field_10458);
      }
      for (int z = -84; z <= 84; z += 28) {
         fill(world, origin.method_10069(-96, 0, z), origin.method_10069(96, 0, z + 5), class_2246.field_10458);
      }
      for (int x = -70; x <= 70; x += 28) {
         for (int z = -70; z <= 70; z += 28) {
            // Height is 8 + |x + z| % 12, so (-70, 14) gives 56 % 12 = 8 and a height of 16, while
            // (14, 14) gives 28 % 12 = 4 and a height of 12.
            building(world, origin.method_10069(x, 0, z), 8 + Math.abs(x + z) % 12);
         }
      }
      spawnSceneGroup(world, origin, ownerUuid, OracleHelperRole.WATCHER, 2, 54, false);
   }

   /**
    * ARCHIVE arrival: floor at -1 and ceiling at 9 over 144 each way, three-wide field_10504 rows
    * every 16 from -136 (y 0 to 7), lower field_10576 cross rows every 32 (y 0 to 3), and
    * field_28108 at y 1 every 32 from -112. No helper group is spawned, in line with sceneCap
    * returning 0 for ARCHIVE.
    */
   private static void buildArchive(class_3218 world, class_2338 origin, UUID ownerUuid) {
      fill(world, origin.method_10069(-144, -1, -144), origin.method_10069(144, -1, 144), class_2246.field_28892);
      fill(world, origin.method_10069(-144, 9, -144), origin.method_10069(144, 9, 144), class_2246.field_28892);
      for (int x = -136; x <= 136; x += 16) {
         fill(world, origin.method_10069(x, 0, -136), origin.method_10069(x + 2, 7, 136), class_2246.field_10504);
      }
      for (int z = -136; z <= 136; z += 32) {
         fill(world, origin.method_10069(-136, 0, z), origin.method_10069(136, 3, z + 2), class_2246.field_10576);
      }
      for (int x = -112; x <= 112; x += 32) {
         for (int z = -112; z <= 112; z += 32) {
            place(world, origin.method_10069(x, 1, z), class_2246.field_28108);
         }
      }
      carveArchivePassages(world, origin);
      addLowLights(world, origin, ARCHIVE, 136, 24);
   }

   /**
    * The barrel sits inside the area the cells, the safe arrival and the passages clear, so it is
    * placed by refreshArrivalScene, after them, on every prepare.
    */
   private static void placeTicketBarrel(class_3218 world, class_2338 origin) {
      // Three along z from the origin, inside the 9x9 box that prepareSafeArrival fills with
      // field_10124.
      class_2338 barrelPos = origin.method_10069(0, 0, 3);
      place(world, barrelPos, class_2246.field_16328);
      // The stack is stored only when the block entity there is a class_3719; method_5447 puts it
      // in slot 0.
      if (world.method_8321(barrelPos) instanceof class_3719 barrel) {
         class_1799 ticket = new class_1799(class_1802.field_8407);
         // isReturnTicket looks for this same "Return Ticket" text in method_7964, together with
         // the item type field_8407.
         ticket.method_57379(class_9334.field_49631, class_2561.method_43470("Return Ticket").method_27692(class_124.field_1065));
         barrel.method_5447(0, ticket);
      }
   }

   /**
    * Snaps the player's position to the cell grid, e.g. x = -30 gives -56 and x = 100 gives 56,
    * then visits the 9x9 block of offsets around it. Offsets with edge below 2 (the inner 3x3) are
    * skipped, leaving 72 cells. Each sits at this dimension's arrival height, so the marker test
    * finds cells built by prepareWorld too. New cells are owned by the player, so their helper
    * groups can spawn.
    */
   private static void generateDistantRing(class_3222 player, class_3218 world) {
      int baseX = floorToCell(player.method_31477(), CELL_SIZE);
      int baseZ = floorToCell(player.method_31479(), CELL_SIZE);
      for (int dx = -4; dx <= 4; dx++) {
         for (int dz = -4; dz <= 4; dz++) {
            int edge = Math.max(Math.abs(dx), Math.abs(dz));
            if (edge >= 2) {
               class_2338 cell = new class_2338(baseX + dx * CELL_SIZE, arrivalFor(world.method_27983()).method_10264(), baseZ + dz * CELL_SIZE);
               if (!isCellGenerated(world, cell)) {
                  generateCell(world, cell, player.method_5667());
               }
            }
         }
      }
   }

   /**
    * A cell counts as built when its field_38420 marker sits two below its center; generateCell
    * writes that marker before anything else.
    */
   private static boolean isCellGenerated(class_3218 world, class_2338 cell) {
      return world.method_8320(cell.method_10087(2)).method_27852(class_2246.field_38420);
   }

   /**
    * Writes the marker, lays the dimension's terrain over 28 each side of the center, and finishes
    * with low lights: radius 24 with step 16 gives x and z of -24, -8, 8 and 24, so 16 spots plus
    * two fixed ones. Helpers spawn only when ownerUuid is set and sceneCap allows. A cell in a
    * dimension not listed below gets only the marker and lights.
    */
   private static void generateCell(class_3218 world, class_2338 cell, UUID ownerUuid) {
      place(world, cell.method_10087(2), class_2246.field_38420);

      if (world.method_27983() == WATCHERS) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_10458);
         tower(world, cell.method_10069(world.method_8409().method_39332(-16, 16), 0, world.method_8409().method_39332(-16, 16)), class_2246.field_23869);
         spawnSceneGroup(world, cell, ownerUuid, OracleHelperRole.WATCHER, 1, 30, false);
      } else if (world.method_27983() == ARMY) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_28896);
         fill(world, cell.method_10069(-28, 0, 0), cell.method_10069(28, 2, 0), class_2246.field_10576);
         fill(world, cell.method_10069(0, 0, -28), cell.method_10069(0, 2, 28), class_2246.field_10576);
         spawnSceneGroup(world, cell, ownerUuid, OracleHelperRole.HUNTER, 2, 24, true);
      } else if (world.method_27983() == LIMINAL) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_9978);
         fill(world, cell.method_10069(-28, 7, -28), cell.method_10069(28, 7, 28), class_2246.field_9978);
         fill(world, cell.method_10069(-28, 0, -28), cell.method_10069(28, 6, -28), class_2246.field_10107);
         fill(world, cell.method_10069(-28, 0, 28), cell.method_10069(28, 6, 28), class_2246.field_10107);
         fill(world, cell.method_10069(-28, 0, -28), cell.method_10069(-28, 6, 28), class_2246.field_10107);
         fill(world, cell.method_10069(28, 0, -28), cell.method_10069(28, 6, 28), class_2246.field_10107);
         if (world.method_8409().method_43056()) {
            fill(world, cell.method_10069(-2, 0, -28), cell.method_10069(2, 6, 28), class_2246.field_10107);
         } else {
            fill(world, cell.method_10069(-28, 0, -2), cell.method_10069(28, 6, 2), class_2246.field_10107);
         }
         carveCellPassages(world, cell);
         addLowLights(world, cell, LIMINAL, 24, 16);
         spawnSceneGroup(world, cell, ownerUuid, OracleHelperRole.LIMINAL_STALKER, 1, 20, true);
      } else if (world.method_27983() == MINE) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, 8, 28), class_2246.field_28888);
         clearTunnel(world, cell.method_10069(-28, 0, -2), cell.method_10069(28, 4, 2));
         clearTunnel(world, cell.method_10069(-2, 0, -28), cell.method_10069(2, 4, 28));
         place(world, cell.method_10069(0, 1, 0), class_2246.field_22110);
      } else if (world.method_27983() == FOREST) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_10520);
         for (int x = -22; x <= 22; x += 11) {
            for (int z = -22; z <= 22; z += 11) {
               placeTree(world, cell.method_10069(x, 0, z));
            }
         }
         spawnSceneGroup(world, cell.method_10069(0, 0, 20), ownerUuid, OracleHelperRole.WATCHER, 1, 10, false);
      } else if (world.method_27983() == DARK) {
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_10458);
         fill(world, cell.method_10069(-28, 7, -28), cell.method_10069(28, 7, 28), class_2246.field_10458);
         spawnSceneGroup(world, cell, ownerUuid, OracleHelperRole.WATCHER, 1, 30, false);
      } else if (world.method_27983() == OCEAN) {
         fill(world, cell.method_10069(-28, -3, -28), cell.method_10069(28, -1, 28), class_2246.field_10382);
         // The water fill covers the marker, so it is placed again.
         place(world, cell.method_10087(2), class_2246.field_38420);
         // Only when method_43048(3) returns 0 does the cell get a 9x9 field_10297 pad with a
         // field_22110 on it; other ocean cells stay open water.
         if (world.method_8409().method_43048(3) == 0) {
            fill(world, cell.method_10069(-4, -1, -4), cell.method_10069(4, -1, 4), class_2246.field_10297);
            place(world, cell.method_10069(0, 0, 0), class_2246.field_22110);
         }
      } else if (world.method_27983() == CITY) {
         // CITY cell: a five-wide road cross (0 to 4 along its short side). When method_43056 is
         // true, a building is added at a random offset with height 8 plus method_43048(10).
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_10038);
         fill(world, cell.method_10069(-28, 0, 0), cell.method_10069(28, 0, 4), class_2246.field_10458);
         fill(world, cell.method_10069(0, 0, -28), cell.method_10069(4, 0, 28), class_2246.field_10458);
         if (world.method_8409().method_43056()) {
            building(world, cell.method_10069(world.method_8409().method_39332(-14, 14), 0, world.method_8409().method_39332(-14, 14)), 8 + world.method_8409().method_43048(10));
         }
      } else if (world.method_27983() == ARCHIVE) {
         // ARCHIVE cell: floor and ceiling at -1 and 7, and field_10504 rows five wide along both
         // center lines before carveCellPassages runs.
         fill(world, cell.method_10069(-28, -1, -28), cell.method_10069(28, -1, 28), class_2246.field_28892);
         fill(world, cell.method_10069(-28, 7, -28), cell.method_10069(28, 7, 28), class_2246.field_28892);
         fill(world, cell.method_10069(-2, 0, -28), cell.method_10069(2, 6, 28), class_2246.field_10504);
         fill(world, cell.method_10069(-28, 0, -2), cell.method_10069(28, 6, 2), class_2246.field_10504);
         carveCellPassages(world, cell);
      }

      addLowLights(world, cell, world.method_27983(), 24, 16);
   }

   /**
    * Runs on every prepare after prepareSafeArrival. It re-opens the LIMINAL and ARCHIVE corridors
    * that the 7x7 cells wrote over and re-places the ticket barrel. Lights use radius 136 for
    * ARCHIVE and 88 otherwise, and step 20 for MINE and 24 otherwise: 88 with 24 gives -88, -64,
    * ... 80, eight per row, 64 spots plus two fixed ones.
    */
   private static void refreshArrivalScene(class_3218 world, class_2338 origin, class_5321<class_1937> key) {
      if (key == LIMINAL) {
         carveLiminalPassages(world, origin);
      } else if (key == ARCHIVE) {
         carveArchivePassages(world, origin);
         placeTicketBarrel(world, origin);
      }
      addLowLights(world, origin, key, key == ARCHIVE ? 136 : 88, key == MINE ? 20 : 24);
   }

   /**
    * A 13x13 field_29031 pad one below the origin and a 9x9 space six high (y 0 to 5) filled with
    * field_10124, with the world's field_38420 marker at the pad's center. Helpers within
    * method_1014(10) of the origin that pass method_5805 are passed to method_31472. The portal
    * pair is placed last, so the fill above does not remove it.
    */
   private static void prepareSafeArrival(class_3218 world, class_2338 origin) {
      fill(world, origin.method_10069(-6, -1, -6), origin.method_10069(6, -1, 6), class_2246.field_29031);
      fill(world, origin.method_10069(-4, 0, -4), origin.method_10069(4, 5, 4), class_2246.field_10124);
      place(world, origin.method_10069(0, -1, 0), class_2246.field_38420);
      world.method_8390(OracleHelperEntity.class, new class_238(origin).method_1014(10.0D), class_1309::method_5805).forEach(class_1297::method_31472);
      class_2338 portalPos = origin.method_10069(4, 0, 4);
      // This field_22423 is the block tickNightmare checks under the player to send them back to
      // the overworld.
      place(world, portalPos.method_10074(), class_2246.field_22423);
      place(world, portalPos, class_2246.field_22089);
   }

   /**
    * Fills the box with field_10124, then lays field_28896 over the row one below min's y across
    * the full x and z span, giving the tunnel a floor.
    */
   private static void clearTunnel(class_3218 world, class_2338 min, class_2338 max) {
      fill(world, min, max, class_2246.field_10124);
      fill(world, new class_2338(min.method_10263(), min.method_10264() - 1, min.method_10260()), new class_2338(max.method_10263(), min.method_10264() - 1, max.method_10260()), class_2246.field_28896);
   }

   /**
    * Eight corridors per axis at -98 to 98 in steps of 28, five wide and seven high (y 0 to 6),
    * over the full 112 each way, plus a five-wide cross through the origin. Each of these lines,
    * e.g. -98 = -112 + 14, is a wall line of buildLiminalRoom, so every second wall becomes a
    * corridor and the crossing walls get openings.
    */
   private static void carveLiminalPassages(class_3218 world, class_2338 origin) {
      for (int x = -98; x <= 98; x += 28) {
         clearPassage(world, origin.method_10069(x - 2, 0, -112), origin.method_10069(x + 2, 6, 112));
      }
      for (int z = -98; z <= 98; z += 28) {
         clearPassage(world, origin.method_10069(-112, 0, z - 2), origin.method_10069(112, 6, z + 2));
      }
      clearPassage(world, origin.method_10069(-112, 0, -2), origin.method_10069(112, 6, 2));
      clearPassage(world, origin.method_10069(-2, 0, -112), origin.method_10069(2, 6, 112));
   }

   /**
    * Nine corridors per axis, each from x - 2 to x + 4 (seven wide) and seven high, plus an
    * 11-wide cross through the origin reaching 144. Each corridor falls in the gap between
    * field_10504 rows, e.g. -130 to -124 between the rows at -136 and -120, and cuts through the
    * field_10576 cross rows.
    */
   private static void carveArchivePassages(class_3218 world, class_2338 origin) {
      for (int x = -128; x <= 128; x += 32) {
         clearPassage(world, origin.method_10069(x - 2, 0, -136), origin.method_10069(x + 4, 6, 136));
      }
      for (int z = -128; z <= 128; z += 32) {
         clearPassage(world, origin.method_10069(-136, 0, z - 2), origin.method_10069(136, 6, z + 4));
      }
      clearPassage(world, origin.method_10069(-144, 0, -5), origin.method_10069(144, 6, 5));
      clearPassage(world, origin.method_10069(-5, 0, -144), origin.method_10069(5, 6, 144));
   }

   /**
    * A 7-wide, 6-high cross through the cell from edge to edge, cutting through any walls on its
    * center lines.
    */
   private static void carveCellPassages(class_3218 world, class_2338 cell) {
      clearPassage(world, cell.method_10069(-28, 0, -3), cell.method_10069(28, 5, 3));
      clearPassage(world, cell.method_10069(-3, 0, -28), cell.method_10069(3, 5, 28));
   }

   private static void clearPassage(class_3218 world, class_2338 min, class_2338 max) {
      fill(world, min, max, class_2246.field_10124);
   }

   /**
    * Grid of candidate spots from -radius up to radius in steps of step, e.g. radius 24 with step
    * 16 gives -24, -8, 8 and 24. The two fixed spots at (4, 0, 4) and (-4, 0, -4) sit inside the
    * arrival pad's cleared area when origin is an arrival point.
    */
   private static void addLowLights(class_3218 world, class_2338 origin, class_5321<class_1937> key, int radius, int step) {
      for (int x = -radius; x <= radius; x += step) {
         for (int z = -radius; z <= radius; z += step) {
            placeLowLight(world, origin.method_10069(x, 0, z), key);
         }
      }
      placeLowLight(world, origin.method_10069(4, 0, 4), key);
      placeLowLight(world, origin.method_10069(-4, 0, -4), key);
   }

   /**
    * Outside OCEAN, a light is placed only where the spot passes method_26215 and the block below
    * passes method_26212. CITY uses field_10523, which flickerLights toggles with field_10363; the
    * rest use field_22110, which it toggles with field_22092.
    */
   private static void placeLowLight(class_3218 world, class_2338 pos, class_5321<class_1937> key) {
      // Ocean skips that check and replaces the block one below the spot, which lies in the water
      // layer, unless it is the portal's crying obsidian.
      if (key == OCEAN && !world.method_8320(pos.method_10074()).method_27852(class_2246.field_22423)) {
         place(world, pos.method_10074(), class_2246.field_10174);
         return;
      }
      if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
         place(world, pos, key == CITY ? class_2246.field_10523 : class_2246.field_22110);
      }
   }

   /**
    * Trunk from y 0 to 7. The canopy box (plus or minus 2, y 5 to 9) includes the trunk column, so
    * the top three trunk blocks become field_10035, and the field_37569 at y 1 replaces a trunk
    * block because it is placed last.
    */
   private static void placeTree(class_3218 world, class_2338 origin) {
      for (int y = 0; y <= 7; y++) {
         place(world, origin.method_10086(y), class_2246.field_10010);
      }
      fill(world, origin.method_10069(-2, 5, -2), origin.method_10069(2, 9, 2), class_2246.field_10035);
      place(world, origin.method_10069(0, 1, 0), class_2246.field_37569);
   }

   /**
    * Column from y 0 to 8 of the given block, field_10576 on both x sides at y 0, 3 and 6, and a
    * field_22110 cap at y 9.
    */
   private static void tower(class_3218 world, class_2338 origin, class_2248 block) {
      for (int y = 0; y <= 8; y++) {
         place(world, origin.method_10086(y), block);
         if (y % 3 == 0) {
            place(world, origin.method_10069(1, y, 0), class_2246.field_10576);
            place(world, origin.method_10069(-1, y, 0), class_2246.field_10576);
         }
      }
      place(world, origin.method_10086(9), class_2246.field_22110);
   }

   /**
    * Shell from plus or minus 5 and y 0 to height, hollowed from plus or minus 3 and y 0 to height
    * - 1, which leaves walls two thick and a roof one block thick at height. field_10070 goes on
    * the four outer faces every 3 from y 2 (height 8 gives y 2 and 5), and field_10523 sits on top
    * at height + 1.
    */
   private static void building(class_3218 world, class_2338 origin, int height) {
      fill(world, origin.method_10069(-5, 0, -5), origin.method_10069(5, height, 5), class_2246.field_10038);
      fill(world, origin.method_10069(-3, 0, -3), origin.method_10069(3, height - 1, 3), class_2246.field_10124);
      for (int y = 2; y < height; y += 3) {
         place(world, origin.method_10069(5, y, 0), class_2246.field_10070);
         place(world, origin.method_10069(-5, y, 0), class_2246.field_10070);
         place(world, origin.method_10069(0, y, 5), class_2246.field_10070);
         place(world, origin.method_10069(0, y, -5), class_2246.field_10070);
      }
      place(world, origin.method_10069(0, height + 1, 0), class_2246.field_10523);
   }

   /**
    * Any live helper owned by the player within 5 counts, whatever its role.
    */
   private static boolean isNearForestBackTurn(class_3222 player, class_3218 world) {
      return countSceneEntities(world, player.method_5667(), player.method_24515(), 5.0D) > 0;
   }

   /**
    * Upper bound on owned helpers near a spawn point; ARCHIVE's 0 stops every spawn there, and
    * OCEAN and CITY fall through to 5.
    */
   private static int sceneCap(class_3218 world) {
      if (world.method_27983() == ARCHIVE) {
         return 0;
      }
      if (world.method_27983() == LIMINAL) {
         return 3;
      }
      if (world.method_27983() == ARMY || world.method_27983() == MINE) {
         return 8;
      }
      if (world.method_27983() == WATCHERS || world.method_27983() == DARK || world.method_27983() == FOREST) {
         return 4;
      }
      return 5;
   }

   /**
    * Each member uses radius + index, so count 4 with radius 32 tries radii 32, 33, 34 and 35.
    * Each spawn re-checks the cap, so a group can stop short when helpers are already nearby.
    */
   private static void spawnSceneGroup(class_3218 world, class_2338 center, UUID ownerUuid, OracleHelperRole role, int count, int radius, boolean hostile) {
      if (ownerUuid == null || sceneCap(world) <= 0) {
         return;
      }
      for (int index = 0; index < count; index++) {
         spawnSceneEntity(world, center, ownerUuid, role, radius + index, hostile);
      }
   }

   /**
    * Centers the spawn on the player and makes the player its owner.
    */
   private static void spawnSceneEntity(class_3218 world, class_3222 player, OracleHelperRole role, int radius, boolean hostile) {
      spawnSceneEntity(world, player.method_24515(), player.method_5667(), role, radius, hostile);
   }

   /**
    * Refuses when there is no owner or the cap is already reached within 128 of the center, then
    * asks findOpenSpawn for a spot. The helper stands at the block's center (+0.5 in x and z) with
    * yaw method_43057() * 360 and keeps that spot as its home.
    */
   private static void spawnSceneEntity(class_3218 world, class_2338 center, UUID ownerUuid, OracleHelperRole role, int radius, boolean hostile) {
      if (ownerUuid == null || countSceneEntities(world, ownerUuid, center, 128.0D) >= sceneCap(world)) {
         return;
      }

      class_2338 pos = findOpenSpawn(world, center, radius);
      if (pos == null) {
         return;
      }

      OracleHelperEntity helper = new OracleHelperEntity(OracleEntityTypes.ORACLE_HELPER, world);
      helper.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, world.method_8409().method_43057() * 360.0F, 0.0F);
      helper.setOwnerUuid(ownerUuid);
      helper.setRole(role);
      helper.setOracleHostile(hostile);
      helper.setHomePos(pos);
      helper.method_5665(null);
      helper.method_5880(false);
      helper.method_5834(false);
      helper.method_5971();
      world.method_8649(helper);
   }

   /**
    * Tries 40 random columns, each scanned from center y + 6 down to center y - 6 (13 levels); the
    * first match wins, so higher spots are preferred. With center y 88 the scan runs 94 down to
    * 82. Returns null after 40 misses, and callers then skip the spawn.
    */
   private static class_2338 findOpenSpawn(class_3218 world, class_2338 center, int radius) {
      for (int attempt = 0; attempt < 40; attempt++) {
         int x = center.method_10263() + world.method_8409().method_39332(-radius, radius);
         int z = center.method_10260() + world.method_8409().method_39332(-radius, radius);
         for (int y = center.method_10264() + 6; y >= center.method_10264() - 6; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()
                    && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
               return pos;
            }
         }
      }
      return null;
   }

   /**
    * Returns 0 for a null owner. Otherwise counts helpers passing method_5805 whose owner equals
    * ownerUuid inside the box from method_1014(radius); equals is called on the non-null argument,
    * so helpers without an owner never match.
    */
   private static int countSceneEntities(class_3218 world, UUID ownerUuid, class_2338 center, double radius) {
      if (ownerUuid == null) {
         return 0;
      }
      return world.method_8390(OracleHelperEntity.class, new class_238(center).method_1014(radius), helper -> helper.method_5805() && ownerUuid.equals(helper.getOwnerUuid())).size();
   }

   /**
    * Every arrival point has x and z of 0. WATCHERS and any key not listed fall through to y 88,
    * the same as DARK.
    */
   private static class_2338 arrivalFor(class_5321<class_1937> key) {
      if (key == ARMY) {
         return new class_2338(0, 82, 0);
      }
      if (key == LIMINAL) {
         return new class_2338(0, 96, 0);
      }
      if (key == MINE) {
         return new class_2338(0, 36, 0);
      }
      if (key == FOREST) {
         return new class_2338(0, 72, 0);
      }
      if (key == DARK) {
         return new class_2338(0, 88, 0);
      }
      if (key == OCEAN) {
         return new class_2338(0, 70, 0);
      }
      if (key == CITY) {
         return new class_2338(0, 76, 0);
      }
      if (key == ARCHIVE) {
         return new class_2338(0, 84, 0);
      }
      return new class_2338(0, 88, 0);
   }

   /**
    * floorDiv rounds toward negative infinity: -30 gives -1 and so -56, where plain division would
    * give 0; 100 gives 56.
    */
   private static int floorToCell(int value, int cellSize) {
      return Math.floorDiv(value, cellSize) * cellSize;
   }

   /**
    * Builds the key under class_7924.field_41223 with namespace whispering_oracle and the given
    * path.
    */
   private static class_5321<class_1937> key(String path) {
      return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("whispering_oracle", path));
   }

   /**
    * Bounds are inclusive on every axis, and a min above max on any axis places nothing. A
    * one-level floor from -96 to 96 makes 193 * 193 = 37249 place calls.
    */
   private static void fill(class_3218 world, class_2338 min, class_2338 max, class_2248 block) {
      for (int x = min.method_10263(); x <= max.method_10263(); x++) {
         for (int y = min.method_10264(); y <= max.method_10264(); y++) {
            for (int z = min.method_10260(); z <= max.method_10260(); z++) {
               place(world, new class_2338(x, y, z), block);
            }
         }
      }
   }

   /**
    * Every block in this class is written through here with flag 3 to method_8652.
    */
   private static void place(class_3218 world, class_2338 pos, class_2248 block) {
      world.method_8652(pos, block.method_9564(), 3);
   }

   /**
    * Empty stacks and other item types return false, as does a null name. The name test is a
    * substring match, so any name containing "Return Ticket" passes.
    */
   private static boolean isReturnTicket(class_1799 stack) {
      if (stack.method_7960() || !stack.method_31574(class_1802.field_8407)) {
         return false;
      }
      class_2561 name = stack.method_7964();
      return name != null && name.getString().contains("Return Ticket");
   }

   /**
    * Runs every 20 ticks and considers live hostile helpers within the box around the player,
    * whatever their owner. Volume and pitch grow as the nearest one closes in: at distance 6,
    * volume is 0.75, played at 1.125 after the 1.5 factor, and pitch is 0.8 + 0.75 * 0.4 = 1.1.
    */
   private static void tickHeartbeat(class_3222 player, class_3218 world) {
      if (world.method_8510() % 20L != 0L) {
         return;
      }

      List<OracleHelperEntity> nearby = world.method_8390(OracleHelperEntity.class, new class_238(player.method_24515()).method_1014(24.0D),
              helper -> helper.method_5805() && helper.isOracleHostile());

      if (nearby.isEmpty()) {
         return;
      }

      // 999 only seeds the search; the list is non-empty here, so the first helper's distance
      // always replaces it.
      double minDist = 999.0;
      for (OracleHelperEntity helper : nearby) {
         double dist = player.method_5739(helper);
         if (dist < minDist) {
            minDist = dist;
         }
      }

      float volume = (float) (1.0 - (minDist / 24.0));
      float pitch = (float) (0.8f + (1.0 - (minDist / 24.0)) * 0.4f);

      world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
              class_3417.field_38068, class_3419.field_15256, volume * 1.5f, pitch);
   }

   /**
    * Runs every 40 ticks and returns unless method_43057 is at most 0.35, then scans 33 x 9 x 33 =
    * 9801 positions around the player. turnOff is chosen once for the whole pass. Off states
    * always switch back on at the next pass that reaches them, so a dark lamp stays dark only
    * until then. A field_22110 with turnOff false is set to itself, so it gets just the sound and
    * particles.
    */
   private static void flickerLights(class_3218 world, class_3222 player) {
      if (world.method_8510() % 40L == 0L) {
         if (world.method_8409().method_43057() > 0.35F) return;

         class_2338 center = player.method_24515();
         int radius = 16;
         boolean turnOff = world.method_8409().method_43056();

         for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
               for (int dz = -radius; dz <= radius; dz++) {
                  class_2338 pos = center.method_10069(dx, dy, dz);
                  class_2680 state = world.method_8320(pos);
                  if (state.method_27852(class_2246.field_22110)) {
                     world.method_8396(null, pos, class_3417.field_19199, class_3419.field_15245, 0.25F, 1.1F);
                     world.method_14199(class_2398.field_11251, pos.method_10263() + 0.5D, pos.method_10264() + 0.6D, pos.method_10260() + 0.5D, 6, 0.1D, 0.1D, 0.1D, 0.01D);
                     if (turnOff) {
                        world.method_8652(pos, class_2246.field_22092.method_9564(), 3);
                     } else {
                        world.method_8652(pos, class_2246.field_22110.method_9564(), 3);
                     }
                  } else if (state.method_27852(class_2246.field_22092)) {
                     world.method_8652(pos, class_2246.field_22110.method_9564(), 3);
                  } else if (state.method_27852(class_2246.field_10523)) {
                     world.method_8396(null, pos, class_3417.field_19199, class_3419.field_15245, 0.2F, 1.3F);
                     world.method_14199(class_2398.field_11251, pos.method_10263() + 0.5D, pos.method_10264() + 0.6D, pos.method_10260() + 0.5D, 4, 0.05D, 0.1D, 0.05D, 0.01D);
                     if (turnOff) {
                        world.method_8652(pos, class_2246.field_10363.method_9564(), 3);
                     }
                  } else if (state.method_27852(class_2246.field_10363)) {
                     world.method_8652(pos, class_2246.field_10523.method_9564(), 3);
                  }
               }
            }
         }
      }
   }

   /**
    * Called only when the player owns no live helper within 200. Groups are centered on the
    * player; ARCHIVE has no branch and spawns nothing.
    */
   private static void spawnInitialEntities(class_3218 world, class_3222 player, class_5321<class_1937> key) {
      UUID uuid = player.method_5667();
      class_2338 origin = player.method_24515();

      if (key == WATCHERS) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.WATCHER, 4, 32, false);
      } else if (key == ARMY) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.HUNTER, 6, 30, true);
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.DIGGER, 2, 28, true);
      } else if (key == LIMINAL) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.LIMINAL_STALKER, 2, 28, true);
      } else if (key == MINE) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.DIGGER, 4, 24, true);
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.HUNTER, 2, 30, true);
      } else if (key == FOREST) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.WATCHER, 3, 30, false);
      } else if (key == DARK) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.WATCHER, 4, 28, false);
      } else if (key == OCEAN) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.WATCHER, 2, 34, false);
      } else if (key == CITY) {
         spawnSceneGroup(world, origin, uuid, OracleHelperRole.WATCHER, 3, 40, true);
      }
   }
}
