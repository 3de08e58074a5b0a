// Stand-in for Minecraft 1.21.1 IntegratedServer (intermediary class_1132); only the members this mod calls.
package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    // Host: a server on the run folder; see MinecraftServer.
    public class_1132(Path runDirectory) {
        super(runDirectory);
    }
}
