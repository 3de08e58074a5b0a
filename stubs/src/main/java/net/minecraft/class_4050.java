// Stand-in for Minecraft 1.21.1 EntityPose (intermediary class_4050); standing, sleeping, swimming and crouching only.
package net.minecraft;

public enum class_4050 {
    field_18076, field_18078, field_18079, field_18081
}
