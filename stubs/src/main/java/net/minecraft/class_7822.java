// Stand-in for Minecraft 1.21.1 PublicPlayerSession (intermediary class_7822); only the type of its Serialized form.
package net.minecraft;

public final class class_7822 {
    public record class_7823() {
    }
}
