// Stand-in for Minecraft 1.21.1 BarrelBlockEntity (intermediary class_3719); only the members this mod calls.
package net.minecraft;

import java.util.Arrays;

public class class_3719 extends class_2586 implements class_1263 {
    private final class_1799[] field_16410 = new class_1799[27];

    public class_3719(class_2338 pos, class_2680 state) {
        Arrays.fill(field_16410, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return field_16410.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_16410[slot];
    }

    /**
     * There is no loot generation or count capping here, unlike the game's barrel.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_16410[slot] = stack;
    }
}
