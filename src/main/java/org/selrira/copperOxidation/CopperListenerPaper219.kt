/*
 * Uses Paper's weatheringState and WeatheringCopperState in place of the Bukkit weatherState when
 * stepping a copper golem. Otherwise it follows the parent's steps. Block clicks, including
 * statues and bulbs, still go through the inherited onCopperClick.
 */
package org.selrira.copperOxidation

import io.papermc.paper.world.WeatheringCopperState
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.data.type.CopperGolemStatue
import org.bukkit.entity.CopperGolem
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.player.PlayerInteractAtEntityEvent

class CopperListenerPaper219: CopperListener219()
{
    @EventHandler
    override fun onCopperGolemClick(event: PlayerInteractAtEntityEvent)
    {
        val entity = event.rightClicked as? CopperGolem ?: return
        val player = event.player
        val hand = event.hand
        // An empty slot is not filtered out here; isBottle returns false for null, which ends the
        // handler.
        val item = player.inventory.getItem(hand)
        if(!isBottle(item)) return

        val state = entity.weatheringState

        // Следующая стадия; на последней стадии выходим
        val next = try {
            // The last state is out of range, so the handler returns and the bottle is kept.
            WeatheringCopperState.entries[state.ordinal + 1]
        } catch (_: Exception) { return }

        entity.weatheringState = next

        if (player.gameMode != GameMode.CREATIVE) {
            item.type = Material.GLASS_BOTTLE
        }
        visualEffects(entity.location)
    }

    /**
     * Follows the same rules as the parent: sneaking is required, and facing, waterlogging and
     * pose carry over.
     */
    override fun copperGolemStatue(block: Block, next: Material, data: CopperGolemStatue, player: Player): Boolean {
        if (!player.isSneaking) return false
        val newData = next.createBlockData() as? CopperGolemStatue ?: return false
        newData.facing = data.facing
        newData.isWaterlogged = data.isWaterlogged
        newData.copperGolemPose = data.copperGolemPose
        block.blockData = newData
        return true
    }

}
