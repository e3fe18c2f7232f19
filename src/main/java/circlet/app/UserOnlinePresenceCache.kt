/*
 * Keeps one observable online flag per user id, filled from a full snapshot of online users and
 * from pushed presence updates. init starts a conflated reload loop, and on each Connected status
 * it opens a durable subscription. In that subscription, Reload events request a snapshot and
 * Update events apply statuses directly; a direct reload also follows the subscription call.
 * getStatus returns the same property object for a given id each time. The map is always read and
 * written while synchronized on the map itself.
 */
package circlet.app

import circlet.client.api.UserPresence
import circlet.client.api.UserPresenceUpdate
import circlet.client.api.impl.toUserPresenceService
import circlet.platform.api.UserTiming
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNested
import runtime.dispatchJvm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

class UserOnlinePresenceCache {

    /**
     * Entries are added but never removed, so a property handed out by getStatus keeps receiving
     * later changes.
     */
    private val statusProperties = LinkedHashMap<String, MutableProperty<Boolean>>()

    private suspend fun reload(client: KCircletClient) {
        val service = client.apiService.toUserPresenceService()
        val ss = service.onlineStatuses()
        val mark = UserTiming.startMark("UserPresenceStatusCache:reload")
        try {
            val ssSet = ss.toSet()
            // applyActualStatuses takes no lock of its own, so the lock is held here around both
            // the online pass and the offline pass.
            synchronized(statusProperties) {
                applyActualStatuses(
                    ss.map(
                        transform = {
                            UserPresence(
                                user = it,
                                online = true,
                            )
                        },
                    ),
                )
                // Users missing from the snapshot are marked offline but stay cached.
                statusProperties.filter { it.key !in ssSet }
                    .forEach {
                        it.value.value = false
                    }
            }
        } finally {
            UserTiming.report(mark, "")
        }
    }

    /**
     * getOrPut under the lock means concurrent callers for one id get the same property; an id not
     * yet seen starts as false.
     */
    fun getStatus(userId: String): MutableProperty<Boolean> {
        synchronized(statusProperties) {
            return statusProperties.getOrPut(userId) { PropertyImpl(false) }
        }
    }

    /**
     * The caller must hold the statusProperties lock. A new id gets a property with the incoming
     * value; an existing property changes only while it is false, so an update with online = false
     * for a user already true leaves it true, and only reload's offline pass sets it back.
     */
    private fun applyActualStatuses(statuses: List<UserPresence>) {
        val mark = UserTiming.startMark("UserOnlinePresenceCache:applyActualStatuses:${statuses.size}")
        try {
            statuses.forEach { s ->
                val id = s.user
                val presence = s.online
                val p = statusProperties.getOrPut(id) { PropertyImpl(presence) }
                if (!p.value) {
                    p.value = presence
                }
            }
        } finally {
            UserTiming.report(mark, "")
        }
    }

    fun init(client: KCircletClient) {
        val lifetime = client.lifetime.makeNested()
        // With a conflated channel, requests that arrive while a reload runs collapse into one
        // pending reload.
        val reloadChannel = Channel<Unit>(Channel.CONFLATED)
        reloadChannel.launchForEach(lifetime, dispatchJvm) {
            reload(client)
            // The pause keeps reloads at least 2000 ms apart, so a burst of Reload events within
            // that window adds at most one more reload.
            delayFor(2000)
        }
        client.connection.status
            .forEachLifetime(lifetime) { lt, status ->
                when (status) {
                    is ConnectionStatus.Connected -> {
                        // lt belongs to this Connected status, so the subscription work ends when
                        // the status changes.
                        lt.launchWithLifetime(dispatchJvm) {
                            if (lt.isTerminated) return@launchWithLifetime
                            durableFlux(
                                lt,
                                client,
                                {
                                    val service = client.apiService.toUserPresenceService()
                                    service.subscribe(it.makeNested())
                                },
                                { value ->
                                    when (value) {
                                        is UserPresenceUpdate.Reload -> {
                                            reloadChannel.trySend(Unit)
                                        }
                                        is UserPresenceUpdate.Update -> {
                                            synchronized(statusProperties) {
                                                applyActualStatuses(value.statuses)
                                            }
                                        }
                                        else -> {}
                                    }
                                },
                            )
                            // The snapshot load runs in the same coroutine once the durableFlux
                            // call returns.
                            reload(client)
                        }
                    }
                    else -> {}
                }
            }
    }
}
