// Stand-in for Minecraft 1.21.1 PlayerRemoveS2CPacket (intermediary class_7828); only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public record class_7828(List<UUID> comp_1105) implements class_2596<Object> {
}
