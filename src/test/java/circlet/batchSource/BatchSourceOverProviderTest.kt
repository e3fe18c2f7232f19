package circlet.batchSource

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.create
import runtime.matchers.createMatcher
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitFirst

/** A provider's pages through its batch source into an aggregator, as lists of members and search results read them. */
class BatchSourceOverProviderTest {
    class Item(override val key: String) : SortableItem {
        override val priority = 0
    }

    /** Pages of [items] by offset; a page short of the limit is the last. */
    class Provider(private val items: List<Item>) : BatchSourceProvider<Item, Int> {
        override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<Item> {
            val from = query.cursor ?: 0
            val page = items.drop(from).take(query.limit)
            return BatchSourceResponse(page, from + page.size)
        }

        override val changes: Source<Unit> = SignalImpl()
        override val isDone = false
        override val hasPending = false
        override val isHanging = false
    }

    @Test
    fun theAggregatorTakesEveryItemOfTheLoadedPagesAndStopsAtTheEnd() = runBlocking {
        val lifetime = LifetimeSource()
        val items = (1..5).map { Item("m$it") }
        // A first page of all the items, then pages of two up to the end
        for ((first, pageSize) in listOf(30 to 30, 2 to 2)) {
            val bucket = BatchSourceOverProvider(Provider(items), createMatcher(""), lifetime, batchSize = pageSize)
            val aggregator = create(lifetime, 30, listOf(bucket))
            bucket.request(first)
            // Each loaded page also resets the aggregator, which rebuilds its list item by item after
            // more() has returned; so the check takes the first list that holds as many items as loaded.
            val shown = withTimeoutOrNull(10_000) {
                aggregator.more()
                aggregator.elements.awaitFirst(lifetime) { it.size >= items.size }
            } ?: aggregator.elements.value
            assertEquals(items.map { it.key }, shown.map { it.key })
        }
        lifetime.terminate()
    }
}
