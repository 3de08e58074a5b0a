// Stand-in for Minecraft 1.21.1 DefaultedRegistry (intermediary class_7922); no members beyond Registry's.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
