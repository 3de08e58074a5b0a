// Stand-in for Minecraft 1.21.1 EntityAttribute (intermediary class_1320); only the members the stand-in needs.
package net.minecraft;

public class class_1320 {
    private final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.fallback = fallback;
    }

    public double method_6169() {
        return fallback;
    }
}
