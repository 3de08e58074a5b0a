// Stand-in for Minecraft 1.21.1 Registries (intermediary class_7923); only the registries this mod and the host use.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2370<>();
    public static final class_2378<class_1291> field_41174 = new class_2370<>();
    public static final class_7922<class_2248> field_41175 = new class_2348<>();
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>();
    public static final class_7922<class_1792> field_41178 = new class_2348<>();
    public static final class_2378<class_2394> field_41180 = new class_2370<>();

    static {
        // Like the game's bootstrap: load the vanilla content so that lookups by id find it.
        Object[] vanilla = {class_2246.field_10124, class_1802.field_8162, class_3417.field_14564, class_2398.field_11251,
            class_1294.field_5909};
    }

    private class_7923() {
    }
}
