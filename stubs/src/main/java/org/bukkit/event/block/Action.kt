// Stand-in for the server API, not the real one: how a player clicked a block.
package org.bukkit.event.block

enum class Action { LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK }
