// Stand-in for Minecraft 1.21.1 Text (intermediary class_2561); only the members this mod and the host call.
package net.minecraft;

public interface class_2561 {
    // Plain text with translations applied, without formatting.
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, null, null);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    static class_5250 method_43471(String key) {
        return method_43469(key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, key, args);
    }

    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(null, key, fallback, new Object[0]);
    }
}
