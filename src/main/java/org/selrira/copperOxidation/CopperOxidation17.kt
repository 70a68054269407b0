/*
 * Serves as the plugin entry point. On enable it registers the listener returned by listener(),
 * which subclasses override to choose a version-specific listener, and it starts bStats metrics.
 */
package org.selrira.copperOxidation

import org.bukkit.Bukkit
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import org.bstats.bukkit.Metrics

open class CopperOxidation17 : JavaPlugin()
{
    override fun onEnable() {
        Bukkit.getPluginManager().registerEvents(listener(), this)

        // идентификатор плагина в bStats
        val pluginId = 0
        val metrics = Metrics(this, pluginId)
    }

    override fun onDisable() {
    }

    protected open fun listener(): Listener
    {
        return CopperListener17()
    }
}
