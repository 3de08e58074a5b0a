/*
 * Names the four oracle components, each with a short id and a translation key for its display
 * text. PlayerOracleProfile keeps a separate 0–100 integrity value for each of them.
 */
package ru.d6761.whisperingoracle.logic;

public enum ComponentType {
    NAVIGATOR("navigator", "text.whispering_oracle.component.navigator"),
    OBSERVER("observer", "text.whispering_oracle.component.observer"),
    MEDIC("medic", "text.whispering_oracle.component.medic"),
    SCAVENGER("scavenger", "text.whispering_oracle.component.scavenger");

    private final String id;
    private final String translationKey;

    ComponentType(String id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    public String getId() {
        return id;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
