/*
 * Defines the helper's entity type under the id whispering_oracle:oracle_helper and registers it
 * together with its default attributes. register() must run before any helper is created from the
 * registry.
 */
package ru.d6761.whisperingoracle.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class OracleEntityTypes {
    public static final class_2960 ORACLE_HELPER_ID = class_2960.method_60655("whispering_oracle", "oracle_helper");
    // Player-sized, so the helper passes for a player.
    public static final class_1299<OracleHelperEntity> ORACLE_HELPER = class_1299.class_1300
        .method_5903(OracleHelperEntity::new, class_1311.field_6302)
        .method_17687(0.6F, 1.8F)
        .method_5905(ORACLE_HELPER_ID.toString());

    private OracleEntityTypes() {
    }

    /**
     * The attributes are attached to the same ORACLE_HELPER object the registry now holds, so
     * every helper built from the registered type gets them.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41177, ORACLE_HELPER_ID, ORACLE_HELPER);
        FabricDefaultAttributeRegistry.register(ORACLE_HELPER, OracleHelperEntity.createAttributes());
    }
}
