// Stand-in for Minecraft 1.21.1 EntityModel (intermediary class_583); no geometry.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
