package runtime.batchSource

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.async.AtomicBoolean
import runtime.async.KAtomicBoolean
import runtime.async.KAtomicInteger
import runtime.defaultDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.immutable
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import kotlin.math.max

/**
 * Like a Channel<T>, but for lazily loading instead of an explicit push model
 */
abstract class BatchSourceBase<T>(
    private val bucketSize: Int,
    override val lifetime: Lifetime
) : BatchSource<T>, Lifetimed {
    /**
     * It keeps a single bucket in memory.
     * If there are supposed to be more items than there are items in the current bucket (as defined by hasMore),
     * then this is the channel along which those items will be sent.
     */
    private val channelWrapper = property<ChannelWrapperImpl<T>?>(null)

    /**
     * Each startLoading call takes the next lifetime from here, terminating the previous wrapper's
     * lifetime so only the newest bucket's producer and readers stay active.
     */
    private val lifetimes = SequentialLifetimes(lifetime)

    open fun shouldHangOnEmpty(): Boolean = false

    open fun shouldHangWhenDone(): Boolean = false

    abstract fun produce(lifetime: LifetimeSource, wrapper: ChannelWrapper<T>, size: Int)

    override fun request(prepareFor: Int) {
        if (logger.isDebugEnabled) {
            logger.debug("Reload bucket $this")
        }
        val existing = channelWrapper.value
        // Reloads at least as many items as the current bucket already holds, so a reload never
        // shrinks what readers have seen; with no bucket yet, prepareFor alone decides.
        startLoading(max(existing?.elements?.size ?: 0, prepareFor))
    }

    override fun pop(): T? {
        // Requires a bucket; calling pop before startLoading or request throws here.
        val wrapper = channelWrapper.value!!

        // The index advances even when it is past the received items, in which case the element
        // lookup below returns null.
        val current = wrapper.readIndex.getAndIncrement()
        // The bucket counts as completed only after finish was called, no item was marked last,
        // and the reader has run past everything received.
        if (wrapper.closed.value && wrapper.producing.value && current >= wrapper.elements.size) {
            wrapper.state.value = State.Completed
        }
        return wrapper.elements.getOrNull(current)
    }

    override fun reset() {
        val currentWrapper = channelWrapper.value
        if (currentWrapper != null) {
            currentWrapper.readIndex.set(0)
            // Rewinding makes earlier items readable again, so a completed or hanging bucket with
            // at least one item goes back to HasMore; an empty bucket keeps its state.
            if (currentWrapper.state.value != State.HasMore && currentWrapper.elements.count() > 0) {
                currentWrapper.state.value = State.HasMore
            }
        }
    }

    fun startLoading(size: Int?) {
        if (lifetime.isTerminated) {
            return
        }
        val lifetime = lifetimes.next()

        val newWrapper = ChannelWrapperImpl<T>(
            lifetime,
            shouldHangOnEmpty(),
            shouldHangWhenDone(),
            bucketSize
        )
        // Publishing the wrapper before produce starts lets hasMore, hanging and resurrected
        // follow the new bucket at once.
        channelWrapper.value = newWrapper
        // Without an explicit size, 30 items are requested
        this.produce(lifetime, newWrapper, size ?: 30)
    }

    override suspend fun awaitNext(): T? {
        // Loads lazily: a bucket that nothing has requested yet starts loading on its first read.
        if (channelWrapper.value == null) startLoading(null)
        return channelWrapper.value?.let { wrapper ->
            wrapper.peek()
        }
    }

    /**
     * Emits the index of an item that arrived after a peek had already hung, so consumers can
     * resume; with no bucket it never fires.
     */
    val resurrected: Source<Int> = channelWrapper.flatMap { it?.indexSignal ?: SignalImpl() }

    /**
     * State of a wrapper
     */
    enum class State {
        HasMore,
        Completed,
        Hanging;
    }

    class ChannelWrapperImpl<T>(
        lifetime: LifetimeSource,
        val hangOnEmpty: Boolean,
        val hangWhenDone: Boolean,
        val delayMillis: Int
    ) : ChannelWrapper<T> {
        override val lifetime: Lifetime = lifetime

        /**
         * All items that are received from [channel]
         */
        val elements = ArrayList<T>()

        /**
         * Index of the current position that's being read
         */
        val readIndex = KAtomicInteger(0)

        /**
         * Do we think there *might* be more to fetch?
         * If this is true, there either has been, is or will be an Element in [elements] *after* current
         */
        val state = property(State.HasMore)

        val indexSignal = SignalImpl<Int>()

        // Cleared once the producer marks a received item as the last one
        val producing = KAtomicBoolean(true)

        // Set by finish
        val closed = KAtomicBoolean(false)

        /**
         * Items sent by the producer
         */
        val channel = Channel<ChannelItem<T>>(1)

        /**
         * True only in HasMore; Hanging and Completed both read as no more.
         */
        val hasMore = map(state) { state -> state == State.HasMore }

        val hanging = map(state) { it == State.Hanging }

        suspend fun peek(): T? {
            val index = readIndex.value
            if (index < elements.count()) {
                // index requested has already arrived
                return elements[readIndex.value]
            } else {
                // Reaching here means readIndex is at or past the received count; anything but
                // equality is logged as unexpected.
                if (readIndex.value != elements.count()) {
                    logger.warn("current == elements.count() but was $readIndex == ${elements.count()}")
                }
            }
            // Hanging and Completed both end the read here with null, without waiting on the
            // channel.
            if (state.value != State.HasMore) {
                return null
            }

            if (lifetime.isTerminated) {
                return null
            }

            val iterationDone = KAtomicBoolean(false)
            val future = property<Result<T?>?>(null)

            // Terminated as soon as the next item has been received
            val takeLifetime = lifetime.makeAsyncNestedOrTerminated()
            // Receives exactly one item; a closed channel counts as the end of data.
            launchWithLifetime(lifetime, defaultDispatcher()) {
                val item = try {
                    val received = channel.receive()
                    received.value?.let {
                        elements.add(it)
                    }
                    received
                } catch (cancel: ClosedReceiveChannelException) {
                    // We're done
                    null
                }
                if (!lifetime.isTerminated) {
                    takeLifetime.terminate()

                    // The waiting peek has already been answered by hang
                    if (iterationDone.value) {
                        if (item?.value != null) {
                            state.value = State.HasMore
                            indexSignal.fire(item.index)
                        }
                    } else {
                        future.value = Result(item?.value)
                    }

                    // A null value, from finish or a closed channel, marks the bucket completed.
                    if (item?.value == null) {
                        state.value = State.Completed
                    }
                    producing.value = item?.isFinal != true
                }
            }

            // Hang right away or after the delay, unless an item arrives first
            if (hangOnEmpty) {
                // With hangWhenDone and the producer still active, the peek is answered with null
                // at once; otherwise it waits delayMillis first, which is the bucketSize passed
                // in.
                if (producing.value && hangWhenDone) {
                    hang(future, iterationDone, takeLifetime)
                } else {
                    launchWithLifetime(takeLifetime, defaultDispatcher()) {
                        delayFor(delayMillis)
                        hang(future, iterationDone, takeLifetime)
                    }
                }
            }

            // Waits for whichever comes first, the received item or a hang; both set a non-null
            // Result.
            val result = future.filterNotNull().awaitFirst(lifetime).value

            if (closed.value && producing.value) {
                // The producer has finished: close the channel and settle the state
                channel.close()
                state.value = if (result == null) State.Completed else State.HasMore
            }
            return result
        }

        private fun hang(future: MutableProperty<Result<T?>?>, iterationDone: AtomicBoolean, takeLifetime: LifetimeSource) {
            // Once an item has arrived, takeLifetime is terminated and a hang is skipped, so the
            // item's answer wins.
            if (!takeLifetime.isTerminated) {
                iterationDone.value = true
                state.value = State.Hanging
                future.value = Result(null)
            }
        }

        override suspend fun finish() {
            closed.value = true
            // Force item to become ready
            if (!channel.isClosedForSend) {
                // Sends a null item so a receiver waiting in peek wakes and sees the end of data.
                channel.send(ChannelItem(null, 0, false))
            }
        }

        override suspend fun send(item: ChannelItem<T>) {
            channel.send(item)
        }
    }

    interface ChannelWrapper<T> : Lifetimed {
        suspend fun send(item: ChannelItem<T>)
        suspend fun finish()
    }

    /**
     * Before any bucket exists, more items are assumed available so a first request is made.
     */
    val hasMore: Property<Boolean> = flatMap(channelWrapper) { it?.hasMore ?: immutable(true) }

    val hanging: Property<Boolean> = flatMap(channelWrapper) { it?.hanging ?: immutable(false) }
}
