/*
 * Maps the 0–100 stability value to one of three phases, each carrying an id, a translation key
 * and a text formatting for display.
 */
package ru.d6761.whisperingoracle.logic;

import net.minecraft.class_124;

public enum OraclePhase {
    STABLE("stable", "text.whispering_oracle.phase.stable", class_124.field_1075),
    FRACTURED("fractured", "text.whispering_oracle.phase.fractured", class_124.field_1065),
    HOSTILE("hostile", "text.whispering_oracle.phase.hostile", class_124.field_1061);

    private final String id;
    private final String translationKey;
    private final class_124 formatting;

    OraclePhase(String id, String translationKey, class_124 formatting) {
        this.id = id;
        this.translationKey = translationKey;
        this.formatting = formatting;
    }

    public String getId() {
        return id;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    /**
     * Thresholds are checked from the top down: 70 and up is STABLE, 40 to 69 is FRACTURED, and
     * anything lower is HOSTILE. For example, 55 fails the first test and passes the second.
     */
    public static OraclePhase fromStability(int stability) {
        if (stability >= 70) {
            return STABLE;
        }

        if (stability >= 40) {
            return FRACTURED;
        }

        return HOSTILE;
    }
}
