// Stand-in for Minecraft 1.21.1 GameMode (intermediary class_1934); only the members this mod and the host call.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String field_9221;

    class_1934(String name) {
        field_9221 = name;
    }

    public static class_1934 method_8385(String name) {
        return method_8378(name, field_9215);
    }

    public static class_1934 method_8378(String name, class_1934 fallback) {
        for (class_1934 mode : values()) {
            if (mode.field_9221.equals(name)) {
                return mode;
            }
        }
        return fallback;
    }
}
