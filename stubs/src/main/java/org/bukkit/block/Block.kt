// Stand-in for the server API, not the real one: a block of the stand-in world and its tile state.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.data.BlockData
import org.bukkit.inventory.Inventory
import org.bukkit.loot.LootTable

enum class BlockFace(val modX: Int, val modY: Int, val modZ: Int) {
    NORTH(0, 0, -1), SOUTH(0, 0, 1), EAST(1, 0, 0), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0)
}

/** The block keeps this one object, so update() has nothing left to write back. */
open class BlockState { fun update() = true }

class Chest : BlockState() {
    val blockInventory = Inventory(arrayOfNulls(27))
    val snapshotInventory get() = blockInventory
    var customName: String? = null
    var lock = ""
    var lootTable: LootTable? = null
    var seed = 0L
}

class Block(private val world: World, val x: Int, val y: Int, val z: Int) {
    /** The tile state; a new one replaces it whenever the material changes. */
    var state = BlockState()
        private set

    var blockData: BlockData = Material.AIR.createBlockData()
        set(data) {
            if (data.material != field.material) state = if (data is org.bukkit.block.data.type.Chest) Chest() else BlockState()
            field = data
        }

    var type: Material
        get() = blockData.material
        set(material) { blockData = material.createBlockData() }

    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    fun getRelative(face: BlockFace) = world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ)
}
