// Stand-in for the server API, not the real one: block data as a map of properties behind the shape's interfaces.
package org.bukkit.block.data

import org.bukkit.Axis
import org.bukkit.Material
import org.bukkit.block.BlockFace
import org.bukkit.block.data.type.Chest
import org.bukkit.block.data.type.CopperBulb
import org.bukkit.block.data.type.CopperGolemStatue
import org.bukkit.block.data.type.Door
import org.bukkit.block.data.type.TrapDoor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

interface BlockData {
    val material: Material
    val asString: String
    fun clone(): BlockData
}

interface Bisected : BlockData {
    var half: Half
    enum class Half { BOTTOM, TOP }
}

interface MultipleFacing : BlockData {
    fun setFace(face: BlockFace, has: Boolean)
    fun hasFace(face: BlockFace): Boolean
}

interface Orientable : BlockData { var axis: Axis }

interface Waterlogged : BlockData { var isWaterlogged: Boolean }

/** The data of [material]: [data]'s "[key=value,...]", else false for each flag, the first constant for each choice. */
internal fun newBlockData(material: Material, data: String = ""): BlockData {
    val shape = when (material.name.substringAfterLast('_')) {
        "CHEST" -> listOf(Chest::class.java)
        "DOOR" -> listOf(Door::class.java)
        "TRAPDOOR" -> listOf(TrapDoor::class.java)
        "BARS" -> listOf(MultipleFacing::class.java, Waterlogged::class.java)
        "CHAIN" -> listOf(Orientable::class.java, Waterlogged::class.java)
        "GRATE", "LANTERN", "STAIRS", "SLAB" -> listOf(Waterlogged::class.java)
        "BULB" -> listOf(CopperBulb::class.java)
        "STATUE" -> listOf(CopperGolemStatue::class.java)
        else -> listOf(BlockData::class.java)
    }
    val props = sortedMapOf<String, Any>()
    for (getter in shape.flatMap { it.methods.toList() }) {
        val key = key(getter.name)
        if (getter.parameterCount == 0 && key != null && key != "material" && key != "asString") {
            props[key] = if (getter.returnType == Boolean::class.javaPrimitiveType) false else getter.returnType.enumConstants[0]
        }
    }
    if (MultipleFacing::class.java in shape) BlockFace.entries.take(4).forEach { props[it.name.lowercase()] = false }
    return Props(material, shape, props).also { p -> data.trim('[', ']').split(',').filter(String::isNotEmpty).forEach { p.set(it.substringBefore('='), it.substringAfter('=')) } }.data
}

private fun key(method: String) = listOf("get", "is", "set").firstOrNull { method.startsWith(it) && method != it }
    ?.let { method.removePrefix(it).replaceFirstChar(Char::lowercaseChar) }

private class Props(private val material: Material, private val shape: List<Class<*>>, private val props: MutableMap<String, Any>) : InvocationHandler {
    val data = Proxy.newProxyInstance(BlockData::class.java.classLoader, shape.toTypedArray(), this) as BlockData

    /** Sets a property by its name from text, as in createBlockData("[key=value,...]"). */
    fun set(key: String, text: String) {
        val old = props[key] ?: error("$material has no property $key")
        props[key] = if (old is Boolean) text.toBooleanStrict()
            else old.javaClass.enumConstants.firstOrNull { (it as Enum<*>).name == text } ?: error("bad value $text for $key")
    }

    /**
     * Two block data are equal here only when they are the same object, and the hash follows
     * identity, unlike Bukkit, whose block data compare by their state; asString writes values in
     * upper case and adds empty brackets for a block with no properties, where Minecraft writes
     * lower-case values and no brackets.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? = when (method.name) {
        "getMaterial" -> material
        "clone" -> Props(material, shape, props.toSortedMap()).data
        "setFace" -> props.put((args!![0] as BlockFace).name.lowercase(), args[1]!!).let { null }
        "hasFace" -> props[(args!![0] as BlockFace).name.lowercase()]
        "toString" -> material.name + props.map { " ${it.key}=${it.value}" }.joinToString("")
        "getAsString" -> "minecraft:" + material.name.lowercase() + props.map { "${it.key}=${it.value}" }.joinToString(",", "[", "]")
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args!![0]
        else -> if (method.name.startsWith("set")) props.put(key(method.name)!!, args!![0]!!).let { null } else props[key(method.name)]
    }
}
