// Stand-in for Minecraft 1.21.1 WorldView (intermediary class_4538); only the members this mod calls.
package net.minecraft;

public interface class_4538 extends class_1922, class_5539 {
    int method_22339(class_2338 pos);

    class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos);

    boolean method_8608();

    int method_8615();
}
