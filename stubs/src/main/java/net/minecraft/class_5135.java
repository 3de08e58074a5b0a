// Stand-in for Minecraft 1.21.1 DefaultAttributeRegistry (intermediary class_5135): the default attributes per entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5135 {
    // (host) The player's defaults plus what FabricDefaultAttributeRegistry registers.
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>(Map.of(class_1299.field_6097, class_1657.method_7352().method_26866()));

    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        return DEFAULTS.get(type);
    }
}
