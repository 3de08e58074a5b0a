// Stand-in for Minecraft 1.21.1 StatusEffectInstance (intermediary class_1293): effect, duration in ticks, amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    // A stronger or, at the same amplifier, longer instance replaces this one's values.
    public boolean method_5590(class_1293 that) {
        if (that.amplifier > amplifier || that.amplifier == amplifier && that.duration > duration) {
            amplifier = that.amplifier;
            duration = that.duration;
            return true;
        }
        return false;
    }

    // One tick: only counts the duration down (the effect itself is not applied); false once it has run out.
    public boolean method_5585(class_1309 entity, Runnable onUpdate) {
        return --duration > 0;
    }
}
