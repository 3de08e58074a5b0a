/*
 * Stores one player's oracle progress: stability, trust and four component integrities in 0–100, a
 * private tick counter, cooldown timestamps, creative and nightmare counters, lab coordinates and
 * an optional helper UUID. totalTicks advances only through advanceTick. Each cooldown check
 * compares it with a timestamp that the matching mark method copied from it, so all timing is
 * counted in this profile's own ticks. fromNbt and writeToNbt use the same keys and must be
 * changed together, and the loader clamps most numbers back into their ranges. The phase is not
 * stored; it is derived from stability on each call.
 */
package ru.d6761.whisperingoracle.state;

import java.util.UUID;

import net.minecraft.class_2487;

import ru.d6761.whisperingoracle.logic.ComponentType;
import ru.d6761.whisperingoracle.logic.OraclePhase;

public final class PlayerOracleProfile {
    /**
     * Upper bound for stability, trust and the integrities; clamp keeps them between 0 and this
     * value.
     */
    private static final int MAX_VALUE = 100;

    /**
     * A new profile starts fully stable with intact components and a trust of 20. fromNbt replaces
     * these defaults with the stored values.
     */
    private int stability = 100;
    private int trust = 20;
    private int navigatorIntegrity = 100;
    private int observerIntegrity = 100;
    private int medicIntegrity = 100;
    private int scavengerIntegrity = 100;
    /**
     * For the advice, aid and structure checks, a value of zero in the matching last*Tick field
     * below means the action was never used.
     */
    private long totalTicks;
    private long lastPulseTick;
    private long lastAdviceTick;
    private long lastAidTick;
    private int hostileKillCount;
    private int creativeTicks;
    private int nightmareTicks;
    private int creativeDebt;
    private int lastCreativeInventoryScore;
    private boolean creativeWarningSent;
    private boolean labBuilt;
    private long lastStructureTick;
    private int labX;
    private int labY;
    private int labZ;
    private UUID helperUuid;

    public static PlayerOracleProfile fromNbt(class_2487 nbt) {
        PlayerOracleProfile profile = new PlayerOracleProfile();
        profile.stability = clamp(nbt.method_10550("stability"));
        profile.trust = clamp(nbt.method_10550("trust"));
        profile.navigatorIntegrity = clamp(nbt.method_10550("navigator"));
        profile.observerIntegrity = clamp(nbt.method_10550("observer"));
        profile.medicIntegrity = clamp(nbt.method_10550("medic"));
        profile.scavengerIntegrity = clamp(nbt.method_10550("scavenger"));
        profile.totalTicks = Math.max(0L, nbt.method_10537("ticks"));
        profile.lastPulseTick = Math.max(0L, nbt.method_10537("lastPulseTick"));
        // Advice and aid timestamps are loaded without clamping. canAsk and canReceiveAid treat
        // any value at or below zero as never used.
        profile.lastAdviceTick = nbt.method_10537("lastAdviceTick");
        profile.lastAidTick = nbt.method_10537("lastAidTick");
        // The kill count is kept in 0–12 and creative debt in 0–160, the same bounds the mutators
        // below enforce.
        profile.hostileKillCount = Math.max(0, Math.min(12, nbt.method_10550("hostileKills")));
        profile.creativeTicks = Math.max(0, nbt.method_10550("creativeTicks"));
        profile.nightmareTicks = Math.max(0, nbt.method_10550("nightmareTicks"));
        profile.creativeDebt = Math.max(0, Math.min(160, nbt.method_10550("creativeDebt")));
        profile.lastCreativeInventoryScore = Math.max(0, nbt.method_10550("lastCreativeInventoryScore"));
        profile.creativeWarningSent = nbt.method_10577("creativeWarningSent");
        profile.labBuilt = nbt.method_10577("labBuilt");
        profile.lastStructureTick = Math.max(0L, nbt.method_10537("lastStructureTick"));
        profile.labX = nbt.method_10550("labX");
        profile.labY = nbt.method_10550("labY");
        profile.labZ = nbt.method_10550("labZ");

        // helperUuid stays null when the key is absent, which matches writeToNbt omitting the key
        // when the field is null.
        if (nbt.method_25928("helperUuid")) {
            profile.helperUuid = nbt.method_25926("helperUuid");
        }

        return profile;
    }

    public void writeToNbt(class_2487 nbt) {
        nbt.method_10569("stability", stability);
        nbt.method_10569("trust", trust);
        nbt.method_10569("navigator", navigatorIntegrity);
        nbt.method_10569("observer", observerIntegrity);
        nbt.method_10569("medic", medicIntegrity);
        nbt.method_10569("scavenger", scavengerIntegrity);
        nbt.method_10544("ticks", totalTicks);
        nbt.method_10544("lastPulseTick", lastPulseTick);
        nbt.method_10544("lastAdviceTick", lastAdviceTick);
        nbt.method_10544("lastAidTick", lastAidTick);
        nbt.method_10569("hostileKills", hostileKillCount);
        nbt.method_10569("creativeTicks", creativeTicks);
        nbt.method_10569("nightmareTicks", nightmareTicks);
        nbt.method_10569("creativeDebt", creativeDebt);
        nbt.method_10569("lastCreativeInventoryScore", lastCreativeInventoryScore);
        nbt.method_10556("creativeWarningSent", creativeWarningSent);
        nbt.method_10556("labBuilt", labBuilt);
        nbt.method_10544("lastStructureTick", lastStructureTick);
        nbt.method_10569("labX", labX);
        nbt.method_10569("labY", labY);
        nbt.method_10569("labZ", labZ);

        if (helperUuid != null) {
            nbt.method_25927("helperUuid", helperUuid);
        }
    }

    public long advanceTick() {
        // Pre-increment, so the first call returns 1 and a timestamp marked after it is never the
        // zero "never used" value.
        return ++totalTicks;
    }

    public boolean shouldRunPulse(long pulseTicks) {
        // This check has no "never used" case. With lastPulseTick 0 and pulseTicks 200, the first
        // pulse is due when totalTicks reaches 200, and again 200 ticks after each markPulse.
        return totalTicks - lastPulseTick >= pulseTicks;
    }

    public void markPulse() {
        lastPulseTick = totalTicks;
    }

    public boolean canAsk(long cooldownTicks) {
        // Example: totalTicks 500, lastAdviceTick 200 and cooldown 400 give 300 < 400, so the
        // result is false. At tick 600 it becomes true.
        return lastAdviceTick <= 0L || totalTicks - lastAdviceTick >= cooldownTicks;
    }

    public void markAdviceUsed() {
        lastAdviceTick = totalTicks;
    }

    public boolean canReceiveAid(long cooldownTicks) {
        return lastAidTick <= 0L || totalTicks - lastAidTick >= cooldownTicks;
    }

    public void markAidUsed() {
        lastAidTick = totalTicks;
    }

    public UUID getHelperUuid() {
        return helperUuid;
    }

    public void setHelperUuid(UUID helperUuid) {
        this.helperUuid = helperUuid;
    }

    public void clearHelperUuid() {
        helperUuid = null;
    }

    public int getHostileKillCount() {
        return hostileKillCount;
    }

    public void recordHostileKill() {
        // Stops at 12 instead of counting past it.
        hostileKillCount = Math.min(12, hostileKillCount + 1);
    }

    public void resetHostileKillCount() {
        hostileKillCount = 0;
    }

    public void adjustHostileKillCount(int delta) {
        // The delta may be negative, and the result is clamped to 0–12, so -5 applied to 3 gives
        // 0.
        hostileKillCount = Math.max(0, Math.min(12, hostileKillCount + delta));
    }

    public int addCreativeTick() {
        return ++creativeTicks;
    }

    // The WATCHERS and OCEAN exits count here; the creative override resets its own counter every tick.
    public int addNightmareTick() {
        return ++nightmareTicks;
    }

    public void resetNightmareTicks() {
        nightmareTicks = 0;
    }

    public void resetCreativeTicks() {
        // Also clears the warning flag and the stored inventory score, so a later run of creative
        // ticks begins with no warning sent and a score of zero.
        creativeTicks = 0;
        creativeWarningSent = false;
        lastCreativeInventoryScore = 0;
    }

    public boolean wasCreativeWarningSent() {
        return creativeWarningSent;
    }

    public void markCreativeWarningSent() {
        creativeWarningSent = true;
    }

    public int getCreativeDebt() {
        return creativeDebt;
    }

    public void addCreativeDebt(int debt) {
        // Debt stays within 0–160: 150 plus 30 stores 160, and a negative argument pays the debt
        // down to no less than 0.
        creativeDebt = Math.max(0, Math.min(160, creativeDebt + debt));
    }

    public int getLastCreativeInventoryScore() {
        return lastCreativeInventoryScore;
    }

    public void setLastCreativeInventoryScore(int score) {
        // Negative scores are stored as 0.
        lastCreativeInventoryScore = Math.max(0, score);
    }

    public boolean isLabBuilt() {
        return labBuilt;
    }

    public void markLabBuilt(int x, int y, int z) {
        // Records the lab position together with the flag. The coordinates default to 0, so they
        // mean something only when labBuilt is true.
        labBuilt = true;
        labX = x;
        labY = y;
        labZ = z;
    }

    public int getLabX() {
        return labX;
    }

    public int getLabY() {
        return labY;
    }

    public int getLabZ() {
        return labZ;
    }

    public boolean canBuildStructure(long cooldownTicks) {
        // Uses the same zero-means-never rule as canAsk, applied to the structure timestamp.
        return lastStructureTick <= 0L || totalTicks - lastStructureTick >= cooldownTicks;
    }

    public void markStructureBuilt() {
        lastStructureTick = totalTicks;
    }

    public OraclePhase getPhase() {
        // Derived on each call, so any stability change moves the phase at once. For example,
        // dropping from 72 to 68 turns STABLE into FRACTURED.
        return OraclePhase.fromStability(stability);
    }

    public int getStability() {
        return stability;
    }

    public void setStability(int stability) {
        this.stability = clamp(stability);
    }

    public void adjustStability(int delta) {
        stability = clamp(stability + delta);
    }

    public int getTrust() {
        return trust;
    }

    public void adjustTrust(int delta) {
        trust = clamp(trust + delta);
    }

    public int getIntegrity(ComponentType type) {
        return switch (type) {
            case NAVIGATOR -> navigatorIntegrity;
            case OBSERVER -> observerIntegrity;
            case MEDIC -> medicIntegrity;
            case SCAVENGER -> scavengerIntegrity;
        };
    }

    public void setIntegrity(ComponentType type, int value) {
        // Clamped before the switch, so every component stays in 0–100.
        int clamped = clamp(value);

        switch (type) {
            case NAVIGATOR -> navigatorIntegrity = clamped;
            case OBSERVER -> observerIntegrity = clamped;
            case MEDIC -> medicIntegrity = clamped;
            case SCAVENGER -> scavengerIntegrity = clamped;
        }
    }

    public void adjustIntegrity(ComponentType type, int delta) {
        // Goes through setIntegrity, so the sum is clamped: 95 plus 20 stores 100.
        setIntegrity(type, getIntegrity(type) + delta);
    }

    public int countCorruptedComponents() {
        int corrupted = 0;

        for (ComponentType type : ComponentType.values()) {
            // A component below 40 counts as corrupted. With integrities of 100, 39, 40 and 0, the
            // result is 2.
            if (getIntegrity(type) < 40) {
                corrupted++;
            }
        }

        return corrupted;
    }

    public static int clamp(int value) {
        // Example: -7 becomes 0 and 130 becomes 100, while values already in range pass through
        // unchanged.
        return Math.max(0, Math.min(MAX_VALUE, value));
    }
}
