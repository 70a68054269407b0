// Stand-in for the server API, not the real one: the entities of the stand-in world.
package org.bukkit.entity

import io.papermc.paper.world.WeatheringCopperState
import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.inventory.PlayerInventory

open class Entity(val location: Location)

class Player(location: Location) : Entity(location) {
    var gameMode = GameMode.SURVIVAL
    var isSneaking = false
    val inventory = PlayerInventory()
}

/** One oxidation level, seen both as Bukkit's [weatherState] and as Paper's [weatheringState]. */
class CopperGolem(location: Location) : Entity(location) {
    private var level = 0
    var weatherState: CopperWeatherState
        get() = CopperWeatherState.entries[level]
        set(state) { level = state.ordinal }
    var weatheringState: WeatheringCopperState
        get() = WeatheringCopperState.entries[level]
        set(state) { level = state.ordinal }

    enum class CopperWeatherState { UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED }
}
