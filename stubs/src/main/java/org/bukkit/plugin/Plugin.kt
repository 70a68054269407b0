// Stand-in for the server API, not the real one: plug-ins, their descriptions and event dispatch.
package org.bukkit.plugin

import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.logging.Logger

interface Plugin {
    fun getDataFolder(): File
    fun getDescription(): PluginDescriptionFile
    fun getLogger(): Logger
    fun isEnabled(): Boolean
}

class PluginDescriptionFile(val name: String, val version: String, val main: String)

class PluginManager {
    private val handlers = mutableListOf<Pair<Listener, Method>>()

    /** Takes each public method marked @EventHandler that takes one event. */
    fun registerEvents(listener: Listener, plugin: Plugin) {
        listener.javaClass.methods.filter {
            it.isAnnotationPresent(EventHandler::class.java) && it.parameterCount == 1 && Event::class.java.isAssignableFrom(it.parameterTypes[0])
        }.forEach { handlers += listener to it }
    }

    /** Calls each handler whose parameter type accepts [event]. */
    fun callEvent(event: Event) {
        for ((listener, method) in handlers) if (method.parameterTypes[0].isInstance(event)) {
            try { method.invoke(listener, event) } catch (e: InvocationTargetException) { throw e.cause ?: e }
        }
    }
}
