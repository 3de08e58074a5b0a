// Stand-in for Minecraft 1.21.1 EntityModelLayer (intermediary class_5601).
package net.minecraft;

public class class_5601 {
    private final class_2960 field_27546;
    private final String field_27547;

    public class_5601(class_2960 id, String name) {
        this.field_27546 = id;
        this.field_27547 = name;
    }
}
