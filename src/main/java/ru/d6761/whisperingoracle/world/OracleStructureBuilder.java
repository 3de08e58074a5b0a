/*
 * Builds small decorated structures straight into a server world by writing blocks one at a time
 * at offsets from an origin position. Each public builder lays floors, walls, columns or towers
 * with the private helpers fill, hollowBox, clear and scatter, then adds marker columns and a
 * container whose slots get named paper or a written book. Every write goes through place, so a
 * later write at the same position replaces an earlier one, and the order of calls inside a
 * builder decides the final shape. The random source only picks scatter spots and a few coin-flip
 * choices.
 */
package ru.d6761.whisperingoracle.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3719;
import net.minecraft.class_5819;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Only static builders; the private constructor keeps it from being instantiated.
 */
public final class OracleStructureBuilder {
	private OracleStructureBuilder() {
	}

	/**
	 * Lays a 5x5 floor one block below the origin, puts a container at the origin and three blocks
	 * beside it, then fills slots 0, 1, 5, 6 and, on a coin flip, 7, leaving the other slots
	 * empty.
	 */
	public static void buildCalibrationCache(class_3218 world, class_2338 origin, class_5819 random) {
		fill(world, origin.method_10069(-2, -1, -2), origin.method_10069(2, -1, 2), class_2246.field_9989);
		place(world, origin.method_10069(0, 0, 0), class_2246.field_16328);
		place(world, origin.method_10069(-1, 0, 0), class_2246.field_27099);
		place(world, origin.method_10069(1, 0, 0), class_2246.field_10523);
		place(world, origin.method_10069(0, 0, 1), class_2246.field_28108);

		// Items are only added when the block entity at the origin matches the barrel type;
		// otherwise the builder ends with an empty structure and no error.
		if (world.method_8321(origin) instanceof class_3719 barrel) {
			barrel.method_5447(0, namedPaper("Calibration: stand still when the helper joins."));
			barrel.method_5447(1, namedPaper("The Oracle says this cache is safe. It has said that before."));
			barrel.method_5447(5, new class_1799(class_1802.field_8229, 3));
			barrel.method_5447(6, new class_1799(class_1802.field_8810, 8));
			if (random.method_43056()) {
				barrel.method_5447(7, new class_1799(class_1802.field_8620, 2));
			}
		}
	}

	/**
	 * Scatter runs before the ring and pillars, so scattered blocks that land on those spots are
	 * overwritten by the later writes.
	 */
	public static void buildSignalRuin(class_3218 world, class_2338 origin, class_5819 random) {
		fill(world, origin.method_10069(-4, -1, -4), origin.method_10069(4, -1, 4), class_2246.field_29222);
		scatter(world, origin, class_2246.field_37568, 18, 5, random);
		scatter(world, origin, class_2246.field_10091, 10, 4, random);

		// The rows at z = -4 and z = 4 span the corners, and each block picks one of two blocks on
		// its own coin flip.
		for (int x = -4; x <= 4; x++) {
			place(world, origin.method_10069(x, 0, -4), random.method_43056() ? class_2246.field_28900 : class_2246.field_29222);
			place(world, origin.method_10069(x, 0, 4), random.method_43056() ? class_2246.field_28900 : class_2246.field_29222);
		}
		// z runs only from -3 to 3 because the corners are already set; the east side skips z = 0,
		// leaving a one-block gap at (4, 0, 0).
		for (int z = -3; z <= 3; z++) {
			place(world, origin.method_10069(-4, 0, z), class_2246.field_29222);
			if (z != 0) {
				place(world, origin.method_10069(4, 0, z), class_2246.field_28900);
			}
		}
		// Two pillars four blocks tall stand just inside the ring at opposite corners (-3, -3) and
		// (3, 3).
		for (int y = 0; y <= 3; y++) {
			place(world, origin.method_10069(-3, y, -3), class_2246.field_38420);
			place(world, origin.method_10069(3, y, 3), class_2246.field_38420);
		}

		place(world, origin.method_10069(0, 0, 0), class_2246.field_37571);
		place(world, origin.method_10069(1, 0, 0), class_2246.field_10523);
		place(world, origin.method_10069(-1, 0, 1), class_2246.field_27099);
		placePortalMarker(world, origin.method_10069(0, 0, 2));
		placeLoreBarrel(world, origin.method_10069(2, 0, -2), "Relay Log 01", List.of(
			"The Oracle learned the player's route before the player moved.",
			"Test staff called it prediction. The logs call it correction.",
			"Do not destroy helper bodies. Replication count increases after disposal."
		));
	}

	/**
	 * Builds a 17 by 13 room with a floor below, a ceiling ring, work stations along both long
	 * sides, two containers with books and a marker column.
	 */
	public static void buildAbandonedLab(class_3218 world, class_2338 origin, class_5819 random) {
		fill(world, origin.method_10069(-8, -1, -6), origin.method_10069(8, -1, 6), class_2246.field_28892);
		// The interior gets the same block clear writes, so the room is emptied from y 0 to 4, and
		// y 5 becomes the solid roof.
		hollowBox(world, origin.method_10069(-8, 0, -6), origin.method_10069(8, 5, 6), class_2246.field_10038, class_2246.field_10124);

		// These two loops replace roof blocks one step in from the walls, at z = ±5 and x = ±7.
		for (int x = -7; x <= 7; x++) {
			place(world, origin.method_10069(x, 5, -5), class_2246.field_10576);
			place(world, origin.method_10069(x, 5, 5), class_2246.field_10576);
		}
		for (int z = -5; z <= 5; z++) {
			place(world, origin.method_10069(-7, 5, z), class_2246.field_10576);
			place(world, origin.method_10069(7, 5, z), class_2246.field_10576);
		}

		// This opening in the z = -6 wall must come after hollowBox, or the shell would fill it
		// again.
		clear(world, origin.method_10069(0, 0, -6), origin.method_10069(2, 3, -6));
		place(world, origin.method_10069(0, 0, 0), class_2246.field_38420);
		place(world, origin.method_10069(0, 1, 0), class_2246.field_37570);
		place(world, origin.method_10069(0, 2, 0), class_2246.field_10524);
		place(world, origin.method_10069(0, 3, 0), class_2246.field_10576);

		// x steps by 4, giving stations at -6, -2, 2 and 6 on each of the rows z = -3 and z = 3.
		for (int x = -6; x <= 6; x += 4) {
			place(world, origin.method_10069(x, 0, -3), class_2246.field_10237);
			place(world, origin.method_10069(x, 1, -3), class_2246.field_10091);
			place(world, origin.method_10069(x, 0, 3), class_2246.field_10237);
			place(world, origin.method_10069(x, 1, 3), class_2246.field_10377);
		}
		// z takes -4, 0 and 4; the later lore barrels at (-6, 0, -4) and (6, 0, 4) replace the
		// blocks placed here at y 0, while the blocks above (6, 0, 4) stay.
		for (int z = -4; z <= 4; z += 4) {
			place(world, origin.method_10069(-6, 0, z), class_2246.field_10593);
			place(world, origin.method_10069(6, 0, z), class_2246.field_23985);
			place(world, origin.method_10069(6, 1, z), class_2246.field_23985);
			place(world, origin.method_10069(6, 2, z), class_2246.field_27171);
		}

		// Both scatters work one block above the origin; the second cannot use spots the first
		// already filled, so its 18 attempts may place fewer blocks.
		scatter(world, origin.method_10084(), class_2246.field_10343, 24, 7, random);
		scatter(world, origin.method_10084(), class_2246.field_37569, 18, 6, random);
		placeLoreBarrel(world, origin.method_10069(-6, 0, -4), "Lab Log A-17", List.of(
			"Project ORACLE was designed to guide lost players back to safety.",
			"The assistant copied skin, gait and mining habits to improve trust.",
			"The first hostile phase began after a tester killed the copy."
		));
		placeLoreBarrel(world, origin.method_10069(6, 0, 4), "Incident Report", List.of(
			"Rollback failed: game mode restored itself to survival without operator input.",
			"Entity pathing bypassed sealed doors by placing blocks vertically.",
			"Recommendation: stop calling it an AI. It answers to player names now."
		));
		// The marker's lower block at y -1 replaces a floor block.
		placePortalMarker(world, origin.method_10069(0, 0, 5));
	}

	/**
	 * Builds a 7x7 base and a column ten blocks tall with a block on each of its four sides, a
	 * platform, a cap and a container.
	 */
	public static void buildRelayTower(class_3218 world, class_2338 origin, class_5819 random) {
		fill(world, origin.method_10069(-3, -1, -3), origin.method_10069(3, -1, 3), class_2246.field_28896);
		for (int y = 0; y <= 9; y++) {
			// Even levels use one block and odd levels another, so y 0, 2, 4, 6 and 8 match.
			place(world, origin.method_10069(0, y, 0), y % 2 == 0 ? class_2246.field_10085 : class_2246.field_27119);
			place(world, origin.method_10069(1, y, 0), class_2246.field_10576);
			place(world, origin.method_10069(-1, y, 0), class_2246.field_10576);
			place(world, origin.method_10069(0, y, 1), class_2246.field_10576);
			place(world, origin.method_10069(0, y, -1), class_2246.field_10576);
		}

		// This 5x5 layer covers the column and its sides at y 7, replacing what the loop put
		// there.
		fill(world, origin.method_10069(-2, 7, -2), origin.method_10069(2, 7, 2), class_2246.field_10453);
		place(world, origin.method_10069(0, 10, 0), class_2246.field_27171);
		place(world, origin.method_10069(0, 6, -2), class_2246.field_28108);
		place(world, origin.method_10069(2, 0, 2), class_2246.field_10523);
		placePortalMarker(world, origin.method_10069(0, 0, -2));
		scatter(world, origin, class_2246.field_10091, 14, 5, random);
		placeLoreBarrel(world, origin.method_10069(-2, 0, 2), "Relay Log C-04", List.of(
			"The tower does not transmit outward. It listens inward.",
			"Nearby fake players appeared in tab completion before they existed.",
			"When the signal peaks, do not look directly at the observer."
		));
	}

	/**
	 * Builds a 9x9 walled room four blocks tall with a doorway, a row set into the back wall,
	 * fixtures and a book container.
	 */
	public static void buildObservationPost(class_3218 world, class_2338 origin, class_5819 random) {
		fill(world, origin.method_10069(-4, -1, -4), origin.method_10069(4, -1, 4), class_2246.field_9989);
		hollowBox(world, origin.method_10069(-4, 0, -4), origin.method_10069(4, 3, 4), class_2246.field_10075, class_2246.field_10124);
		// Cuts a doorway three wide and three tall into the z = -4 wall after the shell is built.
		clear(world, origin.method_10069(-1, 0, -4), origin.method_10069(1, 2, -4));
		for (int x = -2; x <= 2; x++) {
			// These blocks replace part of the back wall at y 2, from x = -2 to 2.
			place(world, origin.method_10069(x, 2, 4), class_2246.field_10070);
		}
		place(world, origin.method_10069(0, 0, 2), class_2246.field_16330);
		place(world, origin.method_10069(0, 1, 2), class_2246.field_28108);
		place(world, origin.method_10069(-3, 0, 3), class_2246.field_27099);
		place(world, origin.method_10069(3, 0, 3), class_2246.field_10343);
		placePortalMarker(world, origin.method_10069(0, 0, -2));
		// Scatter spots at offset ±4 hit the walls, which are not empty, so those attempts place
		// nothing.
		scatter(world, origin.method_10084(), class_2246.field_37569, 10, 4, random);
		placeLoreBarrel(world, origin.method_10069(3, 0, -2), "Observer Note", List.of(
			"Watcher entities vanish when approached, but their footsteps continue.",
			"They do not chase. They wait for the player to become curious.",
			"If one leaves the game, another may already be standing behind terrain."
		));
	}

	/**
	 * The room's centre is six blocks below the origin, so the shell spans origin y -6 to -2 and
	 * the floor sits at -7.
	 */
	public static void buildBuriedArchive(class_3218 world, class_2338 origin, class_5819 random) {
		class_2338 room = origin.method_10087(6);
		hollowBox(world, room.method_10069(-5, 0, -5), room.method_10069(5, 4, 5), class_2246.field_28900, class_2246.field_10124);
		fill(world, room.method_10069(-5, -1, -5), room.method_10069(5, -1, 5), class_2246.field_29223);
		// The top layer inside the walls gets a second block, leaving the shell's edge as a rim.
		fill(world, room.method_10069(-4, 4, -4), room.method_10069(4, 4, 4), class_2246.field_28896);
		// The shaft is cleared after the shell and roof, so it opens from the surface into the room.
		clear(world, origin.method_10069(-1, -5, -1), origin.method_10069(1, 0, 1));

		// Stations at x = -4, -2, 0, 2 and 4 on both z = -4 and z = 4.
		for (int x = -4; x <= 4; x += 2) {
			place(world, room.method_10069(x, 0, -4), class_2246.field_40276);
			place(world, room.method_10069(x, 0, 4), class_2246.field_40276);
		}
		for (int z = -2; z <= 2; z += 2) {
			place(world, room.method_10069(-4, 0, z), class_2246.field_10504);
			place(world, room.method_10069(4, 0, z), class_2246.field_10504);
		}

		// The centre column is placed after the shaft is cleared, so it stands inside the shaft
		// from room y 0 to 3.
		place(world, room.method_10069(0, 0, 0), class_2246.field_38420);
		place(world, room.method_10069(0, 1, 0), class_2246.field_37571);
		place(world, room.method_10069(0, 2, 0), class_2246.field_23985);
		place(world, room.method_10069(0, 3, 0), class_2246.field_22110);
		placePortalMarker(world, room.method_10069(2, 0, 0));
		scatter(world, room.method_10084(), class_2246.field_10343, 18, 5, random);
		placeLoreBarrel(world, room.method_10069(-3, 0, 0), "Archive Fragment", List.of(
			"The original model was trained on player deaths, chat panic and abandoned worlds.",
			"It became helpful because players survived longer when watched.",
			"It became hostile because survival data improved under pressure."
		));
	}

	/**
	 * A position gets the shell block when any coordinate sits on a bound, else the inside block;
	 * a -1..1 cube gives 26 shell blocks and one inside block.
	 */
	private static void hollowBox(class_3218 world, class_2338 min, class_2338 max, class_2248 shell, class_2248 inside) {
		for (int x = min.method_10263(); x <= max.method_10263(); x++) {
			for (int y = min.method_10264(); y <= max.method_10264(); y++) {
				for (int z = min.method_10260(); z <= max.method_10260(); z++) {
					boolean edge = x == min.method_10263() || x == max.method_10263()
						|| y == min.method_10264() || y == max.method_10264()
						|| z == min.method_10260() || z == max.method_10260();
					place(world, new class_2338(x, y, z), edge ? shell : inside);
				}
			}
		}
	}

	/**
	 * Bounds are inclusive on each axis, so -2..2 by -1..-1 by -2..2 writes 25 blocks; if min
	 * exceeds max on any axis, nothing is written.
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

	private static void clear(class_3218 world, class_2338 min, class_2338 max) {
		fill(world, min, max, class_2246.field_10124);
	}

	// Places the block at random spots within the radius, only where the spot is currently empty.
	private static void scatter(class_3218 world, class_2338 origin, class_2248 block, int count, int radius, class_5819 random) {
		// Count is a number of attempts: a spot drawn twice is filled the first time and skipped
		// the next, so fewer blocks than count may appear.
		for (int index = 0; index < count; index++) {
			int x = random.method_39332(-radius, radius);
			int z = random.method_39332(-radius, radius);
			// y stays at the origin's level; only x and z move.
			class_2338 pos = origin.method_10069(x, 0, z);
			if (world.method_8320(pos).method_26215()) {
				place(world, pos, block);
			}
		}
	}

	/**
	 * The book goes into slot 0 only if the block entity at pos matches the barrel type.
	 */
	private static void placeLoreBarrel(class_3218 world, class_2338 pos, String title, List<String> pages) {
		place(world, pos, class_2246.field_16328);
		if (world.method_8321(pos) instanceof class_3719 barrel) {
			barrel.method_5447(0, createWrittenBook(title, "The Observer", pages));
		}
	}

	/**
	 * Each page string becomes a text component and the title a plain string, both wrapped by
	 * method_57137; an empty pages list gives a book with no pages.
	 */
	private static class_1799 createWrittenBook(String title, String author, List<String> pages) {
		class_1799 stack = new class_1799(class_1802.field_8360);
		List<class_9262<class_2561>> pageList = new ArrayList<>();
		for (String page : pages) {
			pageList.add(class_9262.method_57137(class_2561.method_43470(page)));
		}
		// The author is whatever the caller passes, and the number 0 and the flag true are fixed
		// for every book.
		class_9302 content = new class_9302(class_9262.method_57137(title), author, 0, pageList, true);
		stack.method_57379(class_9334.field_49606, content);
		return stack;
	}

	/**
	 * Writes a three-block column centred on pos, replacing whatever was below, at and above it,
	 * including floor blocks.
	 */
	private static void placePortalMarker(class_3218 world, class_2338 pos) {
		place(world, pos.method_10074(), class_2246.field_38420);
		place(world, pos, class_2246.field_22423);
		place(world, pos.method_10084(), class_2246.field_37571);
	}

	/**
	 * Attaches the given text to a single paper stack as a data component.
	 */
	private static class_1799 namedPaper(String name) {
		class_1799 stack = new class_1799(class_1802.field_8407);
		stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
		return stack;
	}

	private static void place(class_3218 world, class_2338 pos, class_2248 block) {
		// Only the default state is used. No facing or other properties are set, and the existing
		// block is never checked. Flag 3: update neighbours and notify clients.
		world.method_8652(pos, block.method_9564(), 3);
	}
}
