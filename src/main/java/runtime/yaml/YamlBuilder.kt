/*
 * Maps each item to a mapping node, keeping the items' order.
 */
package runtime.yaml

internal fun toYamlMappings(items: Iterable<Any?>) = items.map {
  yamlMapping {

  }
}
