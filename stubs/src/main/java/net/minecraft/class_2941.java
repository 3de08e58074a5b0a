// Stand-in for Minecraft 1.21.1 TrackedDataHandler (intermediary class_2941); the stand-in needs no members.
package net.minecraft;

public interface class_2941<T> {
}
