package org.selrira.copperOxidation

/**
 * Utility object containing constants for copper oxidation.
 */
object CopperOxidationUtils {
    /**
     * Names of the unoxidized copper materials that can be oxidized.
     * Waxed copper blocks are excluded as they are immune to oxidation.
     */
    val FRESH_COPPER = mutableSetOf(
        // Regular copper block
        "COPPER_BLOCK",
        "CUT_COPPER",
        "CUT_COPPER_STAIRS",
        "CUT_COPPER_SLAB",
        "CHISELED_COPPER",
        
        // Structural copper
        "COPPER_GRATE",
        
        // Functional copper blocks
        "COPPER_BULB",
        "COPPER_DOOR",
        "COPPER_TRAPDOOR",
        
        // Decorative copper
        "COPPER_CHAIN",
        "COPPER_LANTERN",
        "COPPER_CHEST",
        "COPPER_GOLEM_STATUE",
        "COPPER_BARS"
    )
}
