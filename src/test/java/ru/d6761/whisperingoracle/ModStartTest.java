/*
 * Checks what mod start-up leaves behind once Host has launched. The helper type must be in the
 * entity registry, and a fresh helper must have the expected base attribute values. Eight sound
 * events must be registered under the mod's namespace. The player's command tree must already
 * offer /oracle status, and all nine nightmare worlds must exist on the server.
 */
package ru.d6761.whisperingoracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import ru.d6761.whisperingoracle.entity.OracleHelperEntity;
import ru.d6761.whisperingoracle.world.OracleNightmareWorlds;

class ModStartTest {
    @Test
    void startsTheWayTheHostDoes() {
        Host.start();

        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60655("whispering_oracle", "oracle_helper"));
        assertNotNull(type);
        // Creating the entity from the looked-up type, not with new, checks that the registered
        // type is the one that builds OracleHelperEntity.
        class_1309 helper = (class_1309) type.method_5883(Host.server().method_30002());
        assertTrue(helper instanceof OracleHelperEntity);
        // These read the default attributes attached in OracleEntityTypes.register; the 0.29 value
        // is compared within 1e-9 rather than exactly.
        assertEquals(20.0, helper.method_26825(class_5134.field_23716));
        assertEquals(0.29, helper.method_26825(class_5134.field_23719), 1e-9);
        assertEquals(4.0, helper.method_26825(class_5134.field_23721));
        assertEquals(96.0, helper.method_26825(class_5134.field_23717));

        for (String sound : List.of("stalker_whisper", "jumpscare", "ghost_riser", "heartbeat", "spotted", "disappear", "creepy_ambient", "chase")) {
            assertNotNull(class_7923.field_41172.method_10223(class_2960.method_60655("whispering_oracle", sound)), sound);
        }

        // status has no developer requirement, so it is in the tree even while developer mode is
        // locked.
        assertTrue(Host.server().method_3734().sentCommandTrees.get(Host.player().method_5667()).contains("oracle status"));

        for (var key : List.of(OracleNightmareWorlds.WATCHERS, OracleNightmareWorlds.ARMY, OracleNightmareWorlds.LIMINAL,
                OracleNightmareWorlds.MINE, OracleNightmareWorlds.FOREST, OracleNightmareWorlds.DARK,
                OracleNightmareWorlds.OCEAN, OracleNightmareWorlds.CITY, OracleNightmareWorlds.ARCHIVE)) {
            // The key's id is the failure message, naming the world that is absent.
            assertNotNull(Host.server().method_3847(key), key.method_29177().toString());
        }
    }
}
