// Stand-in for the server API, not the real one: the org.bukkit types that the plug-in and bStats call.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.block.data.BlockData
import org.bukkit.block.data.newBlockData
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.bukkit.scheduler.BukkitScheduler
import org.bukkit.scheduler.BukkitTask

interface Server {
    fun getOnlinePlayers(): Collection<Player>
    fun getPluginManager(): PluginManager
}

/** The running server's static face; the stand-in server sets [current] when it starts. */
object Bukkit {
    internal lateinit var current: Server
    private val scheduler = object : BukkitScheduler {
        // Runs the task at once on the calling thread and returns an empty task; Bukkit's
        // scheduler instead runs it on the next server tick.
        override fun runTask(plugin: org.bukkit.plugin.Plugin, task: Runnable): BukkitTask = task.run().let { object : BukkitTask {} }
    }

    @JvmStatic fun getServer() = current
    @JvmStatic fun getPluginManager() = current.getPluginManager()
    @JvmStatic fun getScheduler() = scheduler
    @JvmStatic fun getOnlinePlayers() = current.getOnlinePlayers()
    @JvmStatic fun getOnlineMode() = false
    @JvmStatic fun getVersion() = "stand-in"
    @JvmStatic fun getName() = "stand-in"
}

/** Blocks by x, y, z (AIR where nothing was set); the sounds and particles played in it print and stay in [effects]. */
class World {
    private val blocks = HashMap<List<Int>, Block>()
    val effects = mutableListOf<String>()

    fun getBlockAt(x: Int, y: Int, z: Int) = blocks.getOrPut(listOf(x, y, z)) { Block(this, x, y, z) }

    fun playSound(location: Location, sound: Sound, category: SoundCategory, volume: Float, pitch: Float) =
        effect("sound $sound $category $volume $pitch at $location")

    fun spawnParticle(particle: Particle, location: Location, count: Int, offsetX: Double, offsetY: Double, offsetZ: Double, speed: Double) =
        effect("particle $particle $count $offsetX $offsetY $offsetZ $speed at $location")

    private fun effect(line: String) {
        println(line)
        effects += line
    }
}

class Location(val world: World?, var x: Double, var y: Double, var z: Double) {
    fun add(x: Double, y: Double, z: Double) = apply { this.x += x; this.y += y; this.z += z }
    /**
     * Prints just the coordinates, which the recorded effect lines rely on; Bukkit's Location
     * prints its world, coordinates, pitch and yaw.
     */
    override fun toString() = "$x $y $z"
}

enum class Material {
    AIR, STONE, POTION, GLASS_BOTTLE, WAXED_COPPER_BLOCK, WAXED_EXPOSED_COPPER,
    COPPER_BLOCK, EXPOSED_COPPER, WEATHERED_COPPER, OXIDIZED_COPPER,
    CUT_COPPER, EXPOSED_CUT_COPPER, WEATHERED_CUT_COPPER, OXIDIZED_CUT_COPPER,
    CUT_COPPER_STAIRS, EXPOSED_CUT_COPPER_STAIRS, WEATHERED_CUT_COPPER_STAIRS, OXIDIZED_CUT_COPPER_STAIRS,
    CUT_COPPER_SLAB, EXPOSED_CUT_COPPER_SLAB, WEATHERED_CUT_COPPER_SLAB, OXIDIZED_CUT_COPPER_SLAB,
    CHISELED_COPPER, EXPOSED_CHISELED_COPPER, WEATHERED_CHISELED_COPPER, OXIDIZED_CHISELED_COPPER,
    COPPER_GRATE, EXPOSED_COPPER_GRATE, WEATHERED_COPPER_GRATE, OXIDIZED_COPPER_GRATE,
    COPPER_BULB, EXPOSED_COPPER_BULB, WEATHERED_COPPER_BULB, OXIDIZED_COPPER_BULB,
    COPPER_DOOR, EXPOSED_COPPER_DOOR, WEATHERED_COPPER_DOOR, OXIDIZED_COPPER_DOOR,
    COPPER_TRAPDOOR, EXPOSED_COPPER_TRAPDOOR, WEATHERED_COPPER_TRAPDOOR, OXIDIZED_COPPER_TRAPDOOR,
    COPPER_CHAIN, EXPOSED_COPPER_CHAIN, WEATHERED_COPPER_CHAIN, OXIDIZED_COPPER_CHAIN,
    COPPER_LANTERN, EXPOSED_COPPER_LANTERN, WEATHERED_COPPER_LANTERN, OXIDIZED_COPPER_LANTERN,
    COPPER_CHEST, EXPOSED_COPPER_CHEST, WEATHERED_COPPER_CHEST, OXIDIZED_COPPER_CHEST,
    COPPER_GOLEM_STATUE, EXPOSED_COPPER_GOLEM_STATUE, WEATHERED_COPPER_GOLEM_STATUE, OXIDIZED_COPPER_GOLEM_STATUE,
    COPPER_BARS, EXPOSED_COPPER_BARS, WEATHERED_COPPER_BARS, OXIDIZED_COPPER_BARS;

    fun createBlockData(): BlockData = newBlockData(this)
    fun createBlockData(data: String): BlockData = newBlockData(this, data)
}

enum class GameMode { SURVIVAL, CREATIVE }
enum class Axis { X, Y, Z }
enum class Particle { WAX_OFF }
enum class Sound { ITEM_AXE_WAX_OFF }
enum class SoundCategory { BLOCKS }
