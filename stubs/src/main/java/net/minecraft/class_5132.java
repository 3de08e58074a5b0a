// Stand-in for Minecraft 1.21.1 DefaultAttributeContainer (intermediary class_5132); only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    final Map<class_6880<class_1320>, Double> values;

    public class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new HashMap<>();

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().method_6169());
        }

        /**
         * This builder still takes values after method_26866 has been called, unlike the game's
         * builder, which throws once it has been built. Each built container gets its own copy of
         * the map, so later values do not reach it.
         */
        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(new HashMap<>(values));
        }
    }
}
