// Stand-in for Minecraft 1.21.1 Heightmap (intermediary class_2902); only the members this mod calls.
package net.minecraft;

public class class_2902 {
    // Only WORLD_SURFACE: the top is just above the highest block that is not air.
    public enum class_2903 {
        field_13202
    }
}
