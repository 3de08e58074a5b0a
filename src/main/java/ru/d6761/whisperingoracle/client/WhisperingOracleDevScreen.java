/*
 * Developer tools screen, opened from WhisperingOracleConfigScreen. Its buttons act on the
 * integrated server's copy of the local player through OracleDirector's direct calls: fixed
 * stability or component values, a helper summon, a hostile burst, spawns of specific helper
 * roles, and two developer toggles. Every player action first resolves the server player through
 * getIntegratedPlayer. That method writes an error to the footer and returns null when no
 * integrated server or player is available, and the action then does nothing. After an action, the
 * footer line reports what happened. Back returns to the parent screen.
 */
package ru.d6761.whisperingoracle.client;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.logic.OracleDirector;

public final class WhisperingOracleDevScreen extends class_437 {
    private final class_437 parent;
    private class_2561 footerMessage = class_2561.method_43470("Dev tools active").method_27692(class_124.field_1076);

    public WhisperingOracleDevScreen(class_437 parent) {
        super(class_2561.method_43470("Whispering Oracle Dev"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Layout is relative to the centre. Three 130-wide columns at centerX − 210, −70 and +70
        // leave 10 px gaps and span −210..200. Two 200-wide columns at −210 and +10 span
        // −210..210, the same range as the 420-wide toggle buttons.
        int centerX = this.field_22789 / 2;
        int y = 38;
        // Each preset passes its number straight to OracleDirector.setPlayerStabilityDirect, and
        // the label repeats that number.
        addProfileButton(centerX - 210, y, "Stability 100", 100);
        addProfileButton(centerX - 70, y, "Stability 55", 55);
        addProfileButton(centerX + 70, y, "Stability 15", 15);
        y += 24;
        // Same three-column layout one row lower (y 62), setting every component at once.
        addComponentButton(centerX - 210, y, "Components 100", 100);
        addComponentButton(centerX - 70, y, "Components 50", 50);
        addComponentButton(centerX + 70, y, "Components 10", 10);

        y += 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Test: summon helper"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        // Among the test and spawn buttons, only this one reports the director's
                        // result. The others print a success message whenever a player was found.
                        boolean ok = OracleDirector.summonHelperDirect(player);
                        footerMessage = class_2561.method_43470(ok ? "Helper call executed." : "Helper call failed.")
                                .method_27692(ok ? class_124.field_1060 : class_124.field_1061);
                    }
                })
                .method_46434(centerX - 210, y, 200, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Test: hostile burst"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.triggerHostileBurstDirect(player);
                        footerMessage = class_2561.method_43470("Hostile burst triggered.").method_27692(class_124.field_1061);
                    }
                })
                .method_46434(centerX + 10, y, 200, 20)
                .method_46431());

        y += 24;
        // The four role spawn buttons share one pattern and differ only in the OracleHelperRole
        // passed and the footer text and colour.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Spawn Doppelgänger (Aggressive)"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.devSummonRoleDirect(player, OracleHelperRole.DOPPELGANGER_AGGRESSIVE);
                        footerMessage = class_2561.method_43470("Aggressive Doppelgänger spawned.").method_27692(class_124.field_1079);
                    }
                })
                .method_46434(centerX - 210, y, 200, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Spawn Doppelgänger (Passive)"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.devSummonRoleDirect(player, OracleHelperRole.DOPPELGANGER_PASSIVE);
                        footerMessage = class_2561.method_43470("Passive Doppelgänger spawned.").method_27692(class_124.field_1080);
                    }
                })
                .method_46434(centerX + 10, y, 200, 20)
                .method_46431());

        y += 24;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Spawn Breaker NPC"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.devSummonRoleDirect(player, OracleHelperRole.BREAKER);
                        footerMessage = class_2561.method_43470("Breaker NPC spawned.").method_27692(class_124.field_1065);
                    }
                })
                .method_46434(centerX - 210, y, 200, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Spawn Stalker NPC"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.devSummonRoleDirect(player, OracleHelperRole.LIMINAL_STALKER);
                        footerMessage = class_2561.method_43470("Liminal Stalker spawned.").method_27692(class_124.field_1064);
                    }
                })
                .method_46434(centerX + 10, y, 200, 20)
                .method_46431());

        y += 24;
        // The single Friendly Mimic button is centred: x = centerX − 100 with width 200.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Spawn Friendly Mimic"), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.devSummonRoleDirect(player, OracleHelperRole.FRIENDLY_MIMIC);
                        footerMessage = class_2561.method_43470("Friendly Mimic spawned.").method_27692(class_124.field_1060);
                    }
                })
                .method_46434(centerX - 100, y, 200, 20)
                .method_46431());

        y += 28;
        this.method_37063(class_4185.method_46430(cheatProtectionLabel(), button -> {
                    // The director flips the setting and returns its new state. The label is then
                    // rebuilt from OracleConfig, so the button shows what the config now holds.
                    // True means creative/OP is kept, so the footer says rollback is disabled.
                    boolean protectedMode = OracleDirector.toggleDeveloperCheatProtectionDirect();
                    button.method_25355(cheatProtectionLabel());
                    footerMessage = class_2561.method_43470(protectedMode ? "Creative and OP rollback disabled." : "Creative and OP rollback enabled.")
                            .method_27692(protectedMode ? class_124.field_1060 : class_124.field_1065);
                })
                .method_46434(centerX - 210, y, 420, 20)
                .method_46431());

        y += 24;
        this.method_37063(class_4185.method_46430(effectProtectionLabel(), button -> {
                    // The director returns the new flag. True means breakdown effects are off, and
                    // the label is re-read from OracleConfig afterwards.
                    boolean disabled = OracleDirector.toggleDeveloperEffectsDisabledDirect();
                    button.method_25355(effectProtectionLabel());
                    footerMessage = class_2561.method_43470(disabled ? "Breakdown status effects disabled." : "Breakdown status effects enabled.")
                            .method_27692(disabled ? class_124.field_1060 : class_124.field_1065);
                })
                .method_46434(centerX - 210, y, 420, 20)
                .method_46431());

        y += 30;
        // By this point y is 38 + 24 + 26 + 24 + 24 + 24 + 28 + 24 + 30 = 242, so Back spans y 242
        // to 262.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.method_25419())
                .method_46434(centerX - 100, y, 200, 20)
                .method_46431());
    }

    /**
     * value is captured by the button's lambda, so each of the three buttons keeps its own fixed
     * number.
     */
    private void addProfileButton(int x, int y, String label, int value) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.setPlayerStabilityDirect(player, value);
                        footerMessage = class_2561.method_43470("Stability set to " + value).method_27692(class_124.field_1075);
                    }
                })
                .method_46434(x, y, 130, 20)
                .method_46431());
    }

    /**
     * Builds a 130-wide button that passes the same value to
     * OracleDirector.setAllComponentsDirect. The footer shows that value.
     */
    private void addComponentButton(int x, int y, String label, int value) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> {
                    class_3222 player = getIntegratedPlayer();
                    if (player != null) {
                        OracleDirector.setAllComponentsDirect(player, value);
                        footerMessage = class_2561.method_43470("Components set to " + value).method_27692(class_124.field_1075);
                    }
                })
                .method_46434(x, y, 130, 20)
                .method_46431());
    }

    /**
     * Re-read from OracleConfig on every call, so after a toggle the label follows the stored
     * developerCheatProtectionEnabled flag.
     */
    private static class_2561 cheatProtectionLabel() {
        return class_2561.method_43470("Dev: keep creative/OP: " + (OracleConfig.get().developerCheatProtectionEnabled ? "ON" : "OFF"));
    }

    /**
     * Reads developerEffectsDisabled afresh on each call, so the label stays in step with what the
     * director stored.
     */
    private static class_2561 effectProtectionLabel() {
        return class_2561.method_43470("Dev: disable breakdown effects: " + (OracleConfig.get().developerEffectsDisabled ? "ON" : "OFF"));
    }

    // Looks up the server-side player of the integrated server; reports the reason in the footer when unavailable.
    private class_3222 getIntegratedPlayer() {
        class_310 client = class_310.method_1551();
        // getServer is null when connected to a remote server, and the local player is null
        // outside a world. In either case the action is refused with a footer message.
        if (client.method_1576() == null || client.field_1724 == null) {
            footerMessage = class_2561.method_43470("Dev tools require an integrated server.").method_27692(class_124.field_1061);
            return null;
        }
        // Same UUID lookup as the settings screen's command refresh.
        class_3222 player = client.method_1576().method_3760().method_14602(client.field_1724.method_5667());
        // A failed lookup gets its own footer message. The caller still receives null and skips
        // its action.
        if (player == null) {
            footerMessage = class_2561.method_43470("Server player is not ready yet.").method_27692(class_124.field_1061);
        }
        return player;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Title at y 15, a grey reminder at 27, and the footer 28 px above the bottom edge.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Developer tools are temporary and lock again after restart."), this.field_22789 / 2, 27, 0xAAAAAA);
        context.method_27534(this.field_22793, footerMessage, this.field_22789 / 2, this.field_22790 - 28, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Unlike the settings screen, closing here does not call OracleConfig.save(). It only
        // shows the parent, which is the settings screen when opened from there.
        class_310.method_1551().method_1507(this.parent);
    }
}
