/*
 * Holds modifications on their way to the backend in three lists, pending, in transit and failed,
 * kept together as one ModificationQueueState in a reactive property. enqueue merges a
 * modification into the failed or pending ones and calls trySend. When nothing is in transit,
 * trySend moves a batch of ready modifications into transit and launches sendModification. That
 * passes the batch to sender, then moves it to failed or drops it, and calls trySend again while
 * anything is pending. The fixture decides which modifications are ready, failed or order
 * dependent, and its stateChanged source also triggers trySend. Every changed state goes, in
 * order, to the optional persistence through a separate channel.
 */
package circlet.platform.client.modifications

import circlet.platform.client.modifications.ModificationChangeResult.Changed
import circlet.platform.client.modifications.ModificationChangeResult.Removed
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.basics.assertTrue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.catch
import runtime.checkThread
import runtime.currentContext
import runtime.json.JsonElement
import runtime.persistence.Persistence
import runtime.async.backoff
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.awaitFalse
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.property.map

class ModificationQueue<T : Any>(
    override val lifetime: Lifetime,
    /**
     * Function that merges two modifications into one or nullify modification completely
     * @param lhs is "old"
     * @param rhs is "new"
     * @return [Removed] when lhs and rhs cancel each other, [Changed] with the merged modification when they merge,
     * unchanged otherwise.
     */
    private val merge: (lhs: T, rhs: T) -> ModificationChangeResult<T>,
    initialState: ModificationQueueState<T>,
    val persistence: ModificationQueuePersistence<T>?,
    private val maxBatchSize: Int,
    private val preloader: ModificationQueueFixture<T>,
    /**
     * Sends modification to the backend.
     *  @return null on success, otherwise error
     */
    private val sender: suspend (List<T>) -> Throwable?,
) : Lifetimed {

    init {
        // With 0, take(maxBatchSize) in trySend would never move anything into transit.
        assertTrue("`maxBatchSize` size must be greater then 0", maxBatchSize > 0)
    }

    init {
        // A readiness change in the fixture can make waiting modifications sendable, so each
        // change re-runs trySend for as long as the queue's lifetime lasts.
        preloader.stateChanged.subscribe({ trySend() }, lifetime)
    }

    /**
     * Rebuilds a restored state. Failed modifications are merged among themselves. Pending and
     * former in-transit ones are then merged first into failed, otherwise into the earlier pending
     * ones, so they are sent again. For example, failed [a] and pending [b] with merge(a, b) =
     * Changed(c) give failed [c] and nothing pending. When logger.catch gives null, the queue
     * starts empty.
     */
    private val initialized = logger.catch {
        val disabled = initialState.failed.foldInto { acc, m -> mergeInto(m, acc) }
        val pending = (initialState.pending + initialState.inTransit).foldInto { acc, m ->
            mergeInto(m, disabled) || mergeInto(m, acc)
        }
        ModificationQueueState(pending, emptyList(), disabled)
    } ?: ModificationQueueState<T>()

    val state: PropertyImpl<ModificationQueueState<T>> = PropertyImpl(initialized)

    /**
     * Failed modifications do not count, so a queue holding only failed ones is not processing.
     */
    val isProcessing: Property<Boolean> =
        map(state) { it.pending.isNotEmpty() || it.inTransit.isNotEmpty() }
    /**
     * Emits each time processing ends.
     */
    val becomeEmptySource: Source<Unit> =
        isProcessing.changes.filter { !it }.mapToUnit()
    val modifications: Property<List<T>> =
        map(state) { it.pending + it.inTransit }
    val failedModifications: Property<List<T>> =
        map(state) { it.failed }

    companion object {
        /**
         * Moves whatever the older list store holds into a ModificationQueuePersistence over the
         * same Persistence. Entries flagged as failed become failed and the rest become pending,
         * in stored order. When nothing is stored, the new persistence is returned as it is.
         */
        suspend fun <T : Any> createPersistence(
            persistence: Persistence,
            serializer: (T) -> JsonElement,
            deserializer: suspend (JsonElement) -> T
        ): ModificationQueuePersistence<T> {
            val oldPersistence = DefaultModificationsPersistence.create(persistence, serializer, deserializer)
            val oldInfo = oldPersistence.getContacts()

            val newPersistence = ModificationQueuePersistence(persistence, serializer, deserializer)

            if (oldInfo.isEmpty()) {
                return newPersistence
            } else {
                val pending = oldInfo.filter { r -> !r.failed }.map { it.entry }
                val failed = oldInfo.filter { r -> r.failed }.map { it.entry }

                newPersistence.save(ModificationQueueState(pending = pending, failed = failed))
                oldPersistence.sync()
                return newPersistence
            }
        }

        /**
         * Wraps sender so that a batch counts as sent once backoff returns, and as failed with the
         * thrown error otherwise. CancellationException is rethrown, so a cancelled send leaves
         * the batch in transit instead of moving it to failed.
         */
        suspend fun <T : Any> createWithRetry(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            maybePersistence: ModificationQueuePersistence<T>? = null,
            retryLiveness: Source<Unit>? = null,
            maxBatchSize: Int = Int.MAX_VALUE,
            fixture: ModificationQueueFixture<T> = ModificationQueueFixture.defaultFixture,
            sender: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val initialState = restoreState(maybePersistence)
            return ModificationQueue(
                lifetime,
                merge,
                initialState,
                maybePersistence,
                maxBatchSize,
                fixture,
                { modifications ->
                    try {
                        backoff(liveness = retryLiveness) { sender(modifications) }
                        null
                    } catch (t: Throwable) {
                        if (t is CancellationException) {
                            if (logger.isDebugEnabled) {
                                logger.debug("Send is cancelled")
                            }
                            throw t
                        } else {
                            if (logger.isWarnEnabled)
                                logger.warn("Exception when trying to apply modifications $modifications: ${t.message}")

                            t
                        }
                    }

                }
            )
        }

        /**
         * Gives each send the given milliseconds to finish. TimeoutCancellationException is a
         * CancellationException, so it is caught first and returned as a failure; other
         * cancellations are rethrown.
         */
        suspend fun <T : Any> createWithTimeout(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            maybePersistence: ModificationQueuePersistence<T>? = null,
            maxBatchSize: Int = Int.MAX_VALUE,
            fixture: ModificationQueueFixture<T> = ModificationQueueFixture.defaultFixture,
            milliseconds: Long,
            sender: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val initialState = restoreState(maybePersistence)
            return ModificationQueue(
                lifetime,
                merge,
                initialState,
                maybePersistence,
                maxBatchSize,
                fixture,
                { modifications ->
                    try {
                        withTimeout(milliseconds) { sender(modifications) }
                        null
                    } catch (e: TimeoutCancellationException) {
                        if (logger.isWarnEnabled) {
                            logger.warn("Send timed out for modifications: $modifications")
                        }
                        e
                    } catch (t: Throwable) {
                        if (t is CancellationException) {
                            if (logger.isDebugEnabled) {
                                logger.debug("Send is cancelled")
                            }
                            throw t
                        } else {
                            if (logger.isWarnEnabled)
                                logger.warn("Exception when trying to apply modifications $modifications: ${t.message}")

                            t
                        }
                    }

                }
            )
        }

        /**
         * No persistence, or a persistence that restores nothing, gives an empty state.
         */
        suspend fun <T : Any> restoreState(
            persistence: ModificationQueuePersistence<T>?
        ): ModificationQueueState<T> {
            return persistence?.restore() ?: ModificationQueueState()
        }
    }

    /**
     * Saves run one after another, in the order the states changed.
     */
    private val persistChannel = createUnlimitedChannel<suspend () -> Unit>()

    init {
        // Runs in the context that is current at construction, under Lifetime.Eternal. Queued
        // saves therefore still run after the queue's lifetime ends, and only shutdown closes the
        // channel.
        persistChannel.launchForEach(Lifetime.Eternal, currentContext()) { it() }
    }

    /**
     * A Loading modification is neither failed nor ready, so it waits in pending.
     */
    private fun isFailed(m: T): Boolean = preloader.modificationState(m) == ModificationReadiness.Failed

    private fun isReady(m: T): Boolean = preloader.modificationState(m) == ModificationReadiness.Ready

    /**
     * Applies f to each element in place: Changed replaces the element, Removed drops it and
     * Unchanged keeps it.
     */
    private fun MutableList<T>.applyChanges(f: (T) -> ModificationChangeResult<T>) {
        val iter = listIterator()
        while (iter.hasNext()) {
            when (val res = f(iter.next())) {
                is Changed -> iter.set(res.value)
                is Removed -> iter.remove()
                else -> {}
            }
        }
    }

    /**
     * Merges modification into one of previous modifications.
     * @return false when modification does not merge with previous modifications.
     */
    private fun mergeInto(m: T, acc: MutableList<T>): Boolean {
        // Walks back from the newest element, so m merges with the latest one that accepts it, and
        // the walk stops at the first Changed or Removed. For example, acc [a, b] with merge(b, m)
        // Unchanged and merge(a, m) Removed leaves [b] and returns true.
        val iter = acc.listIterator(acc.size)

        while (iter.hasPrevious()) {
            val prev = iter.previous()

            when (val res = merge(prev, m)) {
                is Changed -> {
                    iter.set(res.value)
                    return true
                }
                is Removed -> {
                    iter.remove()
                    return true
                }
                else -> {}
            }
        }

        return false
    }

    /**
     * Only one batch is in transit at a time. While something is already in transit, the state is
     * kept, changed is false and nothing is launched.
     */
    private fun trySend() {
        val changed = updateState { s ->
            if (s.inTransit.isEmpty() && s.pending.isNotEmpty()) {
                // separate order dependent modifications from order independent ones
                val (levels, orderIndependentPending) = s.pending.partition { preloader.orderDependent(it) }
                // order dependent modifications: everything from the first failed one on goes to failed,
                // the ready beginning of the rest is sent
                val (preInTransit, levelBasedFailed) = levels.takeLevel { !isFailed(it) }
                // For example, ordered [a ready, b loading, c failed, d ready] gives preInTransit
                // [a, b] and failed [c, d]; this split then sends [a] and keeps [b] pending.
                val (inTransit, levelBasedPending) = preInTransit.takeLevel(::isReady)
                // order independent modifications are split by their readiness
                val otherPending = orderIndependentPending.filter { !isReady(it) && !isFailed(it) }
                val otherFailed = orderIndependentPending.filter(::isFailed)
                // Ready order-independent modifications go ahead of the ordered ones.
                val newInTransit = orderIndependentPending.filter { isReady(it) && !isFailed(it) } + inTransit
                // Only the first maxBatchSize go into transit, and the overflow returns to the
                // front of pending. For example, maxBatchSize 2 and newInTransit [x, y, z] send
                // [x, y] and leave z first in pending.
                ModificationQueueState(
                    newInTransit.drop(maxBatchSize) + (otherPending + levelBasedPending),
                    newInTransit.take(maxBatchSize),
                    otherFailed + (levelBasedFailed + s.failed)
                )
            } else {
                s
            }
        }

        // If the new state put everything into failed or pending, nothing is launched.
        if (changed && state.value.inTransit.isNotEmpty()) {
            val inTransit = state.value.inTransit
            // The send is tied to lifetime, so ending it cancels the send.
            launchWithLifetime(lifetime, currentContext()) { sendModification(inTransit) }
        }
    }

    /**
     * On error, each sent modification is merged into failed, newest first, or appended to it. On
     * success, any equal entry is removed from failed. Transit is emptied, but pending, which may
     * have grown in the meantime, is kept, and trySend runs again while anything is pending.
     */
    private suspend fun sendModification(modification: List<T>) {
        val error = sender(modification)

        updateState { s ->
            if (s.inTransit !== modification) {
                // possible multiple simultaneous sendModification calls
                // current implementation limits the number of requests to one
                if (logger.isInfoEnabled) {
                    logger.info("state invalid, possible simultaneous modification requests to server")
                }
            }

            val failedmodifications = s.failed.toMutableList()

            for (m in modification) {
                if (error != null) {
                    logger.catch {
                        if (!mergeInto(m, failedmodifications)) {
                            failedmodifications.add(m)
                        }
                    }
                } else {
                    failedmodifications.remove(m) // m may have been failed previously
                }
            }

            ModificationQueueState(s.pending, emptyList(), failedmodifications)
        }

        if (state.value.pending.isNotEmpty()) {
            trySend()
        }
    }

    /**
     * Any equal failed modification is dropped first, so enqueueing it again retries it. m then
     * merges into failed, otherwise into pending, otherwise it is appended. If merge throws,
     * logger.catch logs it and the state stays as it was, because updateState has not stored
     * anything yet.
     */
    private fun addPending(m: T) {
        checkThread()
        logger.catch {
            updateState { s ->
                val failed = s.failed.filter { it != m }.toMutableList()
                val pending = s.pending.toMutableList()
                if (!mergeInto(m, failed) && !mergeInto(m, pending)) {
                    pending.add(m)
                }
                ModificationQueueState(pending, s.inTransit, failed)
            }
        }
    }

    /**
     * Applies modification to the current state and stores the result. The result is persisted
     * only when it differs by data-class equality, and the return value tells callers whether it
     * did.
     */
    private fun updateState(modification: (ModificationQueueState<T>) -> ModificationQueueState<T>): Boolean {
        val prev = state.value
        val new = modification(prev)
        val changed = prev != new
        if (changed) persistence?.let { p -> persistChannel.trySend { p.save(new) } } // don't write state if there are no changes in modifications
        state.value = new
        return changed
    }

    /**
     * This resumes only after every save queued before it has run, because the channel runs its
     * items in order. After [shutdown] it resumes at once.
     */
    suspend fun awaitPersisted(): Unit = suspendCancellableCoroutine { c ->
        if (persistChannel.trySend { c.resume(Unit) }.isFailure) c.resume(Unit)
    }

    /**
     * Waits until nothing is pending or in transit, then for the saves queued so far; failed
     * modifications do not hold it up.
     */
    suspend fun calmDown() {
        // do not to wait for nothing
        if (isIdle()) {
            awaitPersisted()
            return
        }
        isProcessing.awaitFalse(lifetime)
        awaitPersisted()
    }

    fun isIdle(): Boolean = !isProcessing.value

    /**
     * Stops writing to [persistence]: saves queued before still run, later states are not saved, so a
     * queue that takes the persistence over is not overwritten by this one.
     */
    fun shutdown() {
        persistChannel.close()
    }

    fun enqueue(m: T) {
        checkThread()
        addPending(m)
        trySend()
    }

    /**
     * Matches by equality, and the change is saved like any other.
     */
    fun removeFailed(modifications: List<T>) {
        updateState { s ->
            ModificationQueueState(s.pending, s.inTransit, s.failed.filter { it !in modifications })
        }
    }

    /**
     * f runs over the pending and failed modifications only; those in transit are left as they
     * are.
     */
    fun changePending(f: (T) -> ModificationChangeResult<T>) {
        checkThread()
        updateState { s ->
            val pending = s.pending.toMutableList().apply { applyChanges(f) }
            val failed = s.failed.toMutableList().apply { applyChanges(f) }
            ModificationQueueState(pending, s.inTransit, failed)
        }
    }

}

/**
 * The merge that keeps both modifications as they are.
 */
fun <T> doNotMerge(lhs: T, rhs: T): ModificationChangeResult<T> = ModificationChangeResult.Unchanged()

/**
 * Fold given collection into new collection preserving order.
 * @param merge's first argument is previously folded collection and second is current item;
 * it returns true if the item was folded into the collection, false if the item has to be added
 */
private fun <T> List<T>.foldInto(merge: (acc: MutableList<T>, m: T) -> Boolean): MutableList<T> =
    fold(mutableListOf()) { acc, m ->
        if (!merge(acc, m)) {
            acc.add(m)
        }
        acc
    }

// splits the list into its longest prefix matching the predicate and the rest
private fun <T> List<T>.takeLevel(predicate: (T) -> Boolean): Pair<List<T>, List<T>> {
    val executable = mutableListOf<T>()
    for (m in this) {
        if (!predicate(m)) break else executable.add(m)
    }
    // For example, [1, 2, 5, 3] with the predicate "< 4" gives ([1, 2], [5, 3]); a match that
    // comes after the first miss stays in the rest.
    val rest = drop(executable.size)
    return executable to rest
}
