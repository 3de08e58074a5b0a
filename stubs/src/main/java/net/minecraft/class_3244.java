// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (intermediary class_3244); only the members this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_5629 {
    public class_3222 field_14140;

    // Host: the real one also takes the client connection and its data.
    public class_3244(MinecraftServer server, class_3222 player) {
        field_14140 = player;
    }
}
