// Stand-in for Minecraft 1.21.1 Random (intermediary class_5819); only the members this mod and the host call.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() {
        return new class_5820(new java.util.Random().nextLong());
    }

    int method_43048(int bound);

    // min and max both inclusive.
    default int method_39332(int min, int max) {
        return min + method_43048(max - min + 1);
    }

    boolean method_43056();

    float method_43057();
}
