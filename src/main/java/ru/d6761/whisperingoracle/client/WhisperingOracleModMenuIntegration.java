/*
 * Connects the mod to Mod Menu. Its config button opens WhisperingOracleConfigScreen, and the
 * constructor reference receives the current screen as the parent to return to.
 */
package ru.d6761.whisperingoracle.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class WhisperingOracleModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return WhisperingOracleConfigScreen::new;
    }
}
