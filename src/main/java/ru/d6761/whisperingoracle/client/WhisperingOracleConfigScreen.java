/*
 * Client settings screen for the oracle. Seven toggle buttons each read and flip one OracleConfig
 * field, and the config is saved after every click. Below them, a developer row depends on
 * config.developerModeEnabled: when it is off, an access-key field and an unlock button call
 * OracleDirector.unlockDeveloperModeDirect; when it is on, buttons open WhisperingOracleDevScreen
 * or lock the mode again. After an unlock or a lock, the integrated server resends the player's
 * command tree and the screen rebuilds itself so the row switches. A footer line reports the last
 * action, and closing saves and returns to the parent screen.
 */
package ru.d6761.whisperingoracle.client;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.logic.OracleDirector;

public final class WhisperingOracleConfigScreen extends class_437 {
    /**
     * Width of the toggle column. The dev row below (196 + 10 gap + 94) fills exactly the same 300
     * px.
     */
    private static final int CONTENT_WIDTH = 300;
    private final class_437 parent;
    private class_342 accessKeyField;
    /**
     * init never resets this field, so a message set just before the screen rebuilds itself still
     * shows afterwards.
     */
    private class_2561 footerMessage = class_2561.method_43470("Настройки поведения Оракула").method_27692(class_124.field_1080);

    public WhisperingOracleConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Whispering Oracle"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        OracleConfig config = OracleConfig.get();
        int centerX = this.field_22789 / 2;
        // Half of CONTENT_WIDTH to the left of the centre, so the toggle column is centred. For
        // example, a width of 854 gives centerX 427 and left 277.
        int left = centerX - CONTENT_WIDTH / 2;
        // The first row starts at y 38, below the title at 12 and the subtitle at 24. Each toggle
        // row adds 24 (20 px button plus a 4 px gap), so the seventh toggle sits at 38 + 6 × 24 =
        // 182.
        int y = 38;
        this.method_37063(toggleButton(left, y, "Чат-бот Оракула", () -> config.chatbotEnabled, value -> config.chatbotEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Физический NPC-помощник", () -> config.physicalAidEnabled, value -> config.physicalAidEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Эффекты при срыве", () -> config.hostileEffectsEnabled, value -> config.hostileEffectsEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Слепота при срыве", () -> config.hostileBlindnessEnabled, value -> config.hostileBlindnessEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Фоновые шепоты", () -> config.ambientWhispersEnabled, value -> config.ambientWhispersEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Хоррор-структуры с лором", () -> config.horrorStructuresEnabled, value -> config.horrorStructuresEnabled = value));
        y += 24;
        this.method_37063(toggleButton(left, y, "Откат креатива и OP", () -> config.creativeOverrideEnabled, value -> config.creativeOverrideEnabled = value));
        // A larger step of 34 sets the developer row apart from the toggles, placing it at 182 +
        // 34 = 216.
        y += 34;
        if (!config.developerModeEnabled) {
            this.accessKeyField = this.method_37063(new class_342(this.field_22793, left, y, 196, 20, class_2561.method_43470("Ключ доступа")));
            // The access key is capped at 32 characters.
            this.accessKeyField.method_1880(32);
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Открыть Dev"), button -> unlockDeveloperMode())
                    .method_46434(left + 206, y, 94, 20)
                    .method_46431());
        } else {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Инструменты Dev"), button -> {
                        // The screen only switches when the client reference is set. The dev
                        // screen gets this screen as its parent, so its Back button returns here.
                        if (this.field_22787 != null) {
                            this.field_22787.method_1507(new WhisperingOracleDevScreen(this));
                        }
                    })
                    .method_46434(left, y, 196, 20)
                    .method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Скрыть Dev"), button -> {
                        OracleDirector.lockDeveloperModeDirect();
                        refreshIntegratedCommandTree();
                        footerMessage = class_2561.method_43470("Dev-инструменты скрыты. Команды обновлены.").method_27692(class_124.field_1080);
                        // Re-runs init, so the developer row is rebuilt from the current
                        // developerModeEnabled value. The footer text set just above survives the
                        // rebuild.
                        this.method_41843();
                    })
                    .method_46434(left + 206, y, 94, 20)
                    .method_46431());
        }
        // Anchored 28 px above the bottom edge and centred with width 160 (centerX − 80). The
        // footer text is drawn at height − 42, just above it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Сохранить и закрыть"), button -> this.method_25419())
                .method_46434(centerX - 80, this.field_22790 - 28, 160, 20)
                .method_46431());
    }

    /**
     * The getter/setter pair lets one helper bind a button to any boolean config field. The
     * initial label comes from the getter, so it matches the stored value when the screen opens.
     */
    private class_4185 toggleButton(int x, int y, String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return class_4185.method_46430(toggleLabel(label, getter.get()), button -> {
                    // Reads the field through the getter on each click rather than using a
                    // captured copy, so repeated clicks keep alternating even if the field changed
                    // elsewhere.
                    boolean newValue = !getter.get();
                    setter.accept(newValue);
                    // Saved on every click, not just on close; method_25419 saves once more.
                    OracleConfig.save();
                    button.method_25355(toggleLabel(label, newValue));
                    // The footer uses the same two colours as toggleLabel: the enabled colour for
                    // on, the other for off.
                    footerMessage = class_2561.method_43470(label + ": " + (newValue ? "включено" : "выключено")).method_27692(newValue ? class_124.field_1060 : class_124.field_1061);
                })
                .method_46434(x, y, CONTENT_WIDTH, 20)
                .method_46431();
    }

    private void unlockDeveloperMode() {
        // Falls back to an empty key when the field was never created. That happens only when init
        // took the developer branch.
        String accessKey = this.accessKeyField == null ? "" : this.accessKeyField.method_1882();
        // On success, commands are refreshed and the screen is rebuilt. On failure, only the
        // footer changes and the typed key stays in the field, because nothing is rebuilt.
        if (OracleDirector.unlockDeveloperModeDirect(accessKey)) {
            refreshIntegratedCommandTree();
            footerMessage = class_2561.method_43470("Dev-инструменты разблокированы. Команды обновлены.").method_27692(class_124.field_1076);
            this.method_41843();
        } else {
            footerMessage = class_2561.method_43470("Неверный ключ доступа.").method_27692(class_124.field_1061);
        }
    }

    // Resends the command tree from the integrated server so the player's command list reflects the new mode.
    private void refreshIntegratedCommandTree() {
        // The refresh is skipped if the client, the integrated server or the local player is
        // missing. method_1576 gives no server when connected to a remote one.
        if (this.field_22787 == null || this.field_22787.method_1576() == null || this.field_22787.field_1724 == null) {
            return;
        }
        // Maps the client player to its server-side counterpart by UUID through the server's
        // player list.
        class_3222 serverPlayer = this.field_22787.method_1576().method_3760().method_14602(this.field_22787.field_1724.method_5667());
        if (serverPlayer != null) {
            this.field_22787.method_1576().method_3734().method_9241(serverPlayer);
        }
    }

    /**
     * The bracketed state and the colour come from the same boolean, so text and colour always
     * agree.
     */
    private class_2561 toggleLabel(String label, boolean enabled) {
        return class_2561.method_43470(label + "  [" + (enabled ? "ВКЛ" : "ВЫКЛ") + "]")
                .method_27692(enabled ? class_124.field_1060 : class_124.field_1061);
    }

    @Override
    public void method_25419() {
        OracleConfig.save();
        if (this.field_22787 != null) {
            // Saving happens before returning, even though each toggle already saved.
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Title at y 12 and subtitle at 24, both above the first button row at 38.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Обычные настройки").method_27692(class_124.field_1075), this.field_22789 / 2, 24, 0xFFFFFF);
        context.method_27534(this.field_22793, this.footerMessage, this.field_22789 / 2, this.field_22790 - 42, 0xFFFFFF);
    }
}
