package org.selrira.copperOxidation

import org.bukkit.Material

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

/**
 * Gets the current oxidation state of a copper material.
 * This function determines the state based on the presence of oxidation prefixes
 * in the material name, or if it's a base copper type.
 *
 * @return The CopperOxidationState if this is an oxidizable copper material, null otherwise
 */
fun Material.getOxidationState(): CopperOxidationState? {
    val name = this.name

    // Skip if waxed
    if (name.startsWith("WAXED_")) return null

    // Check for base copper types first
    if (CopperOxidationUtils.FRESH_COPPER.contains(name)) {
        // FRESH_COPPER is checked before the prefixes, so unprefixed names resolve to FRESH only
        // when listed; other unprefixed names return null.
        return CopperOxidationState.FRESH
    }

    // Then check for oxidation states
    return when {
        // These prefixes never overlap, so check order doesn't matter; any name starting with one
        // is given that state.
        name.startsWith(CopperOxidationState.EXPOSED.prefix) -> CopperOxidationState.EXPOSED
        name.startsWith(CopperOxidationState.WEATHERED.prefix) -> CopperOxidationState.WEATHERED
        name.startsWith(CopperOxidationState.OXIDIZED.prefix) -> CopperOxidationState.OXIDIZED
        else -> null
    }
}

/**
 * Gets the base material type of a copper block by removing the oxidation prefix.
 * For example, both COPPER_BLOCK and EXPOSED_COPPER will return COPPER_BLOCK.
 *
 * @return The base material type, or null if this is not a valid copper block
 */
fun Material.getBaseCopperType(): Material? {
    val state = getOxidationState() ?: return null
    var baseName = if (state == CopperOxidationState.FRESH) {
        name
    } else {
        name.removePrefix(state.prefix)
    }
    // Oxidized full blocks are named like EXPOSED_COPPER, so stripping leaves COPPER, while the
    // fresh block is COPPER_BLOCK.
    if (baseName == "COPPER") baseName = "COPPER_BLOCK"
    return Material.values().find { it.name == baseName }
}

/**
 * Gets the next oxidation stage material for a copper block.
 * The next stage depends on the current oxidation state of the material.
 * 
 * @return The material for the next oxidation stage, or null if this is already fully oxidized
 */
fun Material.getNextOxidationStage(): Material? {
    val baseType = getBaseCopperType() ?: return null
    val currentState = getOxidationState() ?: return null
    val nextState = currentState.next() ?: return null
    
    // For base COPPER material, just build the name directly with prefix
    val materialName = if (nextState == CopperOxidationState.FRESH) {
        if (baseType == Material.COPPER_BLOCK) "COPPER_BLOCK" else baseType.name
    } else {
        // COPPER_BLOCK becomes EXPOSED_COPPER, not EXPOSED_COPPER_BLOCK; other bases just take the
        // prefix, e.g. CUT_COPPER to WEATHERED_CUT_COPPER.
        if (baseType == Material.COPPER_BLOCK) {
            // Special case for base COPPER material
            nextState.prefix + "COPPER"
        } else {
            // Normal case for all other materials
            nextState.prefix + baseType.name
        }
    }
    
    // Null when the built name matches no Material constant.
    return Material.values().find { it.name == materialName }
}

/**
 * Checks if this is a material that can be oxidized.
 * This includes copper blocks, decorative copper blocks, structural copper like grates,
 * and functional copper blocks like bulbs, but excludes waxed copper.
 *
 * @return true if this is an oxidizable copper material, false otherwise
 */
fun Material.isOxidizableCopper(): Boolean {
    return this.getOxidationState() != null
}
