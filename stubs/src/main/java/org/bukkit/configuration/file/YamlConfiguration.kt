// Stand-in for the server API, not the real one: a flat YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.Yaml
import java.io.File

class YamlConfigurationOptions {
    internal var header = ""
    internal var copyDefaults = false

    fun header(text: String) = apply { header = text }
    fun copyDefaults(copy: Boolean) = apply { copyDefaults = copy }
}

class YamlConfiguration {
    private val values = LinkedHashMap<String, Any?>()
    private val defaults = LinkedHashMap<String, Any?>()
    private val options = YamlConfigurationOptions()

    fun isSet(path: String) = path in values
    fun addDefault(path: String, value: Any?) { defaults[path] = value }
    fun options() = options
    fun getBoolean(path: String, default: Boolean) = (values[path] ?: defaults[path]) as? Boolean ?: default
    fun getString(path: String) = (values[path] ?: defaults[path])?.toString()

    /** With copyDefaults, the defaults not yet set are written too. */
    fun save(file: File) {
        if (options.copyDefaults) defaults.forEach { (path, value) -> values.putIfAbsent(path, value) }
        file.parentFile?.mkdirs()
        file.writeText(options.header.lines().joinToString("") { "# $it\n" } + Yaml().dump(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            if (file.exists()) Yaml().load<Map<String, Any?>>(file.readText())?.let { values.putAll(it) }
        }
    }
}
