// Stand-in for Minecraft 1.21.1 WorldAccess (intermediary class_1936); only the members this mod calls.
// The real one reaches the other views through RegistryWorldView and ModifiableTestableWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924, class_1945, class_3746 {
    void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    class_5819 method_8409();

    MinecraftServer method_8503();
}
