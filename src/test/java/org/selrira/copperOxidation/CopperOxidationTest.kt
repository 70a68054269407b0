/*
 * Drives the copper-oxidation plug-in through a StandIn server: each test enables a start class,
 * then sends text commands that place blocks, fill hands, set sneaking or game mode and fire
 * clicks, and compares the printed block data, hands, golem state or recorded effects. The run
 * helper returns only the last command's printout, so earlier commands in one call only set up
 * state. Player settings carry over from one assertion to the next until start builds a new
 * server.
 */
package org.selrira.copperOxidation

import org.bukkit.Material.*
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.java.JavaPlugin
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.StandIn
import java.io.File

/** Each test enables a start class in the stand-in server, which dispatches the player's clicks to it. */
class CopperOxidationTest {
    @TempDir lateinit var dir: File
    private lateinit var server: StandIn

    /**
     * Builds a new server on every call, so a loop over start classes begins each one with an
     * empty world; the description name puts the data folder at dir/plugins/CopperOxidation.
     */
    private fun start(plugin: JavaPlugin) {
        server = StandIn()
        server.enable(plugin, dir, PluginDescriptionFile("CopperOxidation", "test", plugin.javaClass.name))
    }

    /** Runs the commands and returns what the last one prints. */
    private fun run(vararg commands: String) = commands.map { server.run(it) }.last()

    @Test
    fun `each start class registers its listener and bStats`() {
        for (plugin in listOf(CopperOxidation17(), CopperOxidation219(), CopperOxidationPaper219())) {
            start(plugin)
            assertEquals("EXPOSED_COPPER", run("set 0 64 0 COPPER_BLOCK", "hand POTION", "click 0 64 0"))
            // bStats keeps its config in a bStats folder beside the plug-in's data folder, so
            // finding it shows the start class set up metrics while enabling.
            assertTrue(File(dir, "plugins/bStats/config.yml").exists())
        }
    }

    @Test
    fun `plain blocks step once a bottle and use it up in survival`() {
        start(CopperOxidation17())
        run("set 0 64 0 COPPER_BLOCK")
        // The hand is refilled before each click; the fourth click finds OXIDIZED_COPPER, which
        // has no next stage, so the block stays.
        for (next in listOf("EXPOSED_COPPER", "WEATHERED_COPPER", "OXIDIZED_COPPER", "OXIDIZED_COPPER")) {
            assertEquals(next, run("hand POTION", "click 0 64 0"))
        }
        // The click on the fully oxidized block left the bottle unspent.
        assertEquals("hand=POTION offhand=AIR", run("show hand"))
        // Clearing the recorded effects leaves only the slab click's sound and particle for the
        // check below.
        server.world.effects.clear()
        assertEquals("EXPOSED_CUT_COPPER_SLAB waterlogged=true", run("set 1 64 0 CUT_COPPER_SLAB waterlogged=true", "click 1 64 0"))
        assertEquals("hand=GLASS_BOTTLE offhand=AIR", run("show hand"))
        // Both effects play at the block's centre: block 1 64 0 plus 0.5 on each axis gives 1.5
        // 64.5 0.5.
        assertEquals(listOf("sound ITEM_AXE_WAX_OFF BLOCKS 0.6 1.2 at 1.5 64.5 0.5", "particle WAX_OFF 10 0.4 0.4 0.4 0.1 at 1.5 64.5 0.5"), server.world.effects)
        assertEquals("hand=POTION offhand=AIR", run("mode CREATIVE", "hand POTION", "click 1 64 0", "show hand"))
    }

    @Test
    fun `clicks that do nothing`() {
        start(CopperOxidation219())
        // None of these may change: a potion with a custom effect is not a water bottle, stone is
        // no bottle, waxed copper and fully oxidized cut copper have no next stage, and stone is
        // not copper.
        for ((item, block) in listOf("POTION+SPEED" to "COPPER_BLOCK", "STONE" to "COPPER_BLOCK", "POTION" to "WAXED_COPPER_BLOCK", "POTION" to "OXIDIZED_CUT_COPPER", "POTION" to "STONE")) {
            assertEquals(block, run("set 0 64 0 $block", "hand $item", "click 0 64 0"))
            assertEquals("hand=$item offhand=AIR", run("show hand"))
        }
        // A left click with a bottle must leave the block as placed, so the printout of hit must
        // equal that of set.
        for (block in listOf("COPPER_BLOCK", "COPPER_BULB")) assertEquals(run("set 0 64 0 $block"), run("hand POTION", "hit 0 64 0"))
        assertEquals(emptyList<String>(), server.world.effects)
    }

    @Test
    fun `a chest keeps its data and contents, and only when sneaking`() {
        start(CopperOxidation17())
        val chest = "facing=EAST type=LEFT waterlogged=true name=Box lock=key loot=chests/x seed=42 items=STONE,POTION+SPEED"
        run("set 0 64 0 COPPER_CHEST facing=EAST type=LEFT waterlogged=true", "chest 0 64 0 name=Box lock=key loot=chests/x seed=42 items=STONE,POTION+SPEED")
        assertEquals("COPPER_CHEST $chest", run("hand POTION", "click 0 64 0"))
        assertEquals("hand=POTION offhand=AIR", run("show hand"))
        // The unspent bottle is still in hand, so only sneaking is switched on; name, lock, loot,
        // seed and items must survive the material change.
        assertEquals("EXPOSED_COPPER_CHEST $chest", run("sneak true", "click 0 64 0"))
    }

    @Test
    fun `both halves of a door step together`() {
        start(CopperOxidation17())
        val door = "facing=EAST half=%s hinge=RIGHT open=true powered=true"
        run("set 0 64 0 COPPER_DOOR ${door.format("BOTTOM")}", "set 0 65 0 COPPER_DOOR ${door.format("TOP")}")
        // Only the bottom half is clicked; the top half at y 65 is checked next.
        assertEquals("EXPOSED_COPPER_DOOR ${door.format("BOTTOM")}", run("sneak true", "hand POTION", "click 0 64 0"))
        assertEquals("EXPOSED_COPPER_DOOR ${door.format("TOP")}", run("show 0 65 0"))
    }

    @Test
    fun `trapdoor, bars and chain keep their state`() {
        start(CopperOxidation17())
        val trapdoor = "facing=WEST half=TOP open=true powered=true waterlogged=true"
        // Sneaking stays on for the bars, chain and statue below.
        assertEquals("EXPOSED_COPPER_TRAPDOOR $trapdoor", run("set 0 64 0 COPPER_TRAPDOOR $trapdoor", "sneak true", "hand POTION", "click 0 64 0"))
        val bars = "east=true north=true south=false waterlogged=true west=true"
        assertEquals("EXPOSED_COPPER_BARS $bars", run("set 1 64 0 COPPER_BARS $bars", "hand POTION", "click 1 64 0"))
        // The chain was placed with axis alone, so waterlogged shows its default false.
        assertEquals("EXPOSED_COPPER_CHAIN axis=Z waterlogged=false", run("set 2 64 0 COPPER_CHAIN axis=Z", "hand POTION", "click 2 64 0"))
        val statue = "copperGolemPose=STAR facing=SOUTH waterlogged=true"
        assertEquals("EXPOSED_COPPER_GOLEM_STATUE $statue", run("set 3 64 0 COPPER_GOLEM_STATUE $statue", "hand POTION", "click 3 64 0"))
    }

    @Test
    fun `a bulb needs no sneaking, a statue does`() {
        start(CopperOxidation219())
        assertEquals("EXPOSED_COPPER_BULB lit=true powered=true", run("set 0 64 0 COPPER_BULB lit=true powered=true", "hand POTION", "click 0 64 0"))
        val statue = "copperGolemPose=STAR facing=SOUTH waterlogged=true"
        // Sneaking is still off here, so the statue stays as placed, while the bulb above changed
        // without it.
        assertEquals("COPPER_GOLEM_STATUE $statue", run("set 1 64 0 COPPER_GOLEM_STATUE $statue", "hand POTION", "click 1 64 0"))
        assertEquals("EXPOSED_COPPER_GOLEM_STATUE $statue", run("sneak true", "click 1 64 0"))
    }

    @Test
    fun `a bottle ages the golem from either hand`() {
        for (plugin in listOf(CopperOxidation219(), CopperOxidationPaper219())) {
            start(plugin)
            assertEquals("weatherState=EXPOSED weatheringState=EXPOSED", run("golem UNAFFECTED", "hand POTION", "clickgolem"))
            // The offhand bottle takes the golem a second step, and both bottles are then empty.
            assertEquals("weatherState=WEATHERED weatheringState=WEATHERED", run("offhand POTION", "clickgolem offhand"))
            assertEquals("hand=GLASS_BOTTLE offhand=GLASS_BOTTLE", run("show hand"))
            // A fully oxidized golem stays as it is and the main-hand bottle is kept.
            assertEquals("weatherState=OXIDIZED weatheringState=OXIDIZED", run("golem OXIDIZED", "hand POTION", "clickgolem"))
            assertEquals("hand=POTION offhand=GLASS_BOTTLE", run("show hand"))
        }
    }

    @Test
    fun `material helpers`() {
        assertEquals(listOf(CopperOxidationState.FRESH, CopperOxidationState.WEATHERED, null, null),
            listOf(CUT_COPPER, WEATHERED_COPPER, WAXED_EXPOSED_COPPER, STONE).map { it.getOxidationState() })
        // The base type is the unaged material of the same family: EXPOSED_COPPER maps to
        // COPPER_BLOCK, CUT_COPPER to itself.
        assertEquals(listOf(CUT_COPPER, COPPER_BLOCK, null, null),
            listOf(CUT_COPPER, EXPOSED_COPPER, WAXED_EXPOSED_COPPER, STONE).map { it.getBaseCopperType() })
        assertEquals(listOf(EXPOSED_CUT_COPPER, OXIDIZED_COPPER, null, null, null),
            listOf(CUT_COPPER, WEATHERED_COPPER, OXIDIZED_COPPER, WAXED_EXPOSED_COPPER, STONE).map { it.getNextOxidationStage() })
        assertEquals(listOf(true, true, false, false),
            listOf(COPPER_BLOCK, OXIDIZED_COPPER, WAXED_COPPER_BLOCK, STONE).map { it.isOxidizableCopper() })
    }
}
