/*
 * Common entry point for the mod. It calls OracleConfig.get() first, then registers entity types,
 * sounds, commands and OracleDirector in a fixed order, and logs one line when done.
 */
package ru.d6761.whisperingoracle;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.d6761.whisperingoracle.command.OracleCommands;
import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.entity.OracleEntityTypes;
import ru.d6761.whisperingoracle.logic.OracleDirector;
import ru.d6761.whisperingoracle.sound.WhisperingOracleSounds;

public final class WhisperingOracleMod implements ModInitializer {
    public static final String MOD_ID = "whispering_oracle";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Runs OracleConfig.get() ahead of every registration below. The returned instance is not
        // kept here.
        OracleConfig.get();
        OracleEntityTypes.register();
        WhisperingOracleSounds.register();
        OracleCommands.register();
        OracleDirector.register();
        LOGGER.info("Whispering Oracle is listening.");
    }
}
