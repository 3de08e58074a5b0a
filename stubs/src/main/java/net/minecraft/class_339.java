// Stand-in for Minecraft 1.21.1 ClickableWidget (intermediary class_339); keeps label and bounds, draws nothing.
package net.minecraft;

/**
 * The position is stored but has no getters here, unlike the game's widget, which has getX and
 * getY.
 */
public abstract class class_339 implements class_4068, class_364 {
    private int field_22760;
    private int field_22761;
    protected int field_22758;
    protected int field_22759;
    private class_2561 field_22754;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    public void method_25355(class_2561 message) {
        this.field_22754 = message;
    }

    public class_2561 method_25369() {
        return field_22754;
    }

    // Plain: widgets draw nothing.
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
