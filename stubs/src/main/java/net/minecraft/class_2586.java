// Stand-in for Minecraft 1.21.1 BlockEntity (intermediary class_2586); only the members this mod calls.
package net.minecraft;

public abstract class class_2586 {
    // Block entities are saved with their world when the server stops, so there is nothing to mark.
    public void method_5431() {
    }
}
