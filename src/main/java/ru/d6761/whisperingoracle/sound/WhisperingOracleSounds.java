/*
 * Defines the mod's eight sound events under the whispering_oracle namespace and registers them
 * with the game. Each sound has an identifier constant and a sound event built from that
 * identifier. Both are created when the class loads, and register() then puts each pair into the
 * sound registry. The constants exist before register() runs, but only register() makes the game's
 * sound registry aware of them, so it has to be called during startup before the events are used.
 */
package ru.d6761.whisperingoracle.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class WhisperingOracleSounds {
    /**
     * Private constructor, because the class only holds static constants and the registration
     * method.
     */
    private WhisperingOracleSounds() {
    }

    public static final class_2960 STALKER_WHISPER_ID = class_2960.method_60655("whispering_oracle", "stalker_whisper");
    /**
     * The event is built from the identifier just above, so each identifier and its event must
     * stay paired when a sound is renamed or added.
     */
    public static final class_3414 STALKER_WHISPER = class_3414.method_47908(STALKER_WHISPER_ID);
    public static final class_2960 JUMPSCARE_ID = class_2960.method_60655("whispering_oracle", "jumpscare");
    public static final class_3414 JUMPSCARE = class_3414.method_47908(JUMPSCARE_ID);
    public static final class_2960 GHOST_RISER_ID = class_2960.method_60655("whispering_oracle", "ghost_riser");
    public static final class_3414 GHOST_RISER = class_3414.method_47908(GHOST_RISER_ID);
    public static final class_2960 HEARTBEAT_ID = class_2960.method_60655("whispering_oracle", "heartbeat");
    public static final class_3414 HEARTBEAT = class_3414.method_47908(HEARTBEAT_ID);
    public static final class_2960 SPOTTED_ID = class_2960.method_60655("whispering_oracle", "spotted");
    public static final class_3414 SPOTTED = class_3414.method_47908(SPOTTED_ID);
    public static final class_2960 DISAPPEAR_ID = class_2960.method_60655("whispering_oracle", "disappear");
    public static final class_3414 DISAPPEAR = class_3414.method_47908(DISAPPEAR_ID);
    public static final class_2960 CREEPY_AMBIENT_ID = class_2960.method_60655("whispering_oracle", "creepy_ambient");
    public static final class_3414 CREEPY_AMBIENT = class_3414.method_47908(CREEPY_AMBIENT_ID);
    public static final class_2960 CHASE_ID = class_2960.method_60655("whispering_oracle", "chase");
    public static final class_3414 CHASE = class_3414.method_47908(CHASE_ID);

    /**
     * Registers every identifier and event pair in declaration order. A new sound needs both
     * constants above and a matching line here, or its event stays unregistered.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41172, STALKER_WHISPER_ID, STALKER_WHISPER);
        class_2378.method_10230(class_7923.field_41172, JUMPSCARE_ID, JUMPSCARE);
        class_2378.method_10230(class_7923.field_41172, GHOST_RISER_ID, GHOST_RISER);
        class_2378.method_10230(class_7923.field_41172, HEARTBEAT_ID, HEARTBEAT);
        class_2378.method_10230(class_7923.field_41172, SPOTTED_ID, SPOTTED);
        class_2378.method_10230(class_7923.field_41172, DISAPPEAR_ID, DISAPPEAR);
        class_2378.method_10230(class_7923.field_41172, CREEPY_AMBIENT_ID, CREEPY_AMBIENT);
        class_2378.method_10230(class_7923.field_41172, CHASE_ID, CHASE);
    }
}
