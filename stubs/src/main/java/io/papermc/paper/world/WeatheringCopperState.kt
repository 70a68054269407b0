// Stand-in for Paper's server API, not the real one.
package io.papermc.paper.world

enum class WeatheringCopperState { UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED }
