// Stand-in for Minecraft 1.21.1 AbstractBlock (intermediary class_4970) with its Settings and AbstractBlockState; a block
// has one state, and hardness, solidity and sound group come from its settings.
package net.minecraft;

public abstract class class_4970 {
    static final class_3610 EMPTY_FLUID = new class_3610(true);
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        field_23155 = settings;
    }

    protected class_3610 method_9545(class_2680 state) {
        return EMPTY_FLUID;
    }

    public static class class_2251 {
        private float hardness;
        private boolean air;
        private boolean solid = true;
        private class_2498 sounds = class_2498.field_11544;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * Sets only the hardness here, while the game's single-value strength also sets blast
         * resistance to that value.
         */
        public class_2251 method_9632(float strength) {
            hardness = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 group) {
            sounds = group;
            return this;
        }

        // Not a solid block: entities pass and nothing stands on it.
        public class_2251 method_51370() {
            solid = false;
            return this;
        }

        public class_2251 method_26250() {
            air = true;
            return method_51370();
        }
    }

    public abstract static class class_4971 {
        private final class_2248 owner;

        protected class_4971(class_2248 owner) {
            this.owner = owner;
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.field_23155.air;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.field_23155.hardness;
        }

        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.field_23155.solid;
        }

        public class_2498 method_26231() {
            return owner.field_23155.sounds;
        }

        public class_3610 method_26227() {
            return owner.method_9545((class_2680) this);
        }

        @Override
        public String toString() {
            return owner.toString();
        }
    }
}
