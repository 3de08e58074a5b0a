// Stand-in for Minecraft 1.21.1 EntityType (intermediary class_1299); only the members this mod calls.
package net.minecraft;

/**
 * No type sets an eye height, so each gets 0.85 × height from class_1297; a player here sees from
 * 0.85 × 1.8 = 1.53, where the game uses 1.62.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = method_5895("lightning_bolt", class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0, 0));
    public static final class_1299<class_1542> field_6052 = method_5895("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1657> field_6097 = method_5895("player", class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F));
    private final class_4049<T> factory;
    private final float width;
    private final float height;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> method_5895(String id, class_1300<T> builder) {
        class_1299<T> type = builder.method_5905(id);
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60654(id), type);
        return type;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832();
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) {
            return new class_1300<>((type, world) -> null);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height);
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
