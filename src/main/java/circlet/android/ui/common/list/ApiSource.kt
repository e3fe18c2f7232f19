/*
 * Loads a list page by page through the supplied suspend batch loader. Each call appends the new
 * batch to the items already held by the ListSource base and publishes the result with setItems. A
 * running total of held items sets where the next request starts.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo

open class ApiSource<T : Any>(
    private val batchLoader: suspend (
        UserSession,
        batchSize: BatchInfo,
        query: String,
        lifetime: Lifetime
    ) -> Batch<T>
) : ListSource<T>() {
    /**
     * Number of items held after the last load, used as the next request's offset.
     */
    private var itemCount: Int = 0

    override suspend fun loadItems(lifetime: Lifetime, session: UserSession, query: String, refresh: Boolean) {
        // While a load runs, initialized is true, so a second call returns at once. It is cleared
        // on success and on failure so the next page can load.
        if (initialized) return
        initialized = true

        try {
            // The offset is sent as a string. For example, after 40 items are held, the next batch
            // starts at "40".
            val offset = itemCount.toString()
            val batchSize = BatchInfo(offset, pageSize)
            val batch = batchLoader.invoke(session, batchSize, query, lifetime)

            val filteredItems = batch.data
            val currentItems = mutableItems.value ?: emptyList()

            val updatedList = currentItems + filteredItems
            itemCount = updatedList.size

            // Elvis binds tighter than the comparison, so this reads size < (totalCount ?: 0). A
            // null total therefore turns autoLoad off.
            autoLoad = updatedList.size < batch.totalCount ?: 0
            initialized = false

            setItems(updatedList)
        } catch (ex: Exception) {
            initialized = false
            logger.error(ex)
        }
    }

    override suspend fun clearItems() {
        super.clearItems()

        // Resetting the count makes the next load start again at offset 0.
        itemCount = 0
    }
}
