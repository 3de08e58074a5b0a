// Stand-in for Minecraft 1.21.1 NbtElement (intermediary class_2520); compounds and lists are the only element classes.
package net.minecraft;

public interface class_2520 {
    byte method_10711();

    class_2520 method_10707();
}
