// Stand-in for the server API, not the real one: the player's clicks.
package org.bukkit.event.player

import org.bukkit.block.Block
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.block.Action
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack

/** [item] is the very stack in the hand that clicked, null for an empty hand. */
class PlayerInteractEvent(val player: Player, val action: Action, val item: ItemStack?, val clickedBlock: Block?) : Event()

class PlayerInteractAtEntityEvent(val player: Player, val rightClicked: Entity, val hand: EquipmentSlot) : Event()
