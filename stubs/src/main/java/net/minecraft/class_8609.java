// Stand-in for Minecraft 1.21.1 ServerCommonNetworkHandler (intermediary class_8609); only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_8609 {
    // Host: there is no connection, so every packet sent is kept here in order for the launcher to read.
    public final List<class_2596<?>> sentPackets = new ArrayList<>();

    public void method_14364(class_2596<?> packet) {
        sentPackets.add(packet);
    }
}
