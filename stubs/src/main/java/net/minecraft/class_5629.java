// Stand-in for Minecraft 1.21.1 PlayerAssociatedNetworkHandler (intermediary class_5629); only the members this mod calls.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);
}
