// Stand-in for Minecraft 1.21.1 DamageSource (intermediary class_1282); a damage type name and the attacker.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    // (host) The game builds sources from registered damage types; "genericKill" bypasses invulnerability.
    public class_1282(String name, class_1297 attacker) {
        this.name = name;
        this.attacker = attacker;
    }

    public String method_5525() {
        return name;
    }

    public class_1297 method_5529() {
        return attacker;
    }
}
