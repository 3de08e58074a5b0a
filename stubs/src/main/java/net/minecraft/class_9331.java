// Stand-in for Minecraft 1.21.1 ComponentType (intermediary class_9331); a typed key of an item's component map.
package net.minecraft;

public interface class_9331<T> {
}
