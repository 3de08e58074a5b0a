// Stand-in for Minecraft 1.21.1 EntityModelLayers (intermediary class_5602); only the player layer.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60655("minecraft", "player"), "main");
}
