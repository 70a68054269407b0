package org.selrira.copperOxidation

/**
 * Represents the different stages of copper oxidation in Minecraft.
 * 
 * Each state represents a different level of oxidation that copper blocks can undergo.
 * 
 * @property prefix The prefix used in Minecraft material names for this oxidation state
 */
enum class CopperOxidationState(val prefix: String) {
    /** Fresh, unoxidized copper - has no prefix */
    FRESH(""),
    /** Exposed copper */
    EXPOSED("EXPOSED_"),
    /** Weathered copper */
    WEATHERED("WEATHERED_"),
    /** Fully oxidized copper */
    OXIDIZED("OXIDIZED_");

    /**
     * Gets the next oxidation state in the sequence.
     * 
     * @return The next oxidation state, or null if this is already the final state
     */
    fun next(): CopperOxidationState? {
        // The sequence follows declaration order (FRESH, EXPOSED, WEATHERED, OXIDIZED), so
        // reordering constants changes it; past OXIDIZED, getOrNull returns null.
        return entries.getOrNull(ordinal + 1)
    }
}
