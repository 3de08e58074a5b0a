// Stand-in for Minecraft 1.21.1 ModelPart (intermediary class_630); holds no cuboids, nothing is drawn.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_630 {
    public class_630(List<?> cuboids, Map<String, class_630> children) {
    }
}
