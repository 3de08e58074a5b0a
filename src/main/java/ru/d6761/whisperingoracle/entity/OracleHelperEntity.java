/*
 * A hostile mob tied to one owning player by UUID, whose behaviour is chosen by an
 * OracleHelperRole. Each server tick counts down three cooldowns, looks up the owner, and every
 * 100 ticks rebroadcasts a player-list entry built from the entity's UUID and name. It then adds a
 * swim push toward the owner when in water and hands control to one role routine. Roles that fall
 * through reach tickHostile, which every 8 ticks calls reshapePathTo to break, mine or place
 * blocks along the way to the owner. Owner, home, role and hostility are saved to NBT, and the
 * role is mirrored into tracked data for client copies.
 */
package ru.d6761.whisperingoracle.entity;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.logic.OracleDirector;
import ru.d6761.whisperingoracle.sound.WhisperingOracleSounds;

public class OracleHelperEntity extends class_1588 {
	/**
	 * Tracked string holding the role's enum name; setRole writes it and client copies parse it in
	 * getRole, since only the server-side role field is set through setRole.
	 */
	private static final class_2940<String> ROLE = class_2945.method_12791(OracleHelperEntity.class, class_2943.field_13326);
	/**
	 * Ticks between reshapePathTo calls, so terrain is edited at most once per 8 ticks and
	 * tickMining advances one step per call, not per tick.
	 */
	private static final int TERRAIN_COOLDOWN_TICKS = 8;
	/**
	 * Set after a successful reenterNear teleport; while above zero every role skips further
	 * teleports, giving 100 ticks (5 seconds at 20 ticks per second) between jumps.
	 */
	private static final int REENTRY_COOLDOWN_TICKS = 100;
	private UUID ownerUuid;
	private OracleHelperRole role = OracleHelperRole.ASSISTANT;
	private boolean oracleHostile;
	private class_2338 homePos;
	private int attackCooldown;
	private int terrainCooldown;
	private int reentryCooldown;
	/**
	 * Net count of ticks the owner has looked at a WATCHER: plus one when watched, minus one
	 * otherwise, floored at 0; above 25 the watcher vanishes.
	 */
	private int watcherSpottedTicks;
	/**
	 * Length of the current watched streak for LIMINAL_STALKER; value 1 fires the one-shot scare,
	 * and any unwatched tick resets it to 0.
	 */
	private int stalkerFreezeTicks;
	private boolean isPeekingCover;
	/**
	 * Single block being mined by tickMining; progress and the required count belong to this
	 * position and are reset whenever the target changes.
	 */
	private class_2338 miningPos;
	private int miningProgress;
	private int requiredMiningTicks;
	/**
	 * Counts 0 to 30 once for DOPPELGANGER_AGGRESSIVE; only incremented, so the head-raise intro
	 * runs once per entity instance.
	 */
	private int headRaiseTimer;
	/**
	 * Stage of the FRIENDLY_MIMIC sequence (0 wait, 1 greet, 2 follow, 3 vanish); mimicTimer
	 * restarts at each stage change except into stage 3.
	 */
	private int mimicStage;
	private int mimicTimer;

	public OracleHelperEntity(class_1299<? extends OracleHelperEntity> entityType, class_1937 world) {
		super(entityType, world);
		// Zeroes the inherited field_6194 counter for this mob.
		this.field_6194 = 0;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		// Registers ASSISTANT as the default so a client reading ROLE before any setRole still
		// gets a name valueOf accepts.
		builder.method_56912(ROLE, OracleHelperRole.ASSISTANT.name());
	}

	public static class_5132.class_5133 createAttributes() {
		// Base attributes: 20 max health, 0.29 movement speed, 4 attack damage and a 96-block
		// follow range, the last matching how far the role routines track the owner.
		return class_1588.method_26918()
			.method_26868(class_5134.field_23716, 20.0)
			.method_26868(class_5134.field_23719, 0.29)
			.method_26868(class_5134.field_23721, 4.0)
			.method_26868(class_5134.field_23717, 96.0);
	}

	@Override
	protected void method_5959() {
		// Lower numbers take priority; most role routines also drive navigation directly every
		// tick, so these goals mainly fill gaps the routines leave.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(2, new class_1366(this, 1.15, true));
		this.field_6201.method_6277(7, new class_1394(this, 0.72));
		this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 18.0F));
		this.field_6201.method_6277(9, new class_1376(this));
	}

	@Override
	public void method_5773() {
		super.method_5773();

		// All logic below is server-side; client copies only run the inherited tick.
		if (this.method_37908().method_8608() || !(this.method_37908() instanceof class_3218 world)) {
			return;
		}

		// Cooldowns stop at zero; each consumer treats zero or less as ready.
		if (this.attackCooldown > 0) this.attackCooldown--;
		if (this.terrainCooldown > 0) this.terrainCooldown--;
		if (this.reentryCooldown > 0) this.reentryCooldown--;

		class_3222 owner = this.getOwner(world);
		// getOwner returns null for an unset UUID or an offline player, so the helper stands idle
		// and uncrouched until the owner is back.
		if (owner == null || owner.method_31481() || !owner.method_5805()) {
			this.method_5660(false);
			return;
		}

		// Only these two roles manage crouching themselves; every other role is uncrouched each
		// tick, which also undoes a cover crouch from checkAndPeekCover when the cover disappears.
		if (this.role != OracleHelperRole.LIMINAL_STALKER && this.role != OracleHelperRole.DOPPELGANGER_PASSIVE) {
			this.method_5660(false);
		}

		// Every 100 ticks resends the list entry to players within 64 blocks, comparing squared
		// distance against 4096.
		if (this.field_6012 % 100 == 0) {
			String name = null;
			if (this.method_5797() != null) {
				name = this.method_5797().getString();
			}

			// Profile names must be 1 to 16 characters, so missing or long names become "User_"
			// plus the UUID hash folded to at most five digits, e.g. a hash of -1234567 gives
			// -34567 and then "User_34567".
			if (name == null || name.isEmpty() || name.length() > 16) {
				name = "User_" + Math.abs(this.method_5667().hashCode() % 100000);
			}

			com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(this.method_5667(), name);

			try {
				// The packet is built with two actions and an empty list, then its entries field
				// is replaced by reflection, trying the named field first and the intermediary
				// name second; any failure is printed and the tick continues.
				net.minecraft.class_2703 packet = new net.minecraft.class_2703(
					java.util.EnumSet.of(net.minecraft.class_2703.class_5893.field_29136, net.minecraft.class_2703.class_5893.field_40700),
					java.util.List.of()
				);

				// Entry fields in order: the entity's UUID, the profile, listed true, latency 0, a
				// fixed game mode, the display name and no chat session.
				net.minecraft.class_2703.class_2705 entry = new net.minecraft.class_2703.class_2705(
					this.method_5667(),
					profile,
					true,
					0,
					net.minecraft.class_1934.field_9215,
					net.minecraft.class_2561.method_43470(name),
					null
				);

				java.lang.reflect.Field entriesField;
				try {
					entriesField = net.minecraft.class_2703.class.getDeclaredField("entries");
				} catch (NoSuchFieldException e) {
					entriesField = net.minecraft.class_2703.class.getDeclaredField("field_12369");
				}

				entriesField.setAccessible(true);
				entriesField.set(packet, java.util.List.of(entry));

				for (net.minecraft.class_3222 player : world.method_18456()) {
					if (this.method_5858(player) < 64 * 64) {
						player.field_13987.method_14364(packet);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// In water it uses the swimming pose and pushes 0.07 per tick along the unit direction to
		// the owner's eyes; vertical push depends on eye-height difference, e.g. owner 1 block
		// higher gives +0.08, 1 lower gives -0.05, within 0.3 gives a slight +0.01 lift. Setting
		// field_6037 sends the changed velocity to clients.
		if (this.method_5799()) {
			this.method_18380(class_4050.field_18079);
			class_243 toOwner = owner.method_33571().method_1020(this.method_33571()).method_1029();
			double dY = owner.method_33571().field_1351 - this.method_33571().field_1351;

			double swimY;
			if (dY > 0.3) {
				swimY = 0.08;
			} else if (dY < -0.3) {
				swimY = -0.05;
			} else {
				swimY = 0.01;
			}

			this.method_18799(this.method_18798().method_1031(toOwner.field_1352 * 0.07, swimY, toOwner.field_1350 * 0.07));
			this.field_6037 = true;
			this.method_5942().method_6335(owner, 1.2);
		}

		// Role checks run before the hostility flag, which is consulted only for ASSISTANT; roles
		// not matched here, and an assistant marked hostile, reach tickHostile.
		if (this.role == OracleHelperRole.DOPPELGANGER_PASSIVE) {
			tickDoppelgangerPassive(owner, world);
			return;
		}

		if (this.role == OracleHelperRole.DOPPELGANGER_AGGRESSIVE) {
			tickDoppelgangerAggressive(owner, world);
			return;
		}

		if (this.role == OracleHelperRole.FRIENDLY_MIMIC) {
			tickFriendlyMimic(owner, world);
			return;
		}

		if (this.role == OracleHelperRole.WATCHER) {
			tickWatcher(owner, world);
			return;
		}

		if (this.role == OracleHelperRole.LIMINAL_STALKER) {
			tickLiminalStalker(owner, world);
			return;
		}

		if (!this.oracleHostile && this.role == OracleHelperRole.ASSISTANT) {
			tickAssistant(owner);
			return;
		}

		tickHostile(owner, world);

		// The saboteur removes torches after its hostile step, even when tickHostile returned
		// early after teleporting.
		if (this.role == OracleHelperRole.SABOTEUR) {
			sabotageTorches(world);
		}
	}

	private void sabotageTorches(class_3218 world) {
		// Runs every 15 ticks and scans a 13 by 6 by 13 box (dx and dz from -6 to 6, dy from -2 to
		// 3), about 1000 positions; the first match is replaced with flag 3 and the scan returns,
		// so at most one block goes per call.
		if (this.field_6012 % 15 != 0) return;

		class_2338 center = this.method_24515();
		int radius = 6;

		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -2; dy <= 3; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					class_2338 targetPos = center.method_10069(dx, dy, dz);
					class_2680 state = world.method_8320(targetPos);

					if (state.method_27852(class_2246.field_10336) ||
						state.method_27852(class_2246.field_10099) ||
						state.method_27852(class_2246.field_22092) ||
						state.method_27852(class_2246.field_22093)) {

						world.method_8652(targetPos, class_2246.field_10124.method_9564(), 3);
						world.method_8396(null, targetPos, class_3417.field_15102, class_3419.field_15245, 0.5F, 1.2F);
						world.method_14199(class_2398.field_11251, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 5, 0.1, 0.1, 0.1, 0.02);
						return;
					}
				}
			}
		}
	}

	/**
	 * Advances mining of pos by one step and returns true while the block still stands; returns
	 * false when pos is null or air, when hardness is negative (unbreakable), or on the call that
	 * breaks the block.
	 */
	private boolean tickMining(class_3218 world, class_2338 pos) {
		// Passing -1 clears the crack overlay shown for this entity's id at the old position.
		if (pos == null || world.method_8320(pos).method_26215()) {
			if (this.miningPos != null) {
				world.method_8517(this.method_5628(), this.miningPos, -1);
				this.miningPos = null;
				this.miningProgress = 0;
			}
			return false;
		}

		class_2680 state = world.method_8320(pos);
		float hardness = state.method_26214(world, pos);

		if (hardness < 0.0F) {
			return false;
		}

		// A new target restarts progress; required steps are hardness times 14 with a floor of 6,
		// e.g. hardness 1.5 needs 21 steps (168 ticks at one step per 8 ticks) and hardness 0.3
		// gives 4.2, raised to 6.
		if (!pos.equals(this.miningPos)) {
			if (this.miningPos != null) {
				world.method_8517(this.method_5628(), this.miningPos, -1);
			}
			this.miningPos = pos;
			this.miningProgress = 0;
			this.requiredMiningTicks = Math.max(6, (int)(hardness * 14.0F));
		}

		this.miningProgress++;
		this.smoothLookAt(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), 30.0F, 30.0F);

		// Swings and plays the block's hit sound on every fourth step.
		if (this.miningProgress % 4 == 0) {
			this.method_6104(class_1268.field_5808);
			world.method_8396(null, pos, state.method_26231().method_10596(), class_3419.field_15245, 0.6F, 0.9F);
		}

		// Crack stage is the completed fraction times 10, capped at 9, e.g. step 10 of 21 gives
		// 4.76, shown as stage 4.
		int progressStage = (int)((float)this.miningProgress / this.requiredMiningTicks * 10.0F);
		world.method_8517(this.method_5628(), pos, Math.min(9, progressStage));

		if (this.miningProgress >= this.requiredMiningTicks) {
			world.method_8517(this.method_5628(), pos, -1);
			// Breaks with drops enabled and this entity as the breaker, then forgets the target so
			// the next call starts fresh.
			world.method_8651(pos, true, this);
			this.miningPos = null;
			this.miningProgress = 0;
			return false;
		}

		return true;
	}

	/**
	 * Every 15 ticks copies four of the owner's equipment slots and sets a fixed main-hand item.
	 * Within 12 blocks (144 squared) it crouches and stares; farther away it uncrouches and every
	 * 100 ticks walks to a random point up to 8 blocks away on x and z.
	 */
	private void tickDoppelgangerPassive(class_3222 owner, class_3218 world) {
		if (this.field_6012 % 15 == 0) {
			this.method_5673(class_1304.field_6169, owner.method_6118(class_1304.field_6169));
			this.method_5673(class_1304.field_6174, owner.method_6118(class_1304.field_6174));
			this.method_5673(class_1304.field_6172, owner.method_6118(class_1304.field_6172));
			this.method_5673(class_1304.field_6166, owner.method_6118(class_1304.field_6166));
			this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8403));
		}

		double distance = this.method_5858(owner);
		this.smoothLookAt(owner.method_33571(), 8.0F, 6.0F);

		if (this.field_6012 % 60 == 0 && this.field_5974.method_43057() < 0.4F) {
			this.method_6104(class_1268.field_5808);
		}

		if (distance < 144.0) {
			this.method_5660(true);
		} else {
			this.method_5660(false);
			if (this.field_6012 % 100 == 0) {
				this.method_5942().method_6337(this.method_23317() + this.field_5974.method_39332(-8, 8), this.method_23318(), this.method_23321() + this.field_5974.method_39332(-8, 8), 0.7);
			}
		}
	}

	/**
	 * Every 140 ticks, with 65% chance, plays one of three sounds at a random block up to 14
	 * blocks from the owner horizontally and 2 below to 3 above; the roll splits 35%, 30% and 35%.
	 * The int casts truncate toward zero, so negative coordinates round up by one block.
	 */
	private void playPhantomCaveAudio(class_3218 world, class_3222 owner) {
		if (this.field_6012 % 140 == 0 && this.field_5974.method_43057() < 0.65F) {
			class_243 offset = owner.method_19538().method_1031(
				this.field_5974.method_39332(-14, 14),
				this.field_5974.method_39332(-2, 3),
				this.field_5974.method_39332(-14, 14)
			);
			class_2338 soundPos = new class_2338((int) offset.field_1352, (int) offset.field_1351, (int) offset.field_1350);

			float roll = this.field_5974.method_43057();
			if (roll < 0.35F) {
				world.method_8396(null, soundPos, class_3417.field_15026, class_3419.field_15256, 0.7F, 0.9F);
			} else if (roll < 0.65F) {
				world.method_8396(null, soundPos, class_3417.field_14982, class_3419.field_15256, 0.8F, 0.5F);
			} else {
				world.method_8396(null, soundPos, class_3417.field_15115, class_3419.field_15256, 0.6F, 0.6F);
			}
		}
	}

	/**
	 * Copies the owner's four equipment slots plus main hand every 10 ticks, so the held item
	 * follows the owner too.
	 */
	private void tickDoppelgangerAggressive(class_3222 owner, class_3218 world) {
		if (this.field_6012 % 10 == 0) {
			this.method_5673(class_1304.field_6169, owner.method_6118(class_1304.field_6169));
			this.method_5673(class_1304.field_6174, owner.method_6118(class_1304.field_6174));
			this.method_5673(class_1304.field_6172, owner.method_6118(class_1304.field_6172));
			this.method_5673(class_1304.field_6166, owner.method_6118(class_1304.field_6166));
			this.method_5673(class_1304.field_6173, owner.method_6118(class_1304.field_6173));
		}

		this.playPhantomCaveAudio(world, owner);

		// For the first 30 ticks it stands still and raises its head: pitch runs from -43.5 on the
		// first tick to 0 on the thirtieth, e.g. -22.5 at tick 15. The explicit pitch overrides
		// the pitch from smoothLookAt, which here only turns yaw.
		if (this.headRaiseTimer < 30) {
			this.headRaiseTimer++;
			this.method_5942().method_6340();

			float headPitch = -45.0F + (this.headRaiseTimer / 30.0F) * 45.0F;
			this.smoothLookAt(owner.method_33571(), 10.0F, 12.0F);
			this.method_36457(headPitch);

			// One-shot on the first intro tick: a 35-tick status effect on the owner plus two
			// sounds at this entity.
			if (this.headRaiseTimer == 1) {
				owner.method_6092(new class_1293(class_1294.field_38092, 35, 0, true, false, false));
				world.method_8396(null, this.method_24515(), class_3417.field_14967, class_3419.field_15251, 1.2F, 0.35F);
				world.method_8396(null, this.method_24515(), class_3417.field_38060, class_3419.field_15251, 0.8F, 0.4F);
			}
			return;
		}

		// After the intro every later tick uses the shared hostile routine.
		tickHostile(owner, world);
	}

	/**
	 * Stage 0 holds a fixed item and waits until the owner is within 12 blocks. Stage 1 lasts 31
	 * ticks, switches item, crouches during ticks 5 to 12 and 18 to 25 and swings at 15. Stage 2
	 * follows the owner for 160 ticks, stopping within 2.5 blocks (6.25 squared) and crouching on
	 * ticks 3 to 8 of each 20-tick cycle. Stage 3 plays particles and a sound and removes the
	 * entity.
	 */
	private void tickFriendlyMimic(class_3222 owner, class_3218 world) {
		double distance = this.method_5858(owner);
		this.smoothLookAt(owner.method_33571(), 16.0F, 12.0F);

		if (this.mimicStage == 0) {
			this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8403));

			if (distance < 144.0) {
				this.mimicStage = 1;
				this.mimicTimer = 0;
				this.method_5942().method_6340();
				this.method_6104(class_1268.field_5808);
			} else if (this.field_6012 % 40 == 0) {
				this.method_6104(class_1268.field_5808);
			}
		} else if (this.mimicStage == 1) {
			this.mimicTimer++;
			this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8176));

			if ((this.mimicTimer >= 5 && this.mimicTimer <= 12) || (this.mimicTimer >= 18 && this.mimicTimer <= 25)) {
				this.method_5660(true);
			} else {
				this.method_5660(false);
			}

			if (this.mimicTimer == 15) {
				this.method_6104(class_1268.field_5808);
			}

			if (this.mimicTimer > 30) {
				this.mimicStage = 2;
				this.mimicTimer = 0;
			}
		} else if (this.mimicStage == 2) {
			this.mimicTimer++;
			this.method_5942().method_6335(owner, 0.85);

			if (distance < 6.25) {
				this.method_5942().method_6340();
				if (this.mimicTimer % 20 >= 3 && this.mimicTimer % 20 <= 8) {
					this.method_5660(true);
				} else {
					this.method_5660(false);
				}
			}

			if (this.mimicTimer > 160) {
				this.mimicStage = 3;
			}
		} else if (this.mimicStage == 3) {
			world.method_14199(class_2398.field_11237, this.method_23317(), this.method_23323(0.5), this.method_23321(), 20, 0.3, 0.5, 0.3, 0.05);
			world.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 0.8F, 0.5F);
			this.method_31472();
		}
	}

	/**
	 * Yaw is atan2(dZ, dX) in degrees minus 90, so a target straight along +Z gives 0, and pitch
	 * is the negated elevation angle, so targets above give negative pitch. Head yaw turns at most
	 * maxHeadSpeed degrees per call and body yaw at 65% of that, e.g. 16 and 10.4 degrees.
	 */
	public void smoothLookAt(class_243 target, float maxHeadSpeed, float maxPitchSpeed) {
		class_243 eyePos = this.method_33571();

		double dX = target.field_1352 - eyePos.field_1352;
		double dY = target.field_1351 - eyePos.field_1351;
		double dZ = target.field_1350 - eyePos.field_1350;

		double horizontalDist = Math.sqrt(dX * dX + dZ * dZ);

		float desiredYaw = (float) (Math.toDegrees(Math.atan2(dZ, dX)) - 90.0);
		float desiredPitch = (float) (-Math.toDegrees(Math.atan2(dY, horizontalDist)));

		float newHeadYaw = class_3532.method_15388(this.field_6241, desiredYaw, maxHeadSpeed);
		float newPitch = class_3532.method_15388(this.method_36455(), desiredPitch, maxPitchSpeed);

		this.field_6241 = newHeadYaw;
		this.field_6283 = class_3532.method_15388(this.field_6283, newHeadYaw, maxHeadSpeed * 0.65F);
		this.method_36456(this.field_6241);
		this.method_36457(newPitch);
	}

	/**
	 * Rounds the horizontal parts of the unit direction to the owner to pick a neighbouring block,
	 * e.g. (0.8, 0.6) gives the diagonal (1, 1) and (0.3, 0.95) gives (0, 1). It crouches when
	 * that block is non-air and passes method_26212; it never uncrouches, relying on the per-tick
	 * reset in the main tick.
	 */
	private boolean checkAndPeekCover(class_3218 world, class_3222 owner) {
		class_2338 pos = this.method_24515();
		class_243 toOwner = owner.method_33571().method_1020(this.method_33571()).method_1029();
		class_2338 coverCheck = pos.method_10069((int) Math.round(toOwner.field_1352), 0, (int) Math.round(toOwner.field_1350));
		class_2680 state = world.method_8320(coverCheck);

		if (!state.method_26215() && state.method_26212(world, coverCheck)) {
			this.method_5660(true);
			this.isPeekingCover = true;
			return true;
		}

		this.isPeekingCover = false;
		return false;
	}

	/**
	 * Vanishes, notifying OracleDirector first, when the owner is within 10 blocks (100 squared),
	 * is approaching, or has watched it for more than 25 net ticks. Otherwise, beyond 64 blocks
	 * and off cooldown, it reappears 28 to 44 blocks from the owner.
	 */
	private void tickWatcher(class_3222 owner, class_3218 world) {
		this.smoothLookAt(owner.method_33571(), 14.0F, 10.0F);

		double distance = this.method_5858(owner);
		boolean watched = this.isOwnerLookingAtMe(owner, distance);

		if (watched) {
			this.watcherSpottedTicks++;
		} else {
			this.watcherSpottedTicks = Math.max(0, this.watcherSpottedTicks - 1);
		}

		this.checkAndPeekCover(world, owner);

		if (this.field_5974.method_43057() < 0.02F) {
			this.method_6104(class_1268.field_5808);
		}

		if (distance < 100.0 || this.isPlayerApproaching(owner, distance) || this.watcherSpottedTicks > 25) {
			world.method_14199(class_2398.field_11237, this.method_23317(), this.method_23323(0.5), this.method_23321(), 12, 0.2, 0.4, 0.2, 0.05);
			world.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 0.7F, 0.55F);
			OracleDirector.onWatcherVanished(this, world);
			this.method_31472();
			return;
		}

		if (distance > 64.0 * 64.0 && this.reentryCooldown <= 0) {
			this.reenterNear(owner, world, 28, 44);
		}
	}

	/**
	 * Only within 30 blocks. It needs horizontal speed squared above 0.015 with the normalized
	 * velocity within about 63 degrees of the watcher (dot above 0.45), and the look direction
	 * within about 35 degrees (dot above 0.82); both must hold.
	 */
	private boolean isPlayerApproaching(class_3222 owner, double distanceSquared) {
		if (distanceSquared > 30.0 * 30.0) return false;

		class_243 toWatcher = this.method_19538().method_1020(owner.method_19538()).method_1029();
		class_243 movement = owner.method_18798();
		boolean walkingToward = movement.method_37268() > 0.015 && movement.method_1029().method_1026(toWatcher) > 0.45;
		boolean lookingToward = owner.method_5828(1.0F).method_1029().method_1026(toWatcher) > 0.82;
		return walkingToward && lookingToward;
	}

	/**
	 * Beyond 70 blocks and off cooldown it teleports 20 to 38 blocks from the owner and does
	 * nothing else this tick.
	 */
	private void tickLiminalStalker(class_3222 owner, class_3218 world) {
		double distance = this.method_5858(owner);
		boolean watched = this.isOwnerLookingAtMe(owner, distance);

		if (distance > 70.0 * 70.0 && this.reentryCooldown <= 0) {
			this.reenterNear(owner, world, 20, 38);
			return;
		}

		// Every 30 ticks within 30 blocks plays a heartbeat whose volume is 1.2 minus squared
		// distance over 900, clamped to 0.2..1.4, e.g. 15 blocks gives 1.2 - 0.25 = 0.95 and 30
		// blocks gives 0.2.
		if (this.field_6012 % 30 == 0 && distance < 30.0 * 30.0) {
			float volume = class_3532.method_15363(1.2F - (float)(distance / (30.0 * 30.0)), 0.2F, 1.4F);
			world.method_8396(null, owner.method_24515(), WhisperingOracleSounds.HEARTBEAT, class_3419.field_15251, volume, 0.95F + this.field_5974.method_43057() * 0.1F);
		}

		// While watched it stops sprinting and pathing and turns slowly. On the first watched tick
		// it applies a 40-tick effect, a 20-tick second effect only if hostileBlindnessEnabled is
		// set, and two sounds at the owner.
		if (watched) {
			this.stalkerFreezeTicks++;
			this.method_5728(false);
			this.method_5942().method_6340();
			this.smoothLookAt(owner.method_33571(), 6.0F, 4.0F);

			if (this.stalkerFreezeTicks == 1) {
				owner.method_6092(new class_1293(class_1294.field_38092, 40, 0, true, false, false));
				if (OracleConfig.get().hostileBlindnessEnabled) {
					owner.method_6092(new class_1293(class_1294.field_5919, 20, 0, true, false, false));
				}
				world.method_8396(null, owner.method_24515(), WhisperingOracleSounds.JUMPSCARE, class_3419.field_15251, 1.3F, 0.9F);
				world.method_8396(null, owner.method_24515(), WhisperingOracleSounds.GHOST_RISER, class_3419.field_15251, 1.0F, 0.4F);
			}

			// Between 8 and 20 blocks it crouches and drifts away at 0.05 per tick; nearer or
			// farther it stops horizontally and crouches on a 30% roll each tick, which makes it
			// flicker.
			if (distance > 8.0 * 8.0 && distance < 20.0 * 20.0) {
				this.method_5660(true);
				class_243 awayFromOwner = this.method_19538().method_1020(owner.method_19538()).method_1029().method_1021(0.05);
				this.method_18800(awayFromOwner.field_1352, this.method_18798().field_1351, awayFromOwner.field_1350);
				this.field_6037 = true;
			} else {
				this.method_5660(this.field_5974.method_43057() < 0.3F);
				this.method_18800(0.0, this.method_18798().field_1351, 0.0);
			}

			if (this.stalkerFreezeTicks % 40 == 0 && this.field_5974.method_43057() < 0.5F) {
				this.method_6104(class_1268.field_5808);
				world.method_8396(null, this.method_24515(), WhisperingOracleSounds.STALKER_WHISPER, class_3419.field_15251, 0.8F, 0.85F);
			}
		} else {
			this.stalkerFreezeTicks = 0;
			this.method_5660(false);
			this.method_5728(true);

			this.smoothLookAt(owner.method_33571(), 24.0F, 18.0F);
			this.method_5980(owner);
			this.method_5942().method_6335(owner, 1.45);

			if (this.field_5976 && this.method_24828()) this.method_6043();

			if (this.field_6012 % 25 == 0) {
				world.method_8396(null, this.method_24515(), WhisperingOracleSounds.CHASE, class_3419.field_15251, 0.8F, 0.95F);
			}

			// distance is squared, so melee needs about 2.65 blocks; the 14-tick cooldown limits
			// hits.
			if (distance < 7.0 && this.attackCooldown <= 0) {
				this.method_6121(owner);
				this.method_6104(class_1268.field_5808);
				this.attackCooldown = 14;
				world.method_8396(null, this.method_24515(), WhisperingOracleSounds.SPOTTED, class_3419.field_15251, 1.0F, 0.85F);
			}
		}
	}

	/**
	 * Only within 40 blocks. Aims at a point 0.7 times method_5751 above this entity's feet and
	 * counts as watched when the owner's look vector is within about 40 degrees of it (dot above
	 * 0.76).
	 */
	private boolean isOwnerLookingAtMe(class_3222 owner, double distanceSquared) {
		if (distanceSquared > 40.0 * 40.0) return false;

		class_243 toEntity = this.method_19538().method_1031(0.0, this.method_5751() * 0.7, 0.0).method_1020(owner.method_33571()).method_1029();
		return owner.method_5828(1.0F).method_1029().method_1026(toEntity) > 0.76;
	}

	/**
	 * Between 14 and 40 blocks it repaths to the owner every 80 ticks; within 8 blocks it stops.
	 * Between 8 and 14 it keeps its current path, which gives a loose following distance.
	 */
	private void tickAssistant(class_3222 owner) {
		double distance = this.method_5858(owner);
		this.smoothLookAt(owner.method_33571(), 16.0F, 12.0F);

		if (distance > 14.0 * 14.0 && distance < 40.0 * 40.0 && this.field_6012 % 80 == 0) {
			this.method_5942().method_6335(owner, 0.88);
		}

		if (distance <= 8.0 * 8.0) {
			this.method_5942().method_6340();
		}
	}

	/**
	 * Beyond 120 blocks and off cooldown it teleports 34 to 58 blocks from the owner and skips the
	 * rest of the tick.
	 */
	private void tickHostile(class_3222 owner, class_3218 world) {
		double distance = this.method_5858(owner);
		if (distance > 120.0 * 120.0 && this.reentryCooldown <= 0) {
			this.reenterNear(owner, world, 34, 58);
			return;
		}

		this.method_5980(owner);

		double speed = this.role == OracleHelperRole.DIGGER ? 1.08 : 1.22;

		if (this.role == OracleHelperRole.LIMINAL_STALKER) {
			if (distance > 100.0) {
				this.method_5660(true);
				speed = 0.52;
			} else {
				this.method_5660(false);
				speed = 1.48;
			}
		}

		// Towering means the owner's block Y is more than one above this one and they are within 6
		// blocks horizontally; the distance is measured at the owner's own Y. Navigation then
		// stops, since reshapePathTo builds the climb instead.
		boolean isTowering = false;

		if (owner.method_31478() > this.method_31478() + 1) {
			double horizontalDistanceSq = owner.method_5649(this.method_23317(), owner.method_23318(), this.method_23321());
			if (horizontalDistanceSq < 36.0) {
				isTowering = true;
			}
		}

		if (!isTowering) {
			this.method_5942().method_6335(owner, speed);
			if (this.field_5976 && this.method_24828()) this.method_6043();
		} else {
			this.method_5942().method_6340();
		}

		this.smoothLookAt(owner.method_33571(), 22.0F, 16.0F);
		this.swimToward(owner);

		// Squared distance under 6 is about 2.45 blocks; SABOTEUR never melees, and other roles
		// wait 20 ticks between hits.
		if (distance < 6.0 && this.attackCooldown <= 0 && this.role != OracleHelperRole.SABOTEUR) {
			this.method_6121(owner);
			this.method_6104(class_1268.field_5808);
			this.attackCooldown = 20;
		}

		if (this.terrainCooldown <= 0) {
			this.reshapePathTo(owner, world);
			this.terrainCooldown = TERRAIN_COOLDOWN_TICKS;
		}
	}

	/**
	 * Steps are tried in order and the first that applies returns. First it clears its own feet
	 * and head blocks. Direction is the sign of the block offset on each axis, e.g. owner 5 east
	 * and 3 north gives (1, -1), defaulting to +Z when aligned. Then it fills fluid ahead, fills
	 * fluid under an empty front, digs down for three roles when the owner is lower, bridges gaps,
	 * climbs or towers when the owner is higher, and otherwise mines the front or head-level
	 * block.
	 */
	private void reshapePathTo(class_3222 owner, class_3218 world) {
		this.clearBodySpace(world);
		int dx = Integer.compare(owner.method_31477(), this.method_31477());
		int dz = Integer.compare(owner.method_31479(), this.method_31479());
		if (dx == 0 && dz == 0) dz = 1;

		class_2338 feet = this.method_24515();
		class_2338 front = feet.method_10069(dx, 0, dz);
		class_2338 frontHead = front.method_10084();

		if (!world.method_8316(front).method_15769()) {
			this.placePathBlock(world, front);
			return;
		}

		if (world.method_8320(front).method_26215() && !world.method_8316(front.method_10074()).method_15769()) {
			this.placePathBlock(world, front.method_10074());
			return;
		}

		if (owner.method_31478() < this.method_31478() - 1 && (this.role == OracleHelperRole.DIGGER || this.role == OracleHelperRole.HUNTER || this.role == OracleHelperRole.BREAKER)) {
			this.digDown(world, feet);
			return;
		}

		if (world.method_8320(front).method_26215() && world.method_8320(front.method_10074()).method_26215()) {
			this.placePathBlock(world, front.method_10074());
			return;
		}

		if (owner.method_31478() > this.method_31478() + 1) {
			double horizontalDistanceSq = owner.method_5649(this.method_23317(), owner.method_23318(), this.method_23321());

			// Near a higher owner it mines the block at its own height in the owner's column on a
			// 45% roll when breakable, otherwise pillars up under itself.
			if (horizontalDistanceSq < 36.0) {
				class_2338 playerPillarBase = new class_2338(owner.method_31477(), this.method_31478(), owner.method_31479());
				if (!world.method_8320(playerPillarBase).method_26215() && this.canBreak(world, playerPillarBase)) {
					if (this.field_5974.method_43057() < 0.45F) {
						this.tickMining(world, playerPillarBase);
						return;
					}
				}
				this.towerUp(world, feet);
				return;
			}

			this.buildStepUp(world, feet, front);
			return;
		}

		if (!world.method_8320(front).method_26215()) {
			this.tickMining(world, front);
			return;
		}

		if (!world.method_8320(frontHead).method_26215()) {
			this.tickMining(world, frontHead);
			return;
		}

		if (world.method_8320(front.method_10074()).method_26215()) {
			this.placePathBlock(world, front.method_10074());
		}
	}

	/**
	 * Breaks the block under its feet and pushes down 0.12; DIGGER also breaks the block two
	 * below, making a two-deep shaft per call. canBreak gates each break.
	 */
	private void digDown(class_3218 world, class_2338 feet) {
		class_2338 below = feet.method_10074();
		class_2338 belowTwo = feet.method_10087(2);

		if (this.canBreak(world, below)) {
			this.breakPathBlock(world, below);
			this.method_18799(this.method_18798().method_1031(0.0, -0.12, 0.0));
			this.field_6037 = true;
		}

		if (this.canBreak(world, belowTwo) && this.role == OracleHelperRole.DIGGER) {
			this.breakPathBlock(world, belowTwo);
		}
	}

	/**
	 * Fills the floor ahead if empty. If the front and the block above it are both air it places a
	 * step there and jumps with 0.36; otherwise it breaks those two blocks for headroom and jumps
	 * with 0.28.
	 */
	private void buildStepUp(class_3218 world, class_2338 feet, class_2338 front) {
		if (world.method_8320(front.method_10074()).method_26215()) {
			this.placePathBlock(world, front.method_10074());
		}

		if (world.method_8320(front).method_26215() && world.method_8320(front.method_10084()).method_26215()) {
			this.placePathBlock(world, front);
			this.method_18799(this.method_18798().method_1031(0.0, 0.36, 0.0));
			this.field_6037 = true;
			return;
		}

		if (!world.method_8320(front).method_26215()) {
			this.breakPathBlock(world, front);
		}
		if (!world.method_8320(front.method_10084()).method_26215()) {
			this.breakPathBlock(world, front.method_10084());
		}

		this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
		this.field_6037 = true;
	}

	/**
	 * Places a block at its feet, then moves itself one block up onto it with a small upward
	 * velocity: one pillar step per call.
	 */
	private void towerUp(class_3218 world, class_2338 feet) {
		this.method_6104(class_1268.field_5808);
		this.placePathBlock(world, feet);
		this.method_5814(this.method_23317(), feet.method_10264() + 1.0, this.method_23321());
		this.method_18800(0.0, 0.1, 0.0);
		this.field_6037 = true;
	}

	/**
	 * Extra water push toward the owner's feet, added on top of the main tick's swim push; skipped
	 * within 0.1 block (squared 0.01), where normalizing would be unstable.
	 */
	private void swimToward(class_3222 owner) {
		if (!this.method_5799()) return;

		class_243 direction = owner.method_19538().method_1020(this.method_19538());
		if (direction.method_1027() < 0.01) return;

		class_243 normal = direction.method_1029();
		this.method_18799(this.method_18798().method_1031(normal.field_1352 * 0.08, 0.10, normal.field_1350 * 0.08));
		this.field_6037 = true;
	}

	/**
	 * Breaks breakable blocks at its feet and head so placed or mined blocks cannot trap it before
	 * it moves.
	 */
	private void clearBodySpace(class_3218 world) {
		class_2338 feet = this.method_24515();

		if (!world.method_8320(feet).method_26215() && this.canBreak(world, feet)) {
			this.breakPathBlock(world, feet);
		}

		if (!world.method_8320(feet.method_10084()).method_26215() && this.canBreak(world, feet.method_10084())) {
			this.breakPathBlock(world, feet.method_10084());
		}
	}

	/**
	 * Places only into air or a position holding fluid; SABOTEUR uses a different block from other
	 * roles. Flag 3 updates neighbours and clients.
	 */
	private void placePathBlock(class_3218 world, class_2338 pos) {
		if (!world.method_8320(pos).method_26215() && world.method_8316(pos).method_15769()) return;

		class_2680 state = this.role == OracleHelperRole.SABOTEUR ? class_2246.field_37568.method_9564() : class_2246.field_29031.method_9564();
		world.method_8652(pos, state, 3);
		world.method_8396(null, pos, class_3417.field_28976, class_3419.field_15245, 0.55F, 0.65F);
	}

	/**
	 * Protected or unbreakable blocks are skipped silently; otherwise it swings and breaks the
	 * block with drops.
	 */
	private void breakPathBlock(class_3218 world, class_2338 pos) {
		if (!this.canBreak(world, pos)) return;
		this.method_6104(class_1268.field_5808);
		world.method_8651(pos, true, this);
	}

	/**
	 * Rejects air, five specific block types and any block with negative hardness.
	 */
	private boolean canBreak(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		if (state.method_26215()) return false;
		if (state.method_27852(class_2246.field_9987) || state.method_27852(class_2246.field_10499) || state.method_27852(class_2246.field_10525) || state.method_27852(class_2246.field_10263) || state.method_27852(class_2246.field_10395)) {
			return false;
		}
		return state.method_26214(world, pos) >= 0.0F;
	}

	/**
	 * Tries radii from minRadius to maxRadius in steps of 4, e.g. 28, 32, 36, 40, 44 for (28, 44),
	 * with 24 random points each, 120 tries. Points come from a square, so those within minRadius
	 * (squared distance, height included) are rejected. When every try fails nothing happens and
	 * the cooldown stays at zero, so it retries next tick.
	 */
	private void reenterNear(class_3222 owner, class_3218 world, int minRadius, int maxRadius) {
		class_2338 ownerPos = owner.method_24515();

		for (int radius = minRadius; radius <= maxRadius; radius += 4) {
			for (int attempt = 0; attempt < 24; attempt++) {
				int x = ownerPos.method_10263() + world.method_8409().method_39332(-radius, radius);
				int z = ownerPos.method_10260() + world.method_8409().method_39332(-radius, radius);

				class_2338 candidate = this.findSurface(world, new class_2338(x, ownerPos.method_10264(), z), 28);

				if (candidate != null && ownerPos.method_10262(candidate) > minRadius * minRadius) {
					this.method_5808(candidate.method_10263() + 0.5, candidate.method_10264(), candidate.method_10260() + 0.5, this.method_36454(), this.method_36455());
					this.reentryCooldown = REENTRY_COOLDOWN_TICKS;
					world.method_8396(null, candidate, class_3417.field_14879, class_3419.field_15251, 0.5F, 0.45F);
					return;
				}
			}
		}
	}

	/**
	 * Scans downward so it returns the highest spot with two air blocks above a method_26212
	 * floor, within verticalRange of the start. The bounds stay inside the world so pos.up and
	 * pos.down exist; null means no such spot, e.g. a column of solid rock.
	 */
	private class_2338 findSurface(class_3218 world, class_2338 start, int verticalRange) {
		int topY = Math.min(world.method_31600() - 2, start.method_10264() + verticalRange);
		int bottomY = Math.max(world.method_31607() + 1, start.method_10264() - verticalRange);

		for (int y = topY; y >= bottomY; y--) {
			class_2338 pos = new class_2338(start.method_10263(), y, start.method_10260());
			if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10084()).method_26215() && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
				return pos;
			}
		}

		return null;
	}

	/**
	 * Looks the UUID up among online players on the server; returns null if unset or offline.
	 */
	private class_3222 getOwner(class_3218 world) {
		return this.ownerUuid == null ? null : world.method_8503().method_3760().method_14602(this.ownerUuid);
	}

	public UUID getOwnerUuid() {
		return this.ownerUuid;
	}

	public void setOwnerUuid(UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
	}

	/**
	 * Client copies parse the tracked name and fall back to ASSISTANT on any failure; the server
	 * returns the field directly.
	 */
	public OracleHelperRole getRole() {
		if (this.method_37908().method_8608()) {
			try {
				return OracleHelperRole.valueOf(this.field_6011.method_12789(ROLE));
			} catch (Exception e) {
				return OracleHelperRole.ASSISTANT;
			}
		}
		return this.role;
	}

	/**
	 * Null becomes ASSISTANT; the tracked value and equipment are updated together so client
	 * copies and held items match the new role.
	 */
	public void setRole(OracleHelperRole role) {
		this.role = role == null ? OracleHelperRole.ASSISTANT : role;
		this.field_6011.method_12778(ROLE, this.role.name());
		this.equipRoleItems();
	}

	/**
	 * Runs only server-side and only when a world is attached; HUNTER and DIGGER get their own
	 * main-hand item and every other role is emptied.
	 */
	private void equipRoleItems() {
		if (this.method_37908() == null || this.method_37908().method_8608()) return;

		if (this.role == OracleHelperRole.HUNTER) {
			this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8475));
		} else if (this.role == OracleHelperRole.DIGGER) {
			this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8403));
		} else {
			this.method_5673(class_1304.field_6173, class_1799.field_8037);
		}
	}

	public boolean isOracleHostile() {
		return this.oracleHostile;
	}

	public void setOracleHostile(boolean oracleHostile) {
		this.oracleHostile = oracleHostile;
	}

	public class_2338 getHomePos() {
		return this.homePos;
	}

	public void setHomePos(class_2338 homePos) {
		this.homePos = homePos;
	}

	/**
	 * Always returns false, so the distance-based immediate despawn check never passes for this
	 * mob.
	 */
	public boolean method_5974(double distanceSquared) {
		return false;
	}

	@Override
	public void method_6078(class_1282 damageSource) {
		super.method_6078(damageSource);

		if (this.method_37908() instanceof class_3218 world) {
			OracleDirector.onHelperKilled(this, world);
		}
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);

		if (this.ownerUuid != null) {
			nbt.method_25927("Owner", this.ownerUuid);
		}

		if (this.homePos != null) {
			nbt.method_10569("HomeX", this.homePos.method_10263());
			nbt.method_10569("HomeY", this.homePos.method_10264());
			nbt.method_10569("HomeZ", this.homePos.method_10260());
		}

		nbt.method_10582("OracleRole", this.role.name());
		nbt.method_10556("OracleHostile", this.oracleHostile);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);

		if (nbt.method_25928("Owner")) {
			this.ownerUuid = nbt.method_25926("Owner");
		}

		if (nbt.method_10545("HomeX")) {
			this.homePos = new class_2338(nbt.method_10550("HomeX"), nbt.method_10550("HomeY"), nbt.method_10550("HomeZ"));
		}

		try {
			this.setRole(OracleHelperRole.valueOf(nbt.method_10558("OracleRole")));
		} catch (IllegalArgumentException exception) {
			this.setRole(OracleHelperRole.ASSISTANT);
		}

		this.oracleHostile = nbt.method_10577("OracleHostile");
	}

	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);

		if (this.role != null) {
			String name = null;
			if (this.method_5797() != null) {
				name = this.method_5797().getString();
			}

			if (name == null || name.isEmpty() || name.length() > 16) {
				name = "User_" + Math.abs(this.method_5667().hashCode() % 100000);
			}

			com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(this.method_5667(), name);

			try {
				net.minecraft.class_2703 packet = new net.minecraft.class_2703(
					java.util.EnumSet.of(net.minecraft.class_2703.class_5893.field_29136, net.minecraft.class_2703.class_5893.field_40700),
					java.util.List.of()
				);

				net.minecraft.class_2703.class_2705 entry = new net.minecraft.class_2703.class_2705(
					this.method_5667(),
					profile,
					true,
					0,
					net.minecraft.class_1934.field_9215,
					net.minecraft.class_2561.method_43470(name),
					null
				);

				java.lang.reflect.Field entriesField;
				try {
					entriesField = net.minecraft.class_2703.class.getDeclaredField("entries");
				} catch (NoSuchFieldException e) {
					entriesField = net.minecraft.class_2703.class.getDeclaredField("field_12369");
				}

				entriesField.setAccessible(true);
				entriesField.set(packet, java.util.List.of(entry));

				player.field_13987.method_14364(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		net.minecraft.class_7828 packet = new net.minecraft.class_7828(java.util.List.of(this.method_5667()));
		player.field_13987.method_14364(packet);
	}

	/**
	 * Reports the method_5715 flag, so pose queries follow the crouch flag set by the role
	 * routines.
	 */
	public boolean method_18276() {
		return this.method_5715();
	}

	@Override
	public class_4050 method_18376() {
		if (this.method_5715()) {
			return class_4050.field_18081;
		}
		return super.method_18376();
	}
}
