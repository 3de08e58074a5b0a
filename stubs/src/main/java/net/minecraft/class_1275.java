// Stand-in for Minecraft 1.21.1 Nameable (intermediary class_1275); only the members this mod calls.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5477();

    class_2561 method_5797();
}
