package runtime.yaml

internal class YamlMappingBuilder {
  /**
   * Holds entries in the order they are added, and null values are allowed.
   */
  private val contents = mutableListOf<Any?>()

}
