// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (intermediary class_746); only getUuid, which the mod reads.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class class_746 {
    private final GameProfile profile;

    // (host) The client's player for this profile.
    public class_746(GameProfile profile) {
        this.profile = profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }
}
