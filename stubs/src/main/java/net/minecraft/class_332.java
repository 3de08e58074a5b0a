// Stand-in for Minecraft 1.21.1 DrawContext (intermediary class_332); draws nothing, keeps the strings drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    // Host: every string drawn, in order.
    public final List<String> drawnStrings = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawnStrings.add(text.getString());
    }
}
