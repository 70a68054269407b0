// Stand-in for the server API, not the real one: an effect named by its type.
package org.bukkit.potion

class PotionEffect(val type: String)
