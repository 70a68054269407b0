// Stand-in for the server API, not the real one: the stand-in server sets a plug-in's folder and description.
package org.bukkit.plugin.java

import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import java.io.File
import java.util.logging.Logger

abstract class JavaPlugin : Plugin {
    internal lateinit var folder: File
    internal lateinit var desc: PluginDescriptionFile
    internal var enabled = false

    override fun getDataFolder() = folder
    override fun getDescription() = desc
    override fun getLogger(): Logger = Logger.getLogger(desc.name)
    override fun isEnabled() = enabled

    open fun onEnable() {}
    open fun onDisable() {}
}
