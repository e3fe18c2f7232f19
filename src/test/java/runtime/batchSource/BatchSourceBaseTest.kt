/*
 * Letters is a BatchSourceBase whose produce counts its calls and launches a coroutine that sends
 * two keyed items and then finishes. The test reads them through awaitNext and pop.
 */
package runtime.batchSource

import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.defaultDispatcher
import runtime.reactive.Property
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.immutable

/** A batch source loads lazily: the first read of a bucket that nothing has requested starts its loading. */
class BatchSourceBaseTest {
    private class Item(override val key: String) : SortableItem {
        /**
         * Every item has the same priority.
         */
        override val priority: Int get() = 1
    }

    private class Letters(lifetime: LifetimeSource) : BatchSourceBase<Item>(30, lifetime) {
        var produced = 0
        /**
         * The count lets the test assert that the bucket was loaded only once.
         */
        override fun produce(lifetime: LifetimeSource, wrapper: ChannelWrapper<Item>, size: Int) {
            produced++
            launch(lifetime, defaultDispatcher()) { listOf("a", "b").forEachIndexed { i, key -> wrapper.send(ChannelItem(Item(key), i, false)) }; wrapper.finish() }
        }
        /**
         * These states are fixed, so the source never reports loading, failure or exhaustion.
         */
        override val isReady: Boolean get() = true
        override val isFailed: Property<Boolean> = immutable(false)
        override val isExhausted: Property<Boolean> = immutable(false)
        override val isLoading: Property<Boolean> = immutable(false)
        override val sizeChanges: Source<Int> = SignalImpl()
        override val changes: Source<Unit> = SignalImpl()
    }

    /**
     * The timeout turns a hanging awaitNext into a failure instead of a stuck run.
     */
    @Test(timeout = 20_000)
    fun theFirstReadLoadsTheBucketOnce() = runBlocking {
        val source = Letters(LifetimeSource())
        // Nothing has asked for data before this read, so the read itself starts produce.
        assertEquals("a", source.awaitNext()?.key)
        source.pop()
        // After pop removes "a", the next read comes from the same loaded bucket, which the count
        // of 1 confirms.
        assertEquals("b", source.awaitNext()?.key)
        assertEquals(1, source.produced)
    }
}
