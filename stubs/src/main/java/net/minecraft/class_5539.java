// Stand-in for Minecraft 1.21.1 HeightLimitView (intermediary class_5539); only the members this mod calls.
package net.minecraft;

public interface class_5539 {
    int method_31600();

    int method_31607();
}
