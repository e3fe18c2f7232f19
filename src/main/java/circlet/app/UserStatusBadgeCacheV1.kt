/*
 * Keeps one observable status property per user id and keeps it current from the server. Each time
 * the connection becomes Connected, it subscribes to the status stream and then runs a full
 * reload. Update events are written straight into the map. Reload events go through a conflated
 * channel whose single consumer reloads and then pauses, so a burst of requests yields at most one
 * pending reload. Every map access, from coroutines or getStatus callers, holds the map's own
 * lock.
 */
package circlet.app

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.toUserStatusService
import circlet.platform.api.UserTiming
import circlet.platform.api.currentTimeZone
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNested
import libraries.klogging.KLogging
import runtime.defaultDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

/*
   Provides cached statuses to consumers.
   Takes care about connectivity problems and reloading.
 */
class UserStatusBadgeCacheV1(client: KCircletClient) : UserStatusBadgeCache {

    /**
     * Entries are never removed, so a property handed out by getStatus stays the one that later
     * updates reach.
     */
    private val statuses: MutableMap<String, MutableProperty<UserStatusBadge?>> = mutableMapOf()

    init {
        // All launched work is tied to this nested lifetime and ends with the client's lifetime.
        val source = client.lifetime.makeNested()
        // CONFLATED makes trySend never suspend and merges sends made before the consumer wakes
        // into one signal.
        val reloadChannel = Channel<Unit>(Channel.CONFLATED)

        reloadChannel.launchForEach(source, defaultDispatcher()) {
            reload(client)
            // The pause before taking the next signal spaces consecutive reloads apart.
            delayFor(2000)
        }

        client.connection.status.forEachLifetime(source) { lt: Lifetime, status: ConnectionStatus ->
            if (status is ConnectionStatus.Connected) {
                // Only the Connected status starts work, scoped to the lifetime lt paired with
                // that status.
                launchWithLifetime(lt, defaultDispatcher()) {
                    if (!lt.isTerminated) {
                        durableFlux(lt, client, { client.apiService.toUserStatusService().subscribeStatuses(it.makeNested(), currentTimeZone(), null) }, {
                            when (it) {
                                is UserStatusUpdate.Reload -> {
                                    reloadChannel.trySend(Unit)
                                }
                                is UserStatusUpdate.Update -> {
                                    synchronized(statuses) {
                                        applyActualStatuses(it.statuses)
                                    }
                                }
                            }
                        })

                        // The full load runs after the subscription is set up, so it supplies the
                        // baseline that streamed updates then refine.
                        reload(client)
                    }
                }
            }
        }
    }

    private suspend fun reload(client: KCircletClient) {
        val statusService = client.apiService.toUserStatusService()
        val now = currentTimeZone()

        // This fetch runs before the lock is taken, so the network call never blocks getStatus.
        val actualStatuses = statusService.getStatuses(now, null)

        val tm = UserTiming.startMark("UserStatusBadgeCache:reload")
        try {
            // reset local statuses to actual statuses
            val actualUsers = actualStatuses.map { it.userId }.toSet()
            logger.debug("Obtained ${actualStatuses.size} actual user status badges ")
            synchronized(statuses) {
                applyActualStatuses(actualStatuses)
                // paranoid approach: clean users with no statuses
                for ((k, v) in statuses.filterNot { (u, _) -> u in actualUsers }) {
                    v.value = null
                }
            }
        } finally {
            UserTiming.report(tm, "")
        }
    }

    override fun getStatus(userId: String, initialValue: UserStatusBadge?): Property<UserStatusBadge?> {
        synchronized(statuses) {
            // An existing property is returned as is, and initialValue is ignored for it.
            return statuses.getOrPut(userId) { PropertyImpl(initialValue) }
        }
    }

    private fun applyActualStatuses(status: List<UserStatusBadge>) {
        val mark = UserTiming.startMark("\u270bUserStatusBadgeCache:applyActualStatuses:${status.size}")
        try {
            for (s in status) {
                // A badge with neither system nor custom set is stored as null.
                val badge = if (s.system != null || s.custom != null) s else null
                val prop = statuses.getOrPut(s.userId) { PropertyImpl(badge) }
                // The write is skipped when the stored value already equals the incoming badge.
                if (prop.value != s) prop.value = badge else Unit
            }
        } finally {
            UserTiming.report(mark, "")
        }
    }

    companion object : KLogging()
}
