// Stand-in for Minecraft 1.21.1 CheckedRandom (intermediary class_5820), backed by java.util.Random.
package net.minecraft;

import java.util.Random;

/**
 * Unlike the game's CheckedRandom, nothing here detects use from several threads at once.
 */
public class class_5820 implements class_5819 {
    private final Random random;

    public class_5820(long seed) {
        random = new Random(seed);
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public boolean method_43056() {
        return random.nextBoolean();
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }
}
