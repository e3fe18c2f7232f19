/*
 * Funnels reader events through one sequential pipeline for the current reading strategy. post
 * pushes events into an unbounded input channel, and one coroutine moves them into a shared local
 * deque, merges queued Read events and signals a wakeup. A second coroutine drains the deque one
 * event at a time, running processEvent under a nested lifetime. For Read events, a watchdog
 * restarts the read once a newer Read is queued. When the parent lifetime ends, a final wakeup
 * lets the drainer finish the queue and then terminate its own lifetime.
 */
package circlet.m2.channel.reading

import java.util.concurrent.CancellationException

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class ReadingStrategyEvents(
    parentLifetime: Lifetime,
    readingStrategy: PropertyImpl<ReadingStrategy?>
) {

    val lifetime: Lifetime = parentLifetime

    val readingStrategy: Property<ReadingStrategy?> = readingStrategy

    private val enabled = true

    private val inputChannel = createUnlimitedChannel<ReaderEvent>()

    /**
     * Separate from the parent lifetime, so queued events can still drain after the parent ends;
     * only the drainer terminates it.
     */
    val processingLifetime = LifetimeSource()

    /** Queues an event for the reading strategy. */
    fun post(event: ReaderEvent) {
        // The channel is unlimited, so capacity never rejects the send.
        inputChannel.trySend(event)
    }

    init {
        val localQueue = ArrayDeque<ReaderEvent>()
        val wakeupChannel = createUnlimitedChannel<Unit>()

        launchWithLifetime(processingLifetime, dispatcher) {
            inputChannel.forEach {
                localQueue.addLast(it)
                coalesceEvents(localQueue, wakeupChannel)
            }
        }

        // Each wakeup drains the whole deque, so later wakeups may find it empty and only run the
        // termination check.
        wakeupChannel.launchForEach(processingLifetime, dispatcher) {
            while (localQueue.isNotEmpty()) {
                val event = localQueue.removeFirst()
                val scope = processingLifetime.makeAsyncNestedOrTerminated()
                val readingTask = scope.asyncWithLifetime(dispatcher) {
                    readingStrategy.value?.processEvent(event)
                }
                val watchdogTask = when (event) {
                    is Read -> scope.asyncWithLifetime(dispatcher) {
                        // If a newer Read is queued while this one runs, the current Read goes
                        // back to the front so coalescing merges the two, and the running read is
                        // cancelled.
                        while (readingTask.isActive) {
                            delayFor(5000)
                            // if during processing we have a new Read event, we should merge it with the current one
                            if (localQueue.any { it is Read }) {
                                // so we return event to the queue; coalesceEvents will merge it with new event if any
                                localQueue.addFirst(event)
                                coalesceEvents(localQueue, wakeupChannel)
                                readingTask.cancel(ReadTaskCancelled())
                                return@asyncWithLifetime
                            }
                        }
                    }
                    else -> null
                }
                // The watchdog's cancellation is swallowed so the loop goes on with the merged
                // Read now at the head.
                try {
                    readingTask.await()
                } catch (e: ReadTaskCancelled) {
                    // it's expected
                }
                watchdogTask?.cancel()
                // Waiting here keeps the watchdog from touching the queue once the next event
                // starts.
                watchdogTask?.join()
            }
            // Reached only with an empty queue, so events posted before shutdown are processed
            // first.
            if (lifetime.isTerminated) {
                processingLifetime.terminate()
            }
        }

        // Suspends until the parent lifetime ends, then sends one last wakeup so the drainer runs
        // the termination check.
        launchWithLifetime(lifetime, dispatcher) {
            try {
                awaitCancellation()
            } finally {
                wakeupChannel.trySend(Unit)
            }
        }
    }

    private fun coalesceEvents(localQueue: ArrayDeque<ReaderEvent>, wakeupChannel: Channel<Unit>) {
        if (enabled) {
            val processedQueue = mutableListOf<ReaderEvent>()
            // Folds all queued Reads into one, keeping the largest lastMessageTime and the first
            // Read's firstMessageTime; [Read A, Reload, Read B] becomes [merged Read, Reload].
            val unreadSize = localQueue.filterIsInstance<Read>().fold<Read, Read?>(null) { latest, r ->
                if (latest == null) r
                else Read(
                    maxOf(latest.lastMessageTime, r.lastMessageTime),
                    listOf(latest.firstMessageTime, r.firstMessageTime).first()
                )
            }

            localQueue.forEach { r ->
                if (unreadSize != null && r is Read) {
                    // the merged read takes the place of the first Read, the other Read events are dropped
                    if (processedQueue.none { it is Read }) {
                        processedQueue += unreadSize
                    }
                } else {
                    processedQueue += r
                }
            }
            localQueue.clear()
            localQueue.addAll(processedQueue)
        }
        // Signals the drainer even when coalescing is skipped.
        wakeupChannel.trySend(Unit)
    }

    class ReadTaskCancelled : CancellationException("Read is took too long to process")
}
