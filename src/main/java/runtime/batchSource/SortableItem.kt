/*
 * Contract for items that carry an integer priority and a string key.
 */
package runtime.batchSource

interface SortableItem {
    val priority: Int
    val key: String
}
