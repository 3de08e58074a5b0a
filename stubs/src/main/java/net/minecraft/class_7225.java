// Stand-in for Minecraft 1.21.1 RegistryWrapper (intermediary class_7225); only the members this mod calls.
package net.minecraft;

public interface class_7225<T> {
    // Passed to persistent states; nothing here reads registries through it.
    interface class_7874 {
    }
}
