package ru.d6761.whisperingoracle.entity;

/**
 * Synced and saved by constant name, so renaming a constant breaks old saves.
 */
public enum OracleHelperRole {
    ASSISTANT,
    HUNTER,
    WATCHER,
    DIGGER,
    BREAKER,
    SABOTEUR,
    LIMINAL_STALKER,
    DOPPELGANGER_PASSIVE,
    DOPPELGANGER_AGGRESSIVE,
    FRIENDLY_MIMIC
}
