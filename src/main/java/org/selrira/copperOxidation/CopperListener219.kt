/*
 * Extends the copper listener to cover the copper golem, golem statues and copper bulbs.
 * Right-clicking a golem with an effect-free potion moves its weather state one step on. Clicks on
 * statues and bulbs are handled here. Every other block is passed to the parent handler, which
 * repeats the checks and runs its own success step.
 */
package org.selrira.copperOxidation

import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.data.type.CopperBulb
import org.bukkit.block.data.type.CopperGolemStatue
import org.bukkit.entity.CopperGolem
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractAtEntityEvent
import org.bukkit.event.player.PlayerInteractEvent

open class CopperListener219: CopperListener17()
{
    @EventHandler
    open fun onCopperGolemClick(event: PlayerInteractAtEntityEvent)
    {
        val entity = event.rightClicked as? CopperGolem ?: return
        val player = event.player
        val hand = event.hand
        // The item is taken from whichever hand fired the event.
        val item = player.inventory.getItem(hand) ?: return
        if(!isBottle(item)) return

        val state = entity.weatherState

        // Следующая стадия; на последней стадии выходим
        val next = try {
            // From ordinal n this picks entry n+1. On the last entry the index is out of range,
            // and the handler returns without using the bottle.
            CopperGolem.CopperWeatherState.entries[state.ordinal + 1]
        } catch (_: Exception) { return }

        entity.weatherState = next


        // The golem path swaps the bottle and plays effects itself, centred on the entity's
        // location.
        if (player.gameMode != GameMode.CREATIVE) {
            item.type = Material.GLASS_BOTTLE
        }
        visualEffects(entity.location)
    }

    @EventHandler(ignoreCancelled = true)
    override fun onCopperClick(event: PlayerInteractEvent) {
        if (event.action != Action.RIGHT_CLICK_BLOCK) return
        val player = event.player
        val item = event.item ?: return
        val block = event.clickedBlock ?: return
        val next = getNextBlock(event.item, event.clickedBlock) ?: return
        val blockData = block.blockData

        val success = when (blockData) {
            is CopperGolemStatue -> copperGolemStatue(block, next, blockData, player)
            is CopperBulb -> copperBulb(block, next, blockData, player)
            else -> run{
                // Returning here stops successAction from running twice, because the parent
                // handler has already run it.
                super.onCopperClick(event)
                return
            }
        }
        this.successAction(success, player, item, block)
    }

    /**
     * Works only while sneaking. It is open so the Paper listener can override it.
     */
    protected open fun copperGolemStatue(block: Block, next: Material, data: CopperGolemStatue, player: Player): Boolean {
        if (!player.isSneaking) return false
        val newData = next.createBlockData() as? CopperGolemStatue ?: return false
        newData.facing = data.facing
        newData.isWaterlogged = data.isWaterlogged
        newData.copperGolemPose = data.copperGolemPose
        block.blockData = newData
        return true
    }

    /**
     * There is no sneaking check; copying the lit and powered flags keeps a lit bulb lit.
     */
    private fun copperBulb(block: Block, next: Material, data: CopperBulb, player: Player): Boolean {
        val newData = next.createBlockData() as? CopperBulb ?: return false
        newData.isPowered = data.isPowered
        newData.isLit = data.isLit
        block.blockData = newData
        return true
    }

}
