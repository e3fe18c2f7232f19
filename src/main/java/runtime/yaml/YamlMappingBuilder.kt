package runtime.yaml

internal class YamlMappingBuilder {
  /**
   * Holds entries in the order they are added, and null values are allowed.
   */
  private val contents = mutableListOf<Any?>()

  /**
   * The mapping of the entries added so far, in their order; every entry is a key and its value.
   */
  fun build(): YamlNode.Mapping =
    YamlNode.Mapping(*contents.map { entry -> entry as Pair<*, *> }.map { (key, value) -> key.toString() to value }.toTypedArray())
}

/**
 * A mapping built by [block].
 */
internal fun yamlMapping(block: YamlMappingBuilder.() -> Unit): YamlNode.Mapping =
  YamlMappingBuilder().apply(block).build()
