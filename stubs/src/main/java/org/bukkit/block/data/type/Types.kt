// Stand-in for the server API, not the real one: the shapes of block data that the plug-in copies.
package org.bukkit.block.data.type

import org.bukkit.block.BlockFace
import org.bukkit.block.data.Bisected
import org.bukkit.block.data.Waterlogged

interface Chest : Waterlogged {
    var facing: BlockFace
    var type: Type
    enum class Type { SINGLE, LEFT, RIGHT }
}

interface Door : Bisected {
    var facing: BlockFace
    var isOpen: Boolean
    var hinge: Hinge
    var isPowered: Boolean
    enum class Hinge { LEFT, RIGHT }
}

interface TrapDoor : Bisected, Waterlogged {
    var facing: BlockFace
    var isOpen: Boolean
    var isPowered: Boolean
}

interface CopperBulb : org.bukkit.block.data.BlockData {
    var isPowered: Boolean
    var isLit: Boolean
}

interface CopperGolemStatue : Waterlogged {
    var facing: BlockFace
    var copperGolemPose: Pose
    enum class Pose { STANDING, SITTING, RUNNING, STAR }
}
