// Stand-in for Minecraft 1.21.1 TextFieldWidget (intermediary class_342); keeps the text within the max length.
package net.minecraft;

public class class_342 extends class_339 {
    private String field_2092 = "";
    private int field_2108 = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1880(int maxLength) {
        this.field_2108 = maxLength;
        method_1852(field_2092);
    }

    /**
     * There is no text predicate, cursor move or change listener here, unlike the game's text
     * field.
     */
    public void method_1852(String text) {
        this.field_2092 = text.length() > field_2108 ? text.substring(0, field_2108) : text;
    }

    public String method_1882() {
        return field_2092;
    }
}
