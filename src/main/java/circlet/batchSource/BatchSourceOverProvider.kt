/*
 * Turns a cursor-paged BatchSourceProvider into a BatchSourceBase stream. produce starts a
 * coroutine that requests batches with the matcher, the previous cursor and a limit, retries
 * failed requests, and optionally filters the items. It pushes each item into the channel and
 * reports the running count through sizeChanges. It stops when the provider signals the end,
 * fails, or is cancelled. The dataLoading and failed properties are shared with readers through
 * isReady and isFailed. When a filter is given, it is applied again in pop and awaitNext.
 */
package circlet.batchSource

import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.setDuration
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setName
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher
import runtime.async.backoff
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceBase
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.ChannelItem
import runtime.batchSource.SortableItem
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.property.map

internal class BatchSourceOverProvider<TItem : SortableItem>(
    provider: BatchSourceProvider<out TItem, *>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    delay: Int = 30,
    private val batchSize: Int = 30,
    private val telemetry: Telemetry? = null,
    private val reversed: Boolean = false,
    bufferSize: Int = 2000,
    private val filter: ((TItem) -> Boolean)? = null
) : BatchSourceBase<TItem>(delay, lifetime) {

    // The cursor is only handed back to the provider that made it, so its type need not be known here.
    @Suppress("UNCHECKED_CAST")
    private val provider = provider as BatchSourceProvider<TItem, Any>

    private val loadingMetricId = telemetry?.createMetric(lifetime, "Batch source provider data loading")

    // true while a batch is being requested from the provider
    private val dataLoading = PropertyImpl(true)

    private val failed = PropertyImpl(false)

    override val isExhausted: Property<Boolean> = map(hasMore) { !it }
    override val isFailed: Property<Boolean> get() = failed

    /**
     * dataLoading starts true, so isReady stays false from construction until the first batch has
     * come back.
     */
    override val isReady: Boolean get() = !dataLoading.value

    private val loadedCount = SignalImpl<Int>()
    override val sizeChanges: Source<Int> get() = loadedCount

    override val changes: Source<Unit> get() = provider.changes

    // Loading is reported while a request to the provider runs.
    private val loadingItems: Property<Boolean> get() = dataLoading

    override fun produce(lte: LifetimeSource, channel: ChannelWrapper<TItem>, limit: Int) {

        launch(lte, defaultDispatcher()) {

            // The cursor is null for the first request; each response's cursor replaces it,
            // including on retried attempts.
            var cursor: Any? = null

            // Only the first request asks for the caller's limit; every later request asks for
            // batchSize.
            var curLimit = limit

            var loaded = 0

            while (true) {
                dataLoading.value = true

                val startedTime = telemetry?.timeService?.now()

                // This is kept so the telemetry message shows where the batch started, since the
                // cursor is overwritten inside the retry block.
                val cursorAtStart = cursor

                val rs = try {
                    // Each batch gets up to three attempts before the error reaches the catch
                    // below.
                    backoff(3) {
                        val query = BatchQuery(matcher, cursor, curLimit, reversed)
                        (provider.load(lte, query) ?: BatchSourceResponse<TItem>(cursor)).let {
                            cursor = it.cursor
                            val filteredItems = it.items.filter {
                                filter?.invoke(it) ?: true
                            }
                            // size and totalCount come from the provider before filtering, so the
                            // stop rule below counts unfiltered items.
                            BatchSourceResponse(filteredItems, cursor, it.size, it.totalCount)
                        }
                    }
                } catch (ex: CancellationException) {
                    // Cancellation ends the stream without marking the source as failed.
                    dataLoading.value = false
                    channel.finish()
                    return@launch
                } catch (ex: Throwable) {
                    // Any other error that survives the retries marks the source failed and closes
                    // the channel.
                    logger.error("Loading $provider failed", ex)
                    dataLoading.value = false
                    failed.value = true
                    channel.finish()
                    return@launch
                }

                if (telemetry != null) {
                    val providerName = provider.toString()
                    val finishedTime = telemetry.timeService.now()
                    // The metric id is non-null here because it was created whenever telemetry is
                    // set.
                    telemetry.update(loadingMetricId!!, false) {
                        setName(providerName)
                        setMessage("Load $curLimit items from position $cursorAtStart.")
                        setDuration(finishedTime - startedTime!!)
                    }
                }

                dataLoading.value = false

                // This is the index of the batch's last item, or -1 for an empty batch, so no item
                // matches.
                val dropLast = rs.items.size - 1

                lte.isTerminated

                rs.items.forEachIndexed { ind, value ->
                    val needLoadMoreAnyway = ind == dropLast
                    // The flag is false only for the last item of each batch.
                    channel.send(ChannelItem(value, rs.size, !needLoadMoreAnyway))
                }

                loaded += rs.items.size
                loadedCount.fire(loaded)

                // For example, with curLimit 30, size 20, totalCount 100 and 20 loaded, loading
                // goes on. With totalCount null or 20, it stops. A full batch of 30 always
                // continues.
                if (rs.size < curLimit && (rs.size == 0 || rs.totalCount?.let { it > loaded } != true)) {
                    break
                }

                curLimit = batchSize
            }

            channel.finish()
        }
    }

    // The aggregator reads a bucket's isLoading as whether it may hold more items (its hasMore), not as a request in flight
    override val isLoading: Property<Boolean> get() = hasMore

    /**
     * Items rejected by the filter are discarded until one passes or the buffer is empty.
     */
    override fun pop(): TItem? {
        if (filter == null) {
            return super.pop()
        }
        while (true) {
            val item = super.pop()
            if (item == null || filter(item)) {
                return item
            }
        }
    }

    override suspend fun awaitNext(): TItem? {
        if (filter == null) {
            return super.awaitNext()
        }
        while (true) {
            val item = super.awaitNext()
            if (item == null) {
                return item
            }
            if (filter(item)) {
                return item
            } else {
                // drop filtered out item
                super.pop()
                continue
            }
        }
    }

    override fun toString(): String = "BatchSourceOverProvider[$provider]"
}
