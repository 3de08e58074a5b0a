// Stand-in for Minecraft 1.21.1 ServerPlayerInteractionManager (intermediary class_3225); only the members this mod calls.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() {
        return gameMode;
    }

    // False when unchanged. Sets the abilities as the game mode does: creative and spectator may fly and are
    // invulnerable, creative has creativeMode, spectator always flies, the others lose all of it.
    public boolean method_30118(class_1934 gameMode) {
        if (gameMode == this.gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        class_1656 abilities = player.method_31549();
        boolean creative = gameMode == class_1934.field_9220, spectator = gameMode == class_1934.field_9219;
        abilities.field_7478 = abilities.field_7480 = creative || spectator;
        abilities.field_7477 = creative;
        abilities.field_7479 = spectator || creative && abilities.field_7479;
        return true;
    }
}
