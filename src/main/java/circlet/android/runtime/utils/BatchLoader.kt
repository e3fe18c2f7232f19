package circlet.android.runtime.utils

class BatchLoader<Item> {
    // No source is ever assigned here, so loading fails
    private var fetchBatch: (suspend (String) -> List<Item>)? = null

    /**
     * Always requests the first batch, passing offset "0"; throws if fetchBatch is null.
     */
    suspend fun load(): List<Item> {
        val offset = 0.toString()
        return fetchBatch!!(offset)
    }
}
