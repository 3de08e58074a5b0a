// Stand-in for Minecraft 1.21.1 TextRenderer (intermediary class_327); no fonts, only passed around.
package net.minecraft;

public class class_327 {
}
