// Stand-in for the server API, not the real one.
package org.bukkit.inventory.meta

import org.bukkit.potion.PotionEffect

interface ItemMeta

class PotionMeta : ItemMeta {
    val customEffects = mutableListOf<PotionEffect>()
}
