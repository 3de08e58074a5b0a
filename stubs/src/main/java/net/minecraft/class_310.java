// Stand-in for Minecraft 1.21.1 MinecraftClient (intermediary class_310); a windowless client: no render loop.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_310 {
    private static class_310 instance;
    private final class_1132 server;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    // Host: the entity renderers, made through the registered factories when the client starts, as the game
    // does on resource load.
    public final Map<class_1299<?>, class_897<?>> entityRenderers = new LinkedHashMap<>();

    // Host: the launcher's client over the integrated server; becomes method_1551().
    public class_310(class_1132 server, class_746 player) {
        this.server = server;
        this.field_1724 = player;
        instance = this;
        class_5617.class_5618 context = new class_5617.class_5618();
        EntityRendererRegistry.factories().forEach((type, factory) -> entityRenderers.put(type, factory.create(context)));
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1132 method_1576() {
        return server;
    }

    // Sizes the new screen like an 854x480 window and initialises it; null closes the screen.
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }
}
