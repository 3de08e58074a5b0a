// Stand-in for Minecraft 1.21.1 DataFixTypes (intermediary class_4284); no data fixing is done.
package net.minecraft;

public enum class_4284 {
    field_19212
}
