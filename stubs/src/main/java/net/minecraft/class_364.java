// Stand-in for Minecraft 1.21.1 Element (intermediary class_364); no input handling.
package net.minecraft;

public interface class_364 {
}
