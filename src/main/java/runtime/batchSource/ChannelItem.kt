/*
 * Pairs an item with its index and a final-item flag.
 */
package runtime.batchSource

class ChannelItem<T> (value: SortableItem?, val index: Int, val isFinal: Boolean) {
    /**
     * Erasure leaves this cast unchecked, so a wrong type fails only where value is used.
     */
    @Suppress("UNCHECKED_CAST")
    val value = value as T?
}
