// Stand-in for Minecraft 1.21.1 StatusEffectCategory (intermediary class_4081); only the category this mod's effects have.
package net.minecraft;

public enum class_4081 {
    field_18272
}
