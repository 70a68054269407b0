// Stand-in for the server API, not the real one: a loot table named by its key.
package org.bukkit.loot

class LootTable(val key: String)
