/*
 * Loads a paged list one batch at a time: it fetches raw items with batchLoader, drops items whose
 * keyFn key was already seen, converts the rest with loadBatch and appends them to elements. It
 * fires a BatchResult for each page and for each reset. One mutex serializes loads, resets and the
 * connection-status handler, so cursor, seenKeys and elements are changed by one coroutine at a
 * time. A failed load sets hasMoreItems to false and puts the error message into filterText until
 * the next connection status change.
 */
package circlet.platform.client

import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import runtime.defaultDispatcher
import runtime.messageOf
import runtime.async.KAtomicInteger
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.asRefComparable
import runtime.reactive.mutableProperty
import runtime.reactive.plus

class XPagedListOnFluxImpl<TBatch : Any, TResult : Any>(
    private val lifetime: Lifetime,
    private val loadBatch: suspend (startIndex: Int, List<TBatch>) -> List<TResult>,
    private val client: ConnectionStatusSource,
    private val batchSizeFn: (cursor: String?) -> Int,
    private val onPageLoaded: (suspend (List<TResult>, Int) -> Unit)?,
    private val batchLoader: suspend (BatchInfo) -> Batch<TBatch>,
    private val keyFn: (TBatch) -> String,
    private val hasMoreFn: (BatchPaginationSnapshot<TBatch>) -> Boolean = { hasMorePages(it) },
    private val loadOnStart: Boolean
) : XPagedListOnFlux<TResult> {
    // Counts doMore calls in progress, so loadingState turns false only when the last one calls
    // finishLoad.
    private val activeLoads = KAtomicInteger(0)
    // Null requests the first page; after each batch it holds batch.next.
    private var cursor: String? = null
    // Keys of all items accepted since the last reset.
    private val seenKeys = mutableSetOf<String>()
    private val loadMutex = Mutex()
    override val hasMoreItems = mutableProperty(true)
    override val elements = mutableProperty(emptyList<TResult>().asRefComparable())
    override val filterText = mutableProperty<String?>("")
    // Starts true when loadOnStart is set, because init launches a load at once.
    override val loadingState = mutableProperty(loadOnStart)
    // -1 means unknown; otherwise it holds batch.offset of the last batch.
    override val total = mutableProperty(-1)
    private val batchResults = SignalImpl<BatchResult<TResult>>()
    override val batches: Source<BatchResult<TResult>>
        get() = batchResults

    // Wraps a fixed size as a function that ignores the cursor, so every page requests, for
    // example, 20 items.
    constructor(
        lifetime: Lifetime,
        loadBatch: suspend (startIndex: Int, List<TBatch>) -> List<TResult>,
        client: ConnectionStatusSource,
        batchSize: Int,
        onPageLoaded: (suspend (List<TResult>, Int) -> Unit)?,
        batchLoader: suspend (BatchInfo) -> Batch<TBatch>,
        keyFn: (TBatch) -> String,
        hasMoreFn: (BatchPaginationSnapshot<TBatch>) -> Boolean,
        loadOnStart: Boolean
    ) : this(
        lifetime,
        loadBatch,
        client,
        { _ -> batchSize },
        onPageLoaded,
        batchLoader,
        keyFn,
        hasMoreFn,
        loadOnStart
    )

    init {
        // a connection status change clears a load error so that loading can go on
        client.statusProperty.changes.forEach({
            // Launched because the mutex must be awaited in a coroutine; this waits until any
            // running load has finished.
            GlobalScope.launch(defaultDispatcher) {
                loadMutex.withLock {
                    if (filterText.value != "") {
                        hasMoreItems.value = true
                        filterText.value = ""
                    }
                }
            }
        }, lifetime)

        if (loadOnStart) {
            asyncWithLifetime(lifetime, defaultDispatcher) {
                doMore(false)
            }
        }
    }

    private fun finishLoad() {
        if (activeLoads.decrementAndGet() == 0) {
            loadingState.value = false
        }
    }

    // Returns whether more pages are expected after this call.
    private suspend fun doMore(reloadAll: Boolean): Boolean {
        loadMutex.withLock {
            activeLoads.incrementAndGet()
            loadingState.value = true

            if (reloadAll) {
                reset()
            }

            // Each increment above is matched by exactly one finishLoad: here in this branch, or
            // in the finally block below.
            if (!hasMoreItems.value || lifetime.isTerminated) {
                finishLoad()
                hasMoreItems.value = false
            } else {
                try {
                    val batchSize = batchSizeFn(cursor)
                    val batch = batchLoader(BatchInfo(cursor, batchSize))

                    if (!lifetime.isTerminated) {
                        // If the keys are a, b and c and b is already in seenKeys, only a and c
                        // are kept.
                        val nextItems = batch.items.fold(mutableListOf<TBatch>()) { newItems, item ->
                            val key = keyFn(item)
                            if (seenKeys.add(key)) {
                                newItems.add(item)
                            }
                            newItems
                        }

                        // This is the index of the first new element; with 40 loaded elements,
                        // loadBatch gets 40.
                        val start = elements.value.size
                        val batchResult = loadBatch(start, nextItems)

                        elements.value = elements.value + batchResult
                        // hasMoreFn sees the raw batch, the deduplicated items, the new list size
                        // and the requested size.
                        hasMoreItems.value = hasMoreFn(BatchPaginationSnapshot(batch, nextItems, elements.value.size, batchSize))

                        cursor = batch.next
                        total.value = batch.offset ?: -1

                        // Fired after elements is updated, so listeners read the list with this
                        // page included.
                        batchResults.fire(BatchResult.More(batch.offset, batchResult))

                        onPageLoaded?.let { callback -> callback(batchResult, total.value) }
                    }
                } catch (th: Throwable) {
                    // Cancellation leaves hasMoreItems unchanged, so a later call can retry the
                    // same cursor.
                    if (th is CancellationException) {
                        // Coroutine was cancelled -> finish quietly
                        log.debug("", th)
                    } else {
                        // stop loading and expose the error until the connection status changes
                        hasMoreItems.value = false
                        filterText.value = messageOf(th)
                        log.error(th)
                    }
                } finally {
                    finishLoad()
                }
            }

            return hasMoreItems.value
        }
    }

    // this method in most cases assumes that it is being executed within mutex
    private fun reset() {
        // Clears paging state and keys so that the next load starts again from the first page.
        hasMoreItems.value = true
        cursor = null
        seenKeys.clear()
        total.value = -1
        filterText.value = ""
        elements.value = emptyList<TResult>().asRefComparable()

        // Tells listeners to drop whatever they built from earlier batches.
        batchResults.fire(BatchResult.Reset())
    }

// XPagedListOnFlux implementation

    override suspend fun loadNextPage(): Boolean = doMore(false)

    // With loadOnStart the list is reset and the first page is loaded again; otherwise the list is
    // only cleared, and the next loadNextPage fetches the first page.
    override suspend fun loadMore() {
        if (loadOnStart)
            doMore(true)
        else
            loadMutex.withLock { reset() }
    }
}
