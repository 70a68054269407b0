// Stand-in for the server API, not the real one: events and the marks of their handlers.
package org.bukkit.event

abstract class Event

interface Listener

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventHandler(val ignoreCancelled: Boolean = false)
