/*
 * Client entry point that binds the oracle helper entity type to OracleHelperEntityRenderer. The
 * renderer's constructor serves as the factory the client uses to draw that entity.
 */
package ru.d6761.whisperingoracle.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import ru.d6761.whisperingoracle.client.render.OracleHelperEntityRenderer;
import ru.d6761.whisperingoracle.entity.OracleEntityTypes;

public final class WhisperingOracleClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(OracleEntityTypes.ORACLE_HELPER, OracleHelperEntityRenderer::new);
    }
}
