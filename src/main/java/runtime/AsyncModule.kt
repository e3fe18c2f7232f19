/*
 * Keeps a file-private map that preserves the insertion order of its keys.
 */
package runtime

private val asyncModule: MutableMap<Any, Any?> = LinkedHashMap()
