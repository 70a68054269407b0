// Stand-in for the server API, not the real one.
package org.bukkit.scheduler

import org.bukkit.plugin.Plugin

interface BukkitTask

interface BukkitScheduler {
    fun runTask(plugin: Plugin, task: Runnable): BukkitTask
}
