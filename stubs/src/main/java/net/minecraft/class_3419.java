// Stand-in for Minecraft 1.21.1 SoundCategory (intermediary class_3419); only the categories this mod uses.
package net.minecraft;

public enum class_3419 {
    field_15245, field_15251, field_15254, field_15256
}
