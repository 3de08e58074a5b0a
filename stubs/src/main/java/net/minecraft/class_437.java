// Stand-in for Minecraft 1.21.1 Screen (intermediary class_437); keeps its widgets; the background covers what was drawn before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785;
    private final List<class_364> field_22786 = new ArrayList<>();
    private final List<class_4068> field_33816 = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return field_22786;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    protected void method_37067() {
        field_22786.clear();
        field_33816.clear();
    }

    /**
     * There is no selectables list here, unlike the game's screen, which also registers a
     * selectable child for navigation and narration.
     */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        field_33816.add(child);
        field_22786.add(child);
        return child;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : field_33816) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    // Plain: the background draws nothing, but covers what was drawn before it in the frame.
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawnStrings.clear();
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
