/*
 * Serves filtered, paged items from a client arena as a batch source. The constructor launches a
 * coroutine that obtains the arena, records the loading time when telemetry is present, and then
 * sets the ready flag. load waits on readyProperty before it reads sourceArena. Arena callbacks
 * fire the inherited change signal.
 */
package circlet.batchSource

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.setArenaFull
import circlet.platform.metrics.setDuration
import circlet.platform.metrics.setName
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.integerQueryToInt
import runtime.dispatcher
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.fire

abstract class BatchSourceOverArena<T : SortableItem, A: ARecord>(
    lifetime: Lifetime,
    client: KCircletClient,
    private val arenaId: String,
    private val telemetry : Telemetry?,
    private val isPersistent : Boolean
) : BatchSourceProviderBase<T, Int>(client, lifetime) {

    private val telemetryFlag = false
    lateinit var sourceArena: ClientArena

    /**
     * Null when there is no telemetry, so trackLoadingDuration then records nothing.
     */
    private val metricId : MetricId? = telemetry?.createMetric(lifetime, "Batch source over arena initializing")

    private val readyState = PropertyImpl(false)

    init {
        launchWithLifetime(lifetime, dispatcher) {
            val startTime = telemetry?.timeService?.currentTimeMillis()
            // The lateinit sourceArena is assigned only here, so it must not be read before
            // readyState turns true. The callback fires signal, which notifies subscribers of
            // changes.
            sourceArena = ensureArena(arenaId, client, lifetime, true, true, "BatchSourceOverArena") {
                signal.fire()
            }
            val endTime = telemetry?.timeService?.currentTimeMillis()

            // Both timestamps exist only when telemetry and its time service are non-null.
            if (startTime != null && endTime != null) {
                telemetry?.trackLoadingDuration(startTime, endTime)
            }
            readyState.value = true
        }
    }

    private fun Telemetry.trackLoadingDuration(startTime: Long, endTime: Long) {
        metricId?.let {
            update(it, false) {
                setName(this@BatchSourceOverArena::class.simpleName ?: "BatchSourceOverArena")
                setDuration(endTime - startTime)
                setArenaFull(telemetryFlag)
            }
        }
    }

    final override fun toString(): String =
        "${this::class.simpleName}(arena=${arenaId})"

    override val hasPending: Boolean get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<T> {
        readyProperty.awaitTrue(lifetime)
        val matcher = query.matcher
        @Suppress("UNCHECKED_CAST")
        val items = filterItems(lifetime, matcher, sourceArena.recordSequence() as Sequence<A>)
        // Taking one item past the limit shows whether more items remain. With offset 20 and limit
        // 10, 11 items give cursor 30, totalCount 31 and size 11. With only 4 items left, cursor
        // and totalCount are both 24.
        val  batch = items.drop(query.integerQueryToInt()).take(query.limit + 1).toList()
        return BatchSourceResponse(
            items = batch.take(query.limit),
            cursor = query.integerQueryToInt() + batch.take(query.limit).size,
            totalCount = query.integerQueryToInt() + batch.size,
            size = batch.size)
    }

    /**
     * An override must not turn true before sourceArena is assigned, because load reads the arena
     * right after waiting on this property.
     */
    open val readyProperty: Property<Boolean>
        get() = readyState

    abstract suspend fun filterItems(lifetime: Lifetime, matcher: PatternMatcher, items: Sequence<A>): Sequence<T>

    override val isDone: Boolean
        get() = false
}
