// Stand-in for Minecraft 1.21.1 CommandRegistryAccess (intermediary class_7157); handed to command callbacks, no lookups.
package net.minecraft;

public interface class_7157 {
}
