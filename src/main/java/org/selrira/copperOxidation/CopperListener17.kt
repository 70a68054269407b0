/*
 * Advances a copper block one oxidation stage when it is right-clicked with a potion that has no
 * custom effects, keeping the block's state. onCopperClick gets the next material from
 * getNextBlock, then picks a handler by the kind of block data. Each handler builds data for the
 * new material, copies the old properties across, writes it to the block and reports whether it
 * did. successAction swaps the bottle and plays effects only when the handler reports success.
 */
package org.selrira.copperOxidation

import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Sound
import org.bukkit.SoundCategory
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.block.data.Bisected
import org.bukkit.block.data.MultipleFacing
import org.bukkit.block.data.Orientable
import org.bukkit.block.data.Waterlogged
import org.bukkit.block.data.type.Chest
import org.bukkit.block.data.type.Door
import org.bukkit.block.data.type.TrapDoor
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.PotionMeta

open class CopperListener17 : Listener {
    /**
     * Returns null when the item is missing or not a bottle, the block is missing, or its type is
     * not oxidizable copper; a null makes the caller ignore the click.
     */
    protected fun getNextBlock(item: ItemStack?, clicked: Block?): Material?
    {
        item ?: return null
        if (!isBottle(item)) return null
        clicked ?: return null
        if (!clicked.type.isOxidizableCopper()) return null
        return clicked.type.getNextOxidationStage()
    }

    /**
     * When a handler fails, nothing happens and the potion is kept; in creative mode the item
     * stays a potion but the effects still play.
     */
    protected fun successAction(success: Boolean, player: Player, item: ItemStack, block: Block)
    {
        if (success) {
            if (player.gameMode != GameMode.CREATIVE) {
                item.type = Material.GLASS_BOTTLE
            }

            this.visualEffects(block)
        }
    }

    @EventHandler(ignoreCancelled = true)
    open fun onCopperClick(event: PlayerInteractEvent) {
        // Left clicks and clicks on air are ignored.
        if (event.action != Action.RIGHT_CLICK_BLOCK) return
        val player = event.player
        val item = event.item ?: return
        val block = event.clickedBlock ?: return
        val next = getNextBlock(event.item, event.clickedBlock) ?: return
        val blockData = block.blockData

        // The order matters here. Chest and TrapDoor data, and usually bars and chain data, also
        // implement Waterlogged. The Waterlogged branch must stay after them, or they would lose
        // contents, sneaking or other state.
        val success = when (blockData) {
            is Chest -> chest(block, next, blockData, player)
            is Door -> door(block, next, blockData, player)
            is TrapDoor -> copperTrapdoor(block, next, blockData, player)
            is MultipleFacing -> copperBars(block, next, blockData, player)
            is Orientable -> copperChain(block, next, blockData, player)
            is Waterlogged -> waterloggedBlock(block, next, blockData, player)
            else -> simpleBlock(block, next)
        }
        this.successAction(success, player, item, block)
    }


    /**
     * Accepts any POTION item whose meta lists no custom effects; a null item, another material,
     * or meta that is not PotionMeta gives false.
     */
    fun isBottle(item: ItemStack?): Boolean
    {
        if (item == null) return false
        if (item.type != Material.POTION) return false
        val meta = item.itemMeta as? PotionMeta ?: return false
        return meta.customEffects.isEmpty()
    }

    /**
     * Works only while sneaking. The state object is a snapshot, so the inventory, name, lock,
     * loot table and seed are read from it before the block data changes, then copied into a fresh
     * state afterwards.
     */
    private fun chest(block: Block, next: Material, data: Chest, player: Player): Boolean {
        if (!player.isSneaking) return false

        val oldChest = block.state as? org.bukkit.block.Chest ?: return false
        // Each stack is cloned so the saved copy shares no objects with the old inventory; empty
        // slots stay null.
        val savedContents = oldChest.blockInventory.contents.map { it?.clone() }.toTypedArray()

        val oldCustomName = oldChest.customName
        val oldLock = oldChest.lock
        val oldLootTable = oldChest.lootTable
        val oldSeed = oldChest.seed

        val newData = next.createBlockData() as? Chest ?: return false
        newData.facing = data.facing
        // Keeps whether the chest is single or the left or right half of a double chest.
        newData.type = data.type
        newData.isWaterlogged = data.isWaterlogged
        block.blockData = newData

        val newChest = block.state as? org.bukkit.block.Chest ?: return false
        // The snapshot inventory belongs to this state object and reaches the world only when
        // update() runs below.
        newChest.snapshotInventory.contents = savedContents
        // A null name is skipped, so the new chest keeps its default name.
        if (oldCustomName != null) newChest.customName = oldCustomName
        newChest.lock = oldLock
        newChest.lootTable = oldLootTable
        newChest.seed = oldSeed
        newChest.update()

        return true
    }

    /**
     * Works only while sneaking. The other half is one block up from a bottom half or one block
     * down from a top half; for example, clicking a bottom half at y=64 writes TOP data at y=65,
     * so both halves stay the same material.
     */
    private fun door(block: Block, next: Material, data: Door, player: Player): Boolean {
        if (!player.isSneaking) return false
        val newData = next.createBlockData() as? Door ?: return false
        newData.half = data.half
        newData.facing = data.facing
        newData.isOpen = data.isOpen
        newData.hinge = data.hinge
        newData.isPowered = data.isPowered
        block.blockData = newData

        val otherFace = if (data.half == Bisected.Half.BOTTOM) BlockFace.UP else BlockFace.DOWN
        val otherBlock = block.getRelative(otherFace)

        // Обновляем вторую половину двери
        val otherNewData = newData.clone() as Door
        otherNewData.half = if (data.half == Bisected.Half.BOTTOM) Bisected.Half.TOP else Bisected.Half.BOTTOM

        otherBlock.blockData = otherNewData
        return true
    }

    private fun copperTrapdoor(block: Block, next: Material, data: TrapDoor, player: Player): Boolean {
        if (!player.isSneaking) return false
        val newData = next.createBlockData() as? TrapDoor ?: return false
        newData.half = data.half
        newData.facing = data.facing
        newData.isOpen = data.isOpen
        newData.isPowered = data.isPowered
        newData.isWaterlogged = data.isWaterlogged
        block.blockData = newData
        return true
    }

    private fun waterloggedBlock(block: Block, next: Material, data: Waterlogged, player: Player): Boolean {
        // Copies every property, such as a stair's facing and half.
        val newData = next.createBlockData(data.asString.dropWhile { it != '[' }) as? Waterlogged ?: return false
        newData.isWaterlogged = data.isWaterlogged
        block.blockData = newData
        return true
    }

    /**
     * There is no sneaking check. Each of the four horizontal faces is set to whether the old
     * block had it, and waterlogging is copied only when both data types support it.
     */
    private fun copperBars(block: Block, next: Material, data: MultipleFacing, player: Player): Boolean {
        val newData = next.createBlockData() as? MultipleFacing ?: return false
        listOf(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST).forEach {
            newData.setFace(it, data.hasFace(it))
        }
        if (data is Waterlogged && newData is Waterlogged) newData.isWaterlogged = data.isWaterlogged
        block.blockData = newData
        return true
    }

    /**
     * There is no sneaking check; copying the axis keeps the chain's direction.
     */
    private fun copperChain(block: Block, next: Material, data: Orientable, player: Player): Boolean {
        val newData = next.createBlockData() as? Orientable ?: return false
        newData.axis = data.axis
        if (data is Waterlogged && newData is Waterlogged) newData.isWaterlogged = data.isWaterlogged
        block.blockData = newData
        return true
    }

    /**
     * Setting only the type gives the new material its default block data.
     */
    fun simpleBlock(block: Block, next: Material): Boolean {
        block.type = next
        return true
    }

    fun visualEffects(block: Block)
    {
        // Moves from the block's corner to its centre; for example, block (10, 64, -3) gives
        // (10.5, 64.5, -2.5).
        val location = block.location.add(0.5, 0.5, 0.5)
        visualEffects(location)
    }

    fun visualEffects(location: Location)
    {
        val world = location.world
        world?.playSound(location, Sound.ITEM_AXE_WAX_OFF, SoundCategory.BLOCKS, 0.6f, 1.2f)
        // Spawns ten particles spread up to 0.4 blocks on each axis around the point.
        world?.spawnParticle(Particle.WAX_OFF, location, 10, 0.4, 0.4, 0.4, 0.1)
    }
}
