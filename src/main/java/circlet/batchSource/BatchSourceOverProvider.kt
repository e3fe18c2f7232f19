package circlet.batchSource

import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.description
import circlet.platform.metrics.duration
import circlet.platform.metrics.target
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
import runtime.reactive.property.map

internal class BatchSourceOverProvider<TItem : SortableItem, TCursor : Any>(
    private val provider: BatchSourceProvider<TItem>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    delay: Int = 30,
    private val batchSize: Int = 30,
    private val telemetry: Telemetry? = null,
    private val reversed: Boolean = false,
    bufferSize: Int = 2000,
    private val filter: ((TItem) -> Boolean)? = null
) : BatchSourceBase<TItem>(bufferSize, lifetime) {

    private val loadingMetricId = telemetry?.registerMetric(lifetime, "Batch source provider data loading")

    // true while a batch is being requested from the provider
    private val dataLoading = PropertyImpl(true)

    init {
        setDelay(delay)
    }

    override val isExhausted get() = provider.isExhausted()
    override val isFailed get() = provider.isFailed()

    override val source get() = provider.source()

    override val isClosed get() = provider.isClosed()

    /**
     * Loading is reported while a request runs, or while the buffer is empty and the provider is
     * neither exhausted nor failed.
     */
    private val loadingItems = map(dataLoading, empty) { l, e ->
        if (l) true else e && !isExhausted && !isFailed
    }

    override fun launchReadChannel(lte: LifetimeSource, channel: ChannelWrapper<TItem>, limit: Int) {

        launch(lte, defaultDispatcher()) {

            var cursor: TCursor? = null

            var curLimit = limit

            var loaded = 0

            while (true) {
                dataLoading.value = true

                val startedTime = telemetry?.timeService()?.now()

                // Kept because the backoff block below overwrites cursor, and the telemetry
                // description should name the position this load started from.
                val cursorAtStart = cursor

                val rs = try {
                    // Up to three attempts; each retry builds its query from the cursor as last
                    // set, and a failure after all attempts closes the channel.
                    backoff(3) {
                        val query = BatchQuery(matcher, cursor, curLimit, reversed)
                        provider.load(lte, query as BatchQuery<TCursor>).let {
                            cursor = it.cursor
                            val filteredItems = it.items.filter {
                                filter?.invoke(it as TItem) ?: true
                            }
                            BatchSourceResponse(filteredItems, cursor, it.count, it.total)
                        }
                    }
                } catch (ex: CancellationException) {
                    // Cancellation clears the loading flag and closes the channel without logging
                    // an error.
                    dataLoading.value = false
                    channel.close()
                    return@launch
                } catch (ex: Throwable) {
                    log.error("Loading $provider failed", ex)
                    dataLoading.value = false
                    channel.close()
                    return@launch
                }

                if (telemetry != null) {
                    val providerName = provider.toString()
                    val finishedTime = telemetry.timeService().now()
                    telemetry.update(loadingMetricId!!, false) {
                        target(providerName)
                        description("Load $curLimit items from position $cursorAtStart.")
                        duration(finishedTime - startedTime!!)
                    }
                }

                dataLoading.value = false

                // Index of the last item in this batch; only that item is sent with the "load
                // more" flag cleared, so the consumer asks again once it reaches the batch end.
                val dropLast = rs.items.size - 1

                lte.isTerminated

                rs.items.forEachIndexed { ind, value ->
                    val needLoadMoreAnyway = ind == dropLast
                    channel.send(ChannelItem(value as TItem, rs.count, !needLoadMoreAnyway))
                }

                loaded += rs.items.size

                // Stop when the batch came back short of the requested limit and either it was
                // empty or the total gives no sign of more: with count 20 of limit 30 and total 50
                // after 50 loaded, loading ends; with total 80, it continues.
                if (rs.count < curLimit && (rs.count == 0 || rs.total?.let { it > loaded } != true)) {
                    break
                }

                // Only the first request uses the caller's limit; every later one asks for
                // batchSize items.
                curLimit = batchSize
            }

            channel.close()
        }
    }

    override val loading: Property<Boolean> get() = loadingItems

    override fun pop(): TItem {
        if (filter == null) {
            return super.pop()
        }
        // Pops until an item passes the filter; items rejected here are discarded.
        while (true) {
            val item = super.pop()
            if (filter(item)) {
                return item
            }
        }
    }

    override suspend fun peek(): TItem? {
        if (filter == null) {
            return super.peek()
        }
        // Rejected items at the head are popped so the next peek sees a passing item or null.
        while (true) {
            val item = super.peek()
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
