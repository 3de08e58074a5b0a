// Stand-in for Minecraft 1.21.1 RegistryKeys (intermediary class_7924); only the key this mod uses.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension"));

    private class_7924() {
    }
}
