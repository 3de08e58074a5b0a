// Stand-in for Minecraft 1.21.1 EntityRendererFactory (intermediary class_5617) and its Context.
package net.minecraft;

import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        // Plain: no baked model geometry, every layer gives an empty part.
        public class_630 method_32167(class_5601 layer) {
            return new class_630(List.of(), Map.of());
        }
    }
}
