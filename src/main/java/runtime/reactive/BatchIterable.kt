package runtime.reactive

/**
 * A sequence read in batches: its iterator yields the next element, or null at the end.
 */
interface BatchIterable<out T> {
    val batchIterator: BatchIterator<T>
}

interface BatchIterator<out T> {
    /**
     * The next element, or null when there is none.
     */
    suspend fun peek(): T?
}
