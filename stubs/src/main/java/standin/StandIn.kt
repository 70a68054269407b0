// Stand-in for a Minecraft server, not the real one: it loads the plug-in jar, then one player in one
// world acts out the commands read from standard input (see the README).
package standin

import org.bukkit.Bukkit
import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.block.Chest
import org.bukkit.entity.CopperGolem
import org.bukkit.entity.Player
import org.bukkit.event.block.Action.*
import org.bukkit.event.player.PlayerInteractAtEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.PotionMeta
import org.bukkit.loot.LootTable
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.potion.PotionEffect
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.net.URLClassLoader
import kotlin.system.exitProcess

class StandIn : Server {
    private val pluginManager = PluginManager()
    val world = World()
    private val player = Player(Location(world, 0.0, 64.0, 0.0))
    private var golem: CopperGolem? = null

    init { Bukkit.current = this }

    override fun getOnlinePlayers() = listOf(player)
    override fun getPluginManager() = pluginManager

    /** As a server does: the data folder is plugins/<name> under [root]. */
    fun enable(plugin: JavaPlugin, root: File, description: PluginDescriptionFile) {
        plugin.folder = File(root, "plugins/" + description.name)
        plugin.desc = description
        // The plug-in still reports isEnabled false while onEnable runs, because the flag is set
        // only afterwards; Bukkit sets it to true before calling onEnable.
        plugin.onEnable()
        plugin.enabled = true
    }

    /** Carries out one command line and returns what it prints. */
    fun run(line: String): String {
        val args = line.trim().split(Regex("\\s+"))
        val block by lazy { world.getBlockAt(args[1].toInt(), args[2].toInt(), args[3].toInt()) }
        val props by lazy { args.drop(4).map { it.substringBefore('=') to it.substringAfter('=', "") } }
        fun hand(at: Int) = when (args.getOrNull(at)) { null -> EquipmentSlot.HAND; "offhand" -> EquipmentSlot.OFF_HAND; else -> error("bad hand ${args[at]}") }
        when (args[0]) {
            "set" -> block.blockData = Material.valueOf(args[4]).createBlockData(args.drop(5).joinToString(",", "[", "]"))
            "chest" -> {
                val chest = block.state as? Chest ?: error("no chest at ${args.subList(1, 4)}")
                props.forEach { (key, value) ->
                    when (key) {
                        "name" -> chest.customName = value
                        "lock" -> chest.lock = value
                        "loot" -> chest.lootTable = LootTable(value)
                        "seed" -> chest.seed = value.toLong()
                        "items" -> chest.blockInventory.contents = value.split(',').map(::item).plus(arrayOfNulls<ItemStack>(27)).take(27).toTypedArray()
                        else -> error("unknown chest property $key")
                    }
                }
            }
            "hand", "offhand" -> player.inventory.setItem(if (args[0] == "hand") EquipmentSlot.HAND else EquipmentSlot.OFF_HAND, item(args[1]))
            "sneak" -> player.isSneaking = args[1].toBooleanStrict()
            "mode" -> player.gameMode = GameMode.valueOf(args[1])
            "click", "hit" -> pluginManager.callEvent(PlayerInteractEvent(player, if (args[0] == "hit") LEFT_CLICK_BLOCK else RIGHT_CLICK_BLOCK, player.inventory.getItem(hand(4)).takeIf { it.type != Material.AIR }, block))
            "golem" -> golem = CopperGolem(Location(world, 0.0, 64.0, 0.0)).apply { weatherState = CopperGolem.CopperWeatherState.valueOf(args[1]) }
            "clickgolem" -> pluginManager.callEvent(PlayerInteractAtEntityEvent(player, golem ?: error("no golem"), hand(1)))
            "show" -> return when (args[1]) {
                "hand" -> player.inventory.run { "hand=${getItem(EquipmentSlot.HAND)} offhand=${getItem(EquipmentSlot.OFF_HAND)}" }
                "golem" -> golem?.run { "weatherState=$weatherState weatheringState=$weatheringState" } ?: error("no golem")
                else -> block.blockData.toString() + ((block.state as? Chest)?.run {
                    " name=$customName lock=$lock loot=${lootTable?.key} seed=$seed items=${blockInventory.contents.filterNotNull().joinToString(",")}"
                } ?: "")
            }
            else -> error("unknown command ${args[0]}")
        }
        return when (args[0]) {
            "set", "chest", "click", "hit" -> run("show ${args[1]} ${args[2]} ${args[3]}")
            "clickgolem" -> run("show golem")
            "hand", "offhand" -> run("show hand")
            else -> ""
        }
    }

    /** MATERIAL, or POTION+NAME for a potion with a custom effect NAME. */
    private fun item(text: String) = ItemStack(Material.valueOf(text.substringBefore('+'))).also { item ->
        text.split('+').drop(1).forEach { ((item.itemMeta as? PotionMeta) ?: error("$text is no potion")).customEffects += PotionEffect(it) }
    }
}

/** `java -jar <stand-in jar> <plug-in jar>`: enables the plug-in, then reads commands until the input ends. */
fun main(args: Array<String>) {
    val jar = URLClassLoader(arrayOf(File(args[0]).toURI().toURL()), StandIn::class.java.classLoader)
    val yml = Yaml().load<Map<String, Any>>(jar.findResource("plugin.yml").readText())
    val (name, version, main) = listOf("name", "version", "main").map { yml[it].toString() }
    val server = StandIn()
    val plugin = jar.loadClass(main).getDeclaredConstructor().newInstance() as JavaPlugin
    server.enable(plugin, File("."), PluginDescriptionFile(name, version, main))
    println("Enabled $name $version ($main)")
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { line ->
        try { server.run(line).let { if (it.isNotEmpty()) println(it) } } catch (e: Exception) { println("error: ${e.message ?: e}") }
    }
    // onDisable runs while isEnabled still reports true, unlike Bukkit, which clears the flag
    // before calling it.
    plugin.onDisable()
    exitProcess(0)
}
