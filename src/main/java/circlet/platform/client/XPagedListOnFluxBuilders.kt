/*
 * Builds paged, flux-backed list states and properties derived from them. The xPagedListOnFlux and
 * xTransformedPagedListOnFlux overloads wrap a batch loader, a key function and a per-batch
 * transform into XPagedListOnFluxImpl, with hasMorePages as the default test for another page.
 * xFilteredListStateOnFluxBatch adapts a loader that takes no sort model into a filtered list
 * state. loadingFlux and isEmpty turn a list's elements, hasMoreItems and filterText into loading
 * or emptiness properties. foldBatches and foldBatchesAsync accumulate a stream of BatchResult
 * values and start over from the initial value whenever a Reset arrives.
 */
package circlet.platform.client

import circlet.code.review.ReviewListVMImpl
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.debounceLoading
import runtime.reactive.derived
import runtime.reactive.fold
import runtime.reactive.loadingPropertyIn
import runtime.reactive.map
import runtime.reactive.property.map
import runtime.x.SortModel


/**
 * Makes a [LoadingPropertyImpl] for [flux]: [LoadingValue.Loading] while the list is empty and more items are
 * expected, [LoadingValue.Failure] when the flux reports a text, and [LoadingValue.Loaded] otherwise.
 */
inline fun <T> ReviewListVMImpl.loadingFlux(flux: PropertyImpl<XPagedListOnFlux<T>>): LoadingPropertyImpl<XPagedListOnFlux<T>> {
    // The derived value is recomputed from the live reads below and passed through debounceLoading
    // before it becomes a loading property.
    val loadingFlux = debounceLoading(derived(false) {
        if (flux.live.elements.live.isEmpty()) {
            if (flux.live.hasMoreItems.live) {
                LoadingValue.Loading
            } else {
                // Only reached with an empty list and no more items expected, so an empty result
                // with a filter text set becomes a Failure carrying that text as the exception
                // message.
                if (!flux.live.filterText.live.isNullOrEmpty()) {
                    LoadingValue.Failure(Exception(flux.live.filterText.live))
                } else {
                    LoadingValue.Loaded(flux.live)
                }
            }
        } else {
            LoadingValue.Loaded(flux.live)
        }
    })
    return loadingPropertyIn(loadingFlux)
}

/**
 * True only when nothing is loaded and no further page is expected, so an empty list that is still
 * loading reads as not empty.
 */
fun <T> XPagedListOnFlux<T>.isEmpty(lifetime: Lifetime): Property<Boolean> =
    lifetime.map(elements, hasMoreItems) { elements, hasMoreItems -> elements.isEmpty() && !hasMoreItems }

/**
 * Each accumulator is paired with its own LifetimeSource, so a Reset can end the lifetime that
 * belonged to the previous accumulated value.
 */
fun <T, A> Source<BatchResult<T>>.foldBatches(initial: A, step: (A, List<T>) -> A): Source<A> =
    fold(LifetimedValue(initial, LifetimeSource())) { acc: LifetimedValue<A>, batch: BatchResult<T> ->
        when (batch) {
            is BatchResult.More -> LifetimedValue(step(acc.value, batch.items), acc.lifetime)
            is BatchResult.Reset -> {
                // The old lifetime is terminated before the fresh initial value and a new
                // LifetimeSource replace it.
                acc.lifetime.terminate()
                LifetimedValue(initial, LifetimeSource())
            }
        }
    }.map { (value) -> value }

/**
 * Because step suspends, batches pass through two channels: upstream values go into input, one
 * coroutine forwards More items to output, and the current sink coroutine folds them and reports
 * each new accumulator.
 */
fun <T, A> Source<BatchResult<T>>.foldBatchesAsync(
    initial: A,
    reset: (() -> A)? = null,
    step: suspend (Lifetimed, A, List<T>) -> A
): Source<A> = object : Source<A> {
    override fun forEach(sink: (A) -> Unit, lifetime: Lifetime) {
        // Channel() is a rendezvous channel, so each send suspends until the matching coroutine
        // receives it.
        val input = Channel<BatchResult<T>>()
        val output = Channel<List<T>>()

        // Folds the incoming item lists into the accumulator until the given lifetime ends
        fun launchSinkCoroutine(sinkLifetime: Lifetime, start: A) {
            sinkLifetime.launch(Ui) {
                var acc = start
                for (items in output) {
                    acc = step(sinkLifetime, acc, items)
                    sink(acc)
                }
            }
        }

        lifetime.launch(Ui) {
            val lifetimes = SequentialLifetimes(lifetime)
            // The first fold is started before any batch is read, so More items that arrive before
            // any Reset still have a consumer.
            launchSinkCoroutine(lifetimes.next(), initial)
            for (batch in input) {
                when (batch) {
                    is BatchResult.More -> output.send(batch.items)
                    // A reset ends the previous fold and starts over from the initial value
                    is BatchResult.Reset -> launchSinkCoroutine(lifetimes.next(), if (reset != null) reset() else initial)
                }
            }
        }

        // Each upstream value is sent from its own Ui coroutine, so the upstream callback itself
        // never suspends on the channel.
        this@foldBatchesAsync.forEach({ batch -> lifetime.launch(Ui) { input.send(batch) } }, lifetime)
    }
}

fun <T : Any> xFilteredListStateOnFluxBatch(
    lifetime: Lifetime, client: ConnectionStatusSource, batchSizeCustom: Int = 5,
    keyFn: (T) -> String, xwFilterPropertyOpts: String? = null,
    loadOnStart: Boolean = true, batchFn: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> {
    // The SortModel argument is dropped, so sorting never reaches batchFn.
    val xFilteredBatchLoader: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T> =
        { matcher, batchInfo, _ -> batchFn(matcher, batchInfo) }
    return XFilteredListStateOnFluxBatch(batchSizeCustom, client, xwFilterPropertyOpts, keyFn, xFilteredBatchLoader, lifetime, null, loadOnStart)
}

fun <T : Any> Lifetimed.xPagedListOnFlux(
    client: KCircletClient,
    batchSizeFn: (cursor: String?) -> Int,
    keyFn: (T) -> String,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = { snapshot -> hasMorePages(snapshot) },
    batchFn: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> {
    // Passes each incoming list through unchanged; the Int argument is ignored.
    val fnF: suspend (Int, List<T>) -> List<T> = { _, incoming -> incoming }
    // Passes null for the id callback and true for loading on start, so this overload begins
    // loading at once.
    return XPagedListOnFluxImpl(
        lifetime,
        fnF,
        client,
        batchSizeFn,
        null,
        batchFn,
        keyFn,
        hasMoreFn,
        true
    )
}

fun <T : Any> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    batchSize: Int = 10,
    keyFn: (T) -> String,
    loadOnStart: Boolean = false,
    id: (suspend (List<T>, Int) -> Unit)? = null,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = { snapshot -> hasMorePages(snapshot) },
    batchFn: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> {
    // Same pass-through transform as the other overload; here the caller chooses the id callback
    // and loadOnStart, which defaults to false.
    val fnF: suspend (Int, List<T>) -> List<T> = { _, incoming -> incoming }
    return XPagedListOnFluxImpl(
        lifetime,
        fnF,
        client,
        batchSize,
        id,
        batchFn,
        keyFn,
        hasMoreFn,
        loadOnStart
    )
}

fun <T : Any> Lifetimed.xTransformedPagedListOnFlux(
    client: KCircletClient,
    fn: suspend (List<T>) -> List<T>,
    keyFn: (T) -> String,
    loadOnStart: Boolean,
    initialBatchSize: Int,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = ::hasMorePages,
    batchFn: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> {
    // Applies fn to every incoming batch before it is added; the Int argument is ignored.
    val fnF: suspend (Int, List<T>) -> List<T> = { _, incoming -> fn(incoming) }
    return XPagedListOnFluxImpl(
        lifetime,
        fnF,
        client,
        initialBatchSize,
        null,
        batchFn,
        keyFn,
        hasMoreFn,
        loadOnStart
    )
}

// With a known count, compares it to what is loaded; otherwise a full batch means more may follow
internal fun hasMorePages(snapshot: BatchPaginationSnapshot<*>): Boolean {
    val offset = snapshot.batch.offset
    return if (offset != null) {
        // For example, 20 items loaded against an offset of 50 gives true; once 50 are loaded it
        // gives false.
        snapshot.currentTotalCount < offset
    } else {
        val batchSize = snapshot.dataToAdd.size
        // check throws IllegalStateException when a batch holds more items than were requested.
        check(batchSize <= snapshot.requestedBatchSize) { "Batch shouldn't return more elements than were requested with batchInfo.batchSize" }
        // For example, a request for 10 that returns 10 reports more pages and one that returns 7
        // does not, so a last page that is exactly full leads to one further request.
        batchSize == snapshot.requestedBatchSize
    }
}
