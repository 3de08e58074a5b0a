// Stand-in for Minecraft 1.21.1 LightningEntity (intermediary class_1538); only what the mod's lightning needs.
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    // Plain: on its first tick it sets living entities within 3 blocks on fire for 8 seconds and deals them
    // 5 damage, as a strike does; it is gone after 3 ticks. No fire blocks, no thunder.
    @Override
    public void method_5773() {
        if (++field_6012 == 1) {
            for (class_1309 e : method_37908().method_8390(class_1309.class, new class_238(method_24515()).method_1014(3), class_1309::method_5805)) {
                e.method_20803(160);
                e.method_5643(new class_1282("lightningBolt", this), 5);
            }
        }
        if (field_6012 >= 3) {
            method_31472();
        }
    }
}
