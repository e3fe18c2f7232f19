/*
 * Merges several BatchSource buckets into one growing `elements` list, pulling items in priority
 * order and dropping any whose key was already taken. Bucket change events, throttled and skipped
 * when manualUpdates is set, ask the changed buckets for more and reset the others. Size changes
 * either resurrect missing items or reset everything. Every load runs under one mutex and streams
 * items through a flow, so `elements` grows one item at a time.
 */
package runtime.batchSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher
import runtime.matchers.flipBit30
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.combineAll
import runtime.reactive.filter
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.property.mapProperties
import runtime.reactive.property.mapProperties3
import runtime.reactive.property.mapProperty
import runtime.reactive.property.throttle

// Priority bit that separates the leading group of items from the rest
private const val FLAG_CHECK = 0x40000000

class BatchSourceAggregatorImpl<T : SortableItem>(
    override val lifetime: Lifetime,
    val batchSize: Int,
    val buckets: List<BatchSource<T>>,
    val items: List<T>,
    val autoResurrect: Boolean,
    val manualUpdates: Boolean,
) : BatchSourceAggregator<T> {
    private val mutex = Mutex()

    /**
     * Keys already placed in `elements`, starting with those of the initial items; appends from
     * buckets add to it, and a full reset clears it.
     */
    private val seenKeys = linkedSetOf(*items.map { it.key }.toTypedArray())

    override val elements = PropertyImpl(items)
    override val hasMore: Property<Boolean> =
        mapProperty(combineAll(buckets.map { it.isLoading })) { hasMoreStates -> hasMoreStates.any { it } }
    override val hasHanging: Property<Boolean> =
        mapProperty(combineAll(buckets.map { it.isExhausted })) { hangingStates -> hangingStates.any { it } }
    private val expectedCount = PropertyImpl(items.size)
    private val loading = PropertyImpl(false)

    /**
     * Gives the number of items still owed, never below zero: an expectedCount of 40 with 35
     * elements gives 5, and with 45 elements it gives 0.
     */
    private val expectedElementsCount =
        mapProperties(elements, expectedCount) { elementsState, expected ->
            (expected - elementsState.size).coerceAtLeast(0)
        }
    private val itemsExpected = mapProperty(expectedElementsCount) { it > 0 }
    /**
     * True while any bucket reports failure or a load is collecting, but only while the list is
     * still short of expectedCount.
     */
    override val loadingItems: Property<Boolean> = mapProperties3(
        combineAll(buckets.map { it.isFailed }),
        loading,
        itemsExpected
    ) { progressStates, isLoading, expected ->
        (progressStates.any { it } || isLoading) && expected
    }

    init {
        // Each change event is mapped to its own bucket, so the throttled merge yields the
        // distinct buckets that changed.
        val bucketUpdated = buckets
            .map { bucket -> bucket.changes.map { bucket } }
        val bucketUpdatedThrottled = throttle(bucketUpdated.merge())
            .map { it.filterNotNull().distinct() }
            .filter { it.isNotEmpty() }
        if (!manualUpdates) bucketUpdatedThrottled.subscribe({ updatedBuckets ->
            lifetime.launch(defaultDispatcher()) {
                reload(updatedBuckets)
            }
        }, lifetime)
        buckets.forEach { bucket ->
            bucket.sizeChanges.subscribe({
                lifetime.launch(defaultDispatcher()) {
                    if (autoResurrect) resurrectItems(it) else reset()
                }
            }, lifetime)
        }
    }

    /**
     * resetBuckets runs inside this lock and takes none of its own, because Mutex is not
     * reentrant.
     */
    private suspend fun reload(updatedBuckets: List<BatchSource<T>>) =
        mutex.withLock {
            updatedBuckets.forEach { req -> req.request(batchSize) }
            resetBuckets(buckets.filter { it !in updatedBuckets })
        }

    /**
     * Only tops up a list that is still short. With expected 40, 30 elements and 5 resurrected,
     * the target becomes 35 and 5 are requested.
     */
    private suspend fun resurrectItems(resurrectedCount: Int) = mutex.withLock {
        if (expectedElementsCount.value <= 0) return@withLock
        val addLimit = minOf(expectedCount.value, elements.value.size + resurrectedCount)
        expectedCount.value = addLimit
        appendMore(expectedCount.value, resurrectedCount, elements.value)
    }

    private suspend fun applyResultItems(
        partResult: List<T>?,
        moreItems: Flow<T>
    ) {
        var result = partResult.orEmpty()
        loading.value = true
        // `elements` gets a new list after every item, so observers see the list grow while the
        // flow is still running.
        moreItems.collect {
            result = result + it
            elements.value = result
        }
        loading.value = false
    }

    private fun moreItems(
        limit: Int,
        keysStorage: LinkedHashSet<String>,
        stopAtBit: Int?,
    ): Flow<T> {
        val ready = buckets.filter { it.isReady }
        val notReady = buckets.filter { !it.isReady }
        // Ready buckets are drained before not-ready ones, and take(limit) caps the combined
        // output.
        return flowOf(
            bucketItems(limit, ready, stopAtBit, keysStorage),
            bucketItems(limit, notReady, stopAtBit, keysStorage),
        )
            .flatMapConcat { it }
            .take(limit)
    }

    private fun bucketItems(
        limit: Int,
        buckets: List<BatchSource<T>>,
        stopAtBit: Int?,
        keysStorage: LinkedHashSet<String>,
    ) = flow {
        var emitted = 0
        // A popped item whose key is already in keysStorage is dropped and not counted, so the
        // loop keeps pulling until limit new items are emitted or a bucket runs out.
        while (emitted < limit) {
            // the bucket whose next item has the highest priority (bit 30 inverted) goes first
            val nextBucket = buckets
                .filter { it.isLoading.value }
                .maxByOrNull { bucket -> bucket.awaitNext()?.priority?.flipBit30() ?: -1 }
            if (lifetime.isTerminated) return@flow
            val next = nextBucket?.awaitNext() ?: return@flow
            // Stops before popping, so the flagged item stays in its bucket for a later pass.
            if (stopAtBit != null && (next.priority and stopAtBit) == stopAtBit)
                return@flow
            val nextItem = nextBucket.pop() ?: return@flow
            if (keysStorage.add(nextItem.key)) {
                emitted++
                emit(nextItem)
            }
        }
    }

    private suspend fun appendMore(
        limit: Int,
        requestStep: Int,
        result: List<T>
    ) {
        val keysStorage = seenKeys
        // Items from the first flagged one onward form the tail. Unflagged items before it stay at
        // the front.
        val withoutPriorityCutOff = result.dropWhile { (it.priority and FLAG_CHECK) != FLAG_CHECK }
        val result = result.takeWhile { (it.priority and FLAG_CHECK) != FLAG_CHECK }
        // New unflagged bucket items go between the front and the old tail, then any remaining
        // items follow. For [a, b, X, Y] with X and Y flagged, the result is [a, b, new…, X, Y,
        // more…].
        val loadResultFlow = flowOf(
            moreItems(requestStep, keysStorage, FLAG_CHECK),
            withoutPriorityCutOff.asFlow(),
            moreItems(requestStep, keysStorage, null)
        ).flatMapConcat { it }.take(limit)
        applyResultItems(result.toMutableList(), loadResultFlow)
    }

    private suspend fun resetBuckets(filter: List<BatchSource<T>>) {
        filter.forEach { it.reset() }
        seenKeys.clear()
        // Reloads at least one batch even from a short list: 7 elements with a batchSize of 20
        // gives 20.
        val limit = maxOf(elements.value.size, batchSize)
        expectedCount.value = limit
        appendMore(limit, limit, listOf())
    }

    override suspend fun more(): Unit = mutex.withLock {
        // Does nothing while an earlier request is still owed items.
        if (expectedElementsCount.value > 0) return@withLock
        val requestStep = batchSize
        // With a batchSize of 20 and an expectedCount of 40, the target becomes 60 and 20 more
        // items are requested.
        val limit = expectedCount.value + requestStep
        expectedCount.value = limit
        appendMore(limit, requestStep, elements.value)
    }

    override suspend fun reset(): Unit = mutex.withLock { resetBuckets(buckets) }
}
