/*
 * Keeps one observable status badge per channel id and fills them from a server subscription.
 * Recalculation requests are throttled, and each one launches `recalc`. It snapshots the current
 * channel ids and opens a subscription for them. It then applies the initial batch and every
 * streamed update to the matching properties. Each new subscription runs on a fresh lifetime taken
 * from `lifetimes`.
 */
package circlet.m2.channel.status

import androidx.profileinstaller.newSignal

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.ChannelStatusUpdate
import circlet.client.api.impl.toChannelStatusService
import circlet.platform.client.KCircletClient

import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchInLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging

import runtime.defaultDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.throttle

class ChannelStatusBadgeCache(val client: KCircletClient, val lifetime: Lifetime) {
    companion object : KLogging()

    /**
     * Each `next()` call terminates the lifetime it handed out before, so starting a new
     * subscription ends the previous one.
     */
    private val lifetimes = SequentialLifetimes(lifetime)
    /**
     * Keys are the channel ids sent to the server on each recalculation; values receive the
     * badges.
     */
    private val properties = mutableMapOf<String, MutableProperty<ChannelStatusBadge?>>()
    private val updates = PropertyImpl(emptySet<String>())
    private val recalcRequests = Signal.newSignal<Unit>()

    init {
        // Recalculation requests are throttled to at most one per 500 ms
        recalcRequests.throttle(500, defaultDispatcher).advise(lifetime) {
            // The throttled callback is not suspending, so the subscription runs in a coroutine
            // bound to the cache lifetime.
            launchInLifetime(lifetime, defaultDispatcher) { recalc() }
        }
    }

    private suspend fun recalc() {
        // Ids added to `properties` after this copy are not subscribed and get no updates until
        // the next recalculation.
        val currentChannels = properties.toMap()

        client.apiService.toChannelStatusService().subscribeStatuses(
            lifetimes.next().makeAsyncNestedOrTerminated(), currentChannels.keys.toList()
        ).also { it ->
            val initial = it.initial
            // Any other initial result leaves every value unchanged, but the update stream below
            // is still consumed.
            if (initial is ChannelStatusUpdate.Update) {
                val initializedChannelIds = initial.statuses.map { it.channelId }.toSet()
                initial.statuses.forEach { status ->
                    if (logger.isDebugEnabled) {
                        logger.debug("initial status. channel=${status.channelId}, status=${status}")
                    }

                    // A status for an id outside the snapshot is ignored.
                    val e = currentChannels[status.channelId] ?: return@forEach
                    e.value = status
                }
                //We have no statuses for new channels, initialize them by empty statuses
                currentChannels.forEach {
                    // If ids a and b were requested but only a came back, b gets a badge with all
                    // four remaining fields null.
                    if (it.key !in initializedChannelIds) {
                        val e = currentChannels[it.key] ?: return@forEach
                        e.value = ChannelStatusBadge(it.key, null, null, null, null)
                    }
                }
            }
            it.channel.forEach { update ->
                if (update is ChannelStatusUpdate.Update) {
                    update.statuses.forEach { status ->
                        if (logger.isDebugEnabled) {
                            logger.debug("update. channel=${status.channelId}, status=${status}")
                        }

                        val e = currentChannels[status.channelId] ?: return@forEach
                        e.value = status
                    }
                }
            }
        }
    }
}
