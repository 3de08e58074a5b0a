// Stand-in for Minecraft 1.21.1 Packet (intermediary class_2596); only the members this mod calls.
// The listener bound (PacketListener) is left out: packets are only kept, never applied.
package net.minecraft;

public interface class_2596<T> {
}
