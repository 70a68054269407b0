// Stand-in for the server API, not the real one: item stacks and the inventories that hold them.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.PotionMeta

enum class EquipmentSlot { HAND, OFF_HAND }

/** A POTION carries a PotionMeta, a water bottle while it has no custom effects. */
class ItemStack(var type: Material) {
    val itemMeta: ItemMeta? = if (type == Material.POTION) PotionMeta() else null

    fun clone() = ItemStack(type).also { (it.itemMeta as? PotionMeta)?.customEffects?.addAll(effects()) }

    private fun effects() = (itemMeta as? PotionMeta)?.customEffects.orEmpty()

    override fun toString() = type.name + effects().joinToString("") { "+" + it.type }
}

class Inventory(var contents: Array<ItemStack?>)

class PlayerInventory {
    private val hands = EquipmentSlot.entries.associateWith { ItemStack(Material.AIR) }.toMutableMap()

    fun getItem(slot: EquipmentSlot) = hands.getValue(slot)
    fun setItem(slot: EquipmentSlot, item: ItemStack) { hands[slot] = item }
}
