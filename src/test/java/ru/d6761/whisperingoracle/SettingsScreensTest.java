/*
 * Drives the settings screen and the developer screen through Host's menu, type, click, screen and
 * close lines. Each test checks three things: the text the screen prints, the config file written
 * in the run folder, and server state such as the player's command tree, the profile and the
 * spawned helpers. Developer mode, open screens and config values carry from one test to the next,
 * so the Order numbers fix the sequence and each test reopens the menu it needs.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import ru.d6761.whisperingoracle.client.WhisperingOracleModMenuIntegration;
import ru.d6761.whisperingoracle.client.render.OracleHelperEntityRenderer;
import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleEntityTypes;
import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.entity.OracleHelperRole;
import ru.d6761.whisperingoracle.logic.ComponentType;
import ru.d6761.whisperingoracle.logic.OraclePhase;

/** The settings and developer screens as the launcher's menu, screen, click, type and close drive them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsScreensTest {
    private static boolean saved(String key) throws IOException {
        // Reads the value from config/whispering_oracle.json on disk, so assertions see what was
        // written and not the in-memory config.
        String json = Files.readString(Host.start().resolve("config/whispering_oracle.json"));
        return JsonParser.parseString(json).getAsJsonObject().get(key).getAsBoolean();
    }

    private static List<String> tree() {
        // The command tree list the server recorded for the player's UUID; assertSame on it shows
        // whether a new one was recorded.
        return Host.server().method_3734().sentCommandTrees.get(Host.player().method_5667());
    }

    private static List<OracleHelperEntity> helpers() {
        // Helpers within 80 blocks of the player's bounding box that name the player as owner.
        return Host.player().method_51469().method_8390(OracleHelperEntity.class, Host.player().method_5829().method_1014(80),
                helper -> Host.player().method_5667().equals(helper.getOwnerUuid()));
    }

    @Test
    @Order(1)
    void togglesFlipTheStoredValueAndSaveAtOnce() throws IOException {
        Host.start();
        // The client must have the helper renderer registered for the helper entity type.
        assertTrue(class_310.method_1551().entityRenderers.get(OracleEntityTypes.ORACLE_HELPER) instanceof OracleHelperEntityRenderer);
        String out = Host.run("menu", "screen");
        for (String toggle : List.of("Чат-бот Оракула", "Физический NPC-помощник", "Эффекты при срыве", "Слепота при срыве",
                "Фоновые шепоты", "Хоррор-структуры с лором", "Откат креатива и OP")) {
            assertTrue(out.contains("  [" + toggle + "  [ВКЛ]]\n"), out);
        }
        out = Host.run("click Чат", "click Слеп", "screen");
        assertTrue(out.contains("[Чат-бот Оракула  [ВЫКЛ]]") && out.contains("[Слепота при срыве  [ВЫКЛ]]")
                && out.contains("  Слепота при срыве: выключено\n"), out);
        // Both flips are in the file at once without any save; a third click turns chat back on
        // and saves again.
        assertFalse(saved("chatbotEnabled") || saved("hostileBlindnessEnabled"));
        assertTrue(Host.run("click Чат", "screen").contains("  Чат-бот Оракула: включено\n"));
        assertTrue(saved("chatbotEnabled"));
    }

    @Test
    @Order(2)
    void accessKeyUnlocksDeveloperModeAndHidingLocksIt() {
        Host.run("menu", "type 000");
        List<String> sent = tree();
        String out = Host.run("click Открыть", "screen", "/oracle summon watcher");
        // A wrong key prints the error and leaves the unlock button, summon stays unknown, and the
        // same tree list remains, so nothing was resent.
        assertTrue(out.contains("  Неверный ключ доступа.\n") && out.contains("[Открыть Dev]") && out.contains("Unknown or incomplete command"), out);
        assertSame(sent, tree());
        assertFalse(OracleConfig.get().developerModeEnabled);
        out = Host.run("type 123123", "click Открыть", "screen");
        // The right key unlocks, sends a tree containing oracle summon and shows the tools and
        // hide buttons.
        assertTrue(out.contains("Dev-инструменты разблокированы. Команды обновлены.") && out.contains("  [Инструменты Dev]\n  [Скрыть Dev]\n")
                && !out.contains("field:"), out);
        assertTrue(tree().contains("oracle summon type") && OracleConfig.get().developerModeEnabled);
        assertTrue(Host.run("/oracle summon watcher").contains("[chat] Spawned watcher at "));
        // Hiding locks again and removes summon from the tree.
        out = Host.run("click Скрыть", "screen", "/oracle summon watcher");
        assertTrue(out.contains("Dev-инструменты скрыты. Команды обновлены.") && out.contains("[Открыть Dev]") && out.contains("Unknown or incomplete command"), out);
        assertFalse(tree().contains("oracle summon") || OracleConfig.get().developerModeEnabled);
    }

    @Test
    @Order(3)
    void saveAndCloseSavesAndReturnsToTheParent() throws IOException {
        // An anonymous screen titled Mods is given to the mod menu factory as the parent to return
        // to.
        class_437 modMenu = new class_437(class_2561.method_43470("Mods")) { };
        class_310.method_1551().method_1507(new WhisperingOracleModMenuIntegration().getModConfigScreenFactory().create(modMenu));
        // Setting the field in memory leaves the file at true until Save and close writes it.
        OracleConfig.get().ambientWhispersEnabled = false;
        assertTrue(saved("ambientWhispersEnabled"));
        assertTrue(Host.run("click Сохранить и закрыть", "screen").startsWith("Screen: Mods\n"));
        assertSame(modMenu, class_310.method_1551().field_1755);
        assertFalse(saved("ambientWhispersEnabled"));
        // Put back in memory so later tests run with whispers on.
        OracleConfig.get().ambientWhispersEnabled = true;
    }

    @Test
    @Order(4)
    void developerScreenActsOnTheServerPlayer() throws IOException {
        // The developer screen is reached again from a fresh menu, since test 2 hid developer
        // mode.
        Host.run("close", "menu", "type 123123", "click Открыть", "click Инструменты");
        // Stability 15 puts the profile in the hostile phase at once, as both getPhase and /oracle
        // status show.
        String out = Host.run("click Stability 15", "screen");
        assertTrue(out.startsWith("Screen: Whispering Oracle Dev\n  Whispering Oracle Dev\n  Developer tools are temporary")
                && out.contains("  Stability set to 15\n"), out);
        assertEquals(OraclePhase.HOSTILE, Host.profile().getPhase());
        assertTrue(Host.run("/oracle status").contains("Phase: Hostile"));
        // Components 10 sets every integrity, then Stability 100 raises stability again.
        Host.run("click Components 10", "click Stability 100");
        for (ComponentType type : ComponentType.values()) {
            assertEquals(10, Host.profile().getIntegrity(type));
        }
        assertEquals(100, Host.profile().getStability());

        assertTrue(Host.run("click Test: summon helper", "screen").contains("  Helper call executed.\n"));
        assertTrue(helpers().stream().anyMatch(helper -> helper.getRole() == OracleHelperRole.ASSISTANT && !helper.isOracleHostile()));
        out = Host.run("click Test: hostile burst", "screen");
        assertTrue(out.contains("Entity tracker rejected") && out.contains("  Hostile burst triggered.\n"), out);
        // The summon button brings a friendly assistant, and the hostile burst then leaves every
        // owned helper hostile.
        assertTrue(helpers().stream().allMatch(OracleHelperEntity::isOracleHostile));

        // UUIDs from before the five spawn clicks, so that only new helpers are compared: each
        // role once, and only the passive doppelganger not hostile.
        Set<UUID> before = helpers().stream().map(OracleHelperEntity::method_5667).collect(Collectors.toSet());
        out = Host.run("click Spawn Doppelgänger (A", "click Spawn Doppelgänger (P", "click Spawn Breaker", "click Spawn Stalker",
                "click Spawn Friendly", "screen");
        assertTrue(out.contains("  Friendly Mimic spawned.\n"), out);
        List<OracleHelperEntity> spawned = helpers().stream().filter(helper -> !before.contains(helper.method_5667())).toList();
        assertEquals(EnumSet.of(OracleHelperRole.DOPPELGANGER_AGGRESSIVE, OracleHelperRole.DOPPELGANGER_PASSIVE, OracleHelperRole.BREAKER,
                OracleHelperRole.LIMINAL_STALKER, OracleHelperRole.FRIENDLY_MIMIC), spawned.stream().map(OracleHelperEntity::getRole).collect(Collectors.toSet()));
        assertEquals(5, spawned.size());
        assertTrue(spawned.stream().allMatch(helper -> helper.isOracleHostile() == (helper.getRole() != OracleHelperRole.DOPPELGANGER_PASSIVE)));

        out = Host.run("click Dev: keep", "click Dev: disable", "screen");
        assertTrue(out.contains("[Dev: keep creative/OP: ON]") && out.contains("[Dev: disable breakdown effects: ON]")
                && out.contains("  Breakdown status effects disabled.\n"), out);
        // Both developer toggles are saved at once; a second keep click turns the rollback back
        // on.
        assertTrue(saved("developerCheatProtectionEnabled") && saved("developerEffectsDisabled"));
        out = Host.run("click Dev: keep", "screen");
        assertTrue(out.contains("[Dev: keep creative/OP: OFF]") && out.contains("  Creative and OP rollback enabled.\n"), out);
        assertTrue(Host.run("click Back", "screen").startsWith("Screen: Whispering Oracle\n"));
    }

    @Test
    @Order(5)
    void developerScreenWithoutServerPlayerSaysWhy() {
        Host.run("close", "menu", "type 123123", "click Открыть", "click Инструменты");
        class_310 client = class_310.method_1551();
        class_746 own = client.field_1724;
        // A new client player with a random UUID named Stranger has no matching server player;
        // finally restores the real one even if an assertion fails.
        client.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Stranger"));
        try {
            int stability = Host.profile().getStability();
            assertTrue(Host.run("click Stability 15", "screen").contains("  Server player is not ready yet.\n"));
            assertEquals(stability, Host.profile().getStability());
        } finally {
            client.field_1724 = own;
        }
    }
}
