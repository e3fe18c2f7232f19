/*
 * Caches one reactive badge property per user id and keeps the cached properties filled from the
 * user status service. Callers get properties through getStatus. A new id fires a signal that,
 * after throttling, reloads the users that still lack server data, while a durable server
 * subscription pushes updates into the same map. Three signals are merged into one unbounded
 * channel of Reload requests, which reload consumes. With the partial subscription flag on, the
 * subscription lists user ids and is patched to match the map after stale entries are pruned;
 * otherwise it covers all users and each reload fetches everything.
 */
package circlet.app

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.toUserStatusService
import circlet.platform.api.UserTiming
import circlet.platform.api.currentTimeZone
import circlet.platform.api.nowMillis
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.metrics.Severity
import circlet.platform.metrics.setAction
import circlet.withApiFlag
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.klogging.KLogging
import runtime.dispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.subscribeLogged
import runtime.reactive.throttle

class UserStatusBadgeCacheV2(
    private val client: KCircletClient,
    private val flags: ApiVersionsVm
) : UserStatusBadgeCache {
    private val enabled = true
    private val config = UserStatusBadgeCacheConfig(testOnlyListener = null)
    /**
     * Map from user id to its property; entries are added by getStatus and applyActualStatuses and
     * removed only by pruneStale.
     */
    private val statusesByUserId = mutableMapOf<String, TrackableStatusProperty>()

    /**
     * Fired on a Reload push from the server and after a full subscription is opened; throttled to
     * 2 s, it becomes Reload.All.
     */
    private val partialFlagChanges: SignalImpl<Unit> = CommonHelpers.newSignal(Signal.Companion)
    /**
     * Fired only when getStatus adds a new user id; drives both Reload.New and the subscription
     * patch.
     */
    private val userSetChanges = SignalImpl<Unit>()
    /**
     * Carries ids just added to the subscription so their current statuses are fetched as
     * Reload.Users.
     */
    private val pendingUpdates = SignalImpl<Set<String>>()

    init {
        // Unlimited, so no reload request is dropped while a reload is still running.
        val reloads = Channel<Reload>(capacity = Channel.UNLIMITED)

        // The two throttles coalesce bursts of signals into fewer reloads; pendingUpdates is
        // passed straight through because each emission carries its own set of ids.
        merge(
            listOf<Source<Reload>>(
                partialFlagChanges.throttle(2000L, dispatcher()).map { Reload.All },
                userSetChanges.throttle(500L, dispatcher()).map { Reload.New },
                pendingUpdates.map { Reload.Users(it) }
            )
        ).forEach(client.lifetime) { reloads.trySend(it) }

        logger.debug("Partial FF enabled = true")
        durableFlux(client.lifetime, client, { lt ->
            val partialFetchFlag = enabled && flags.isFeatureEnabled(UserStatusService.Flags.PartialSubscription)
            reloads.launchForEach(lt, dispatcher()) {
                reload(it, partialFetchFlag)
            }
            // Full-subscription mode subscribes with no id list, then fires partialFlagChanges so
            // a Reload.All refreshes existing entries.
            if (!partialFetchFlag) {
                client.apiService.toUserStatusService().subscribeStatuses(lt, currentTimeZone(), null)
                    .also { partialFlagChanges.fire() }
            } else {
                // Pruning first means the initial id list holds only live or recently used users,
                // and marks them tracked so the patch loop does not add them again.
                pruneStale()
                withApiFlag(UserStatusService.Flags.PartialSubscription) {
                    config.testOnlyListener?.invoke("subscribeForUpdates")
                    // With MAX_SIZE or more ids the list becomes null, which subscribes to all
                    // users.
                    val userIds = statusesByUserId.keys.takeIf { it.size < MAX_SIZE }?.toList()
                    client.apiService.toUserStatusService().subscribeStatuses(lt, currentTimeZone(), userIds)
                }.also {
                    // Now patch the subscription to the (approximate) set we need
                    config.testOnlyListener?.invoke("trackFollowedUsers")
                    // Conflated, so many user-set changes during a running patch collapse into one
                    // more pass.
                    val followedChanges = Channel<Unit>(capacity = Channel.CONFLATED)
                    followedChanges.launchForEach(
                        lt,
                        dispatcher()
                    ) {
                        // Snapshot of the ids already in the server subscription, taken before
                        // pruning changes the map and marks every remaining entry tracked.
                        val necessary = statusesByUserId.filterValues { it.trackedForSubscription }.keys.toMutableSet()
                        pruneStale()
                        // toAdd holds ids that joined since the last patch; toRemove holds tracked
                        // ids that pruning just dropped.
                        val toAdd = statusesByUserId.keys - necessary
                        val toRemove = necessary - statusesByUserId.keys
                        if (toAdd.isEmpty() && toRemove.isEmpty()) return@launchForEach
                        // Example: 30 tracked and 40 in the map gives a UsersMod delta; 30 tracked
                        // and 120 in the map switches to All; 120 tracked and 40 in the map
                        // replaces the list with those 40 ids; both at 100 or more yields null, so
                        // nothing is sent.
                        val mod = when {
                            necessary.size < MAX_SIZE && statusesByUserId.size < MAX_SIZE -> UserStatusSubscriptionMod.UsersMod(
                                toAdd.takeIf(Collection<String>::isNotEmpty)?.toList(),
                                toRemove.takeIf(Collection<String>::isNotEmpty)?.toList()
                            )
                            necessary.size < MAX_SIZE && statusesByUserId.size >= MAX_SIZE -> UserStatusSubscriptionMod.All
                            necessary.size >= MAX_SIZE && statusesByUserId.size < MAX_SIZE -> UserStatusSubscriptionMod.Users(
                                statusesByUserId.keys.toList()
                            )

                            else /* necessary.size >= MAX_SIZE && statusesByUserId.size >= MAX_SIZE */ -> null
                        }
                        mod ?: return@launchForEach

                        // Records the map size and which kind of change is sent, only when the
                        // client has telemetry and a metric was created.
                        client.telemetry?.let {
                            metricId?.let { id ->
                                it.update(id, false) {
                                    addMetric("totalUsers", statusesByUserId.size.toLong(), Severity.NONE)
                                    when (mod) {
                                        is UserStatusSubscriptionMod.All -> setAction(
                                            "switch_to_all"
                                        )

                                        is UserStatusSubscriptionMod.Users -> setAction(
                                            "switch_to_users"
                                        )

                                        is UserStatusSubscriptionMod.UsersMod -> {
                                            setAction("mod_partial")
                                            mod.add?.let { addValue(it.size, "add") }
                                            mod.remove?.let { addValue(it.size, "remove") }
                                        }
                                    }
                                }
                            }
                        }

                        withApiFlag(UserStatusService.Flags.PartialSubscription) {
                            config.testOnlyListener?.invoke("modifySubscription")
                            client.apiService.toUserStatusService().updateSubscription(mod)
                        }

                        // Only additions need a fetch, since removed users are no longer in the
                        // map.
                        if (toAdd.isNotEmpty()) {
                            // Fetch the current statuses of the newly-added users
                            pendingUpdates.fire(toAdd)
                        }
                    }
                    // Patches are batched at the configured interval, separately from the 500 ms
                    // reload throttle on the same signal.
                    userSetChanges.throttle(config.modifySubscriptionIntervalMs, dispatcher()).subscribeLogged(lt, Unit) {
                        followedChanges.trySend(Unit)
                    }
                }
            }
        }) {
            // Server push handler: a Reload message asks for a full refresh through the throttled
            // signal, and an Update applies statuses directly.
            when (it) {
                is UserStatusUpdate.Reload -> {
                    partialFlagChanges.fire()
                }
                is UserStatusUpdate.Update -> {
                    applyActualStatuses(it.statuses)
                }
            }
        }

    }

    /**
     * Null when the client has no telemetry; then no metrics are recorded.
     */
    private val metricId =
        client.telemetry?.createMetric(client.lifetime, "user_statuses")

    /**
     * Reload requests: All refetches every cached id, New only ids without server data yet, and
     * Users a given set.
     */
    sealed interface Reload {
        object All : Reload
        class Users(val ids: Set<String>) : Reload

        object New : Reload
    }

    /**
     * Keeps users that still have a live subscriber or were touched within recentUsedIntervalMs;
     * everything else is dropped from the map.
     */
    private fun pruneStale() {
        // If recentUsedIntervalMs were 60000 at time 1,000,000, an entry with no subscribers last
        // accessed at 930,000 falls before the deadline 940,000 and is dropped.
        val deadline = nowMillis() - config.recentUsedIntervalMs
        statusesByUserId.keys.retainAll(
            statusesByUserId.filterValues { it.subscriberCount > 0 || it.lastAccessTime > deadline }.keys
        )
        // All existing statuses are now on our subscription list!
        statusesByUserId.forEach { it.value.trackedForSubscription = true }
    }

    /**
     * Wraps a PropertyImpl and counts live subscribers and the last access time, so pruneStale can
     * tell which users are still in use.
     */
    class TrackableStatusProperty(initialValue: UserStatusBadge?) : MutableProperty<UserStatusBadge?> {
        private val property: MutableProperty<UserStatusBadge?> = PropertyImpl(initialValue)
        var lastAccessTime: Long = nowMillis()
        var subscriberCount: Int = 0
        /**
         * True once the server has reported a status or its absence; Reload.New skips such
         * entries.
         */
        var hasActualStatus: Boolean = false
        // Set once the user is part of the server-side subscription
        var trackedForSubscription: Boolean = false

        override var value: UserStatusBadge?
            get() = property.value
            set(value) {
                property.value = value
            }

        override fun fire() {
            property.fire()
        }

        /**
         * Delegates straight to the wrapped property, so these subscriptions are not counted.
         */
        override fun forEach(lifetime: Lifetime, sink: (UserStatusBadge?) -> Unit) {
            property.forEach(lifetime, sink)
        }

        override val changes: Source<UserStatusBadge?> = object : Source<UserStatusBadge?> {
            override fun observe(sink: (UserStatusBadge?) -> Unit, lifetime: Lifetime) {
                // Access time is stamped on subscribe and again on termination, so an entry
                // survives for recentUsedIntervalMs after its last subscriber leaves.
                lastAccessTime = nowMillis()
                // An already terminated lifetime would never run onTerminated, so counting it
                // would leave the count permanently above zero.
                if (!lifetime.isTerminated) {
                    subscriberCount++
                    lifetime.onTerminated {
                        lastAccessTime = nowMillis()
                        subscriberCount--
                    }
                }
                property.source.forEach(lifetime, sink)
            }
        }

        /**
         * source also routes through the counting changes.
         */
        override val source: Source<UserStatusBadge?>
            get() = changes

        /**
         * Subscribes through the counted changes, then hands over the current value.
         */
        override fun observe(sink: (UserStatusBadge?) -> Unit, lifetime: Lifetime) {
            // Subscribing through changes first and then pushing the current value lets a new
            // subscriber see the value without waiting for a change.
            changes.forEach(lifetime, sink)
            if (!lifetime.isTerminated) sink(value)
        }
    }

    /**
     * Fetches statuses for the requested ids, applies those returned and clears the rest. Example:
     * the map holds {a,b,c} and only a has server data; New requests {b,c}; if only b comes back,
     * b is applied and c is set to null but marked actual, so it is not requested again.
     */
    private suspend fun reload(reload: Reload, partialFetchFlag: Boolean) {
        val requestedAll: Set<String>
        val actualStatuses = if (partialFetchFlag) {
            requestedAll = when (reload) {
                is Reload.All -> statusesByUserId.keys.toSet()
                is Reload.New -> statusesByUserId.filterValues { !it.hasActualStatus }.keys
                is Reload.Users -> reload.ids
            }.takeIf { it.isNotEmpty() } ?: return // short-circuit when asked to load an empty subset
            withApiFlag(UserStatusService.Flags.PartialSubscription) {
                client.apiService.toUserStatusService().getStatuses(currentTimeZone(), requestedAll.toList())
            }
        } else {
            // In full mode every cached id counts as requested, so any id missing from the
            // response is cleared.
            requestedAll = statusesByUserId.keys
            client.apiService.toUserStatusService().getStatuses(currentTimeZone(), null)
        }
        UserTiming.wrap("UserStatusBadgeCache:reload") {
            logger.debug { "Obtained ${actualStatuses.size} actual user status (all requested = ${requestedAll.size})" }
            applyActualStatuses(actualStatuses)
            val names = requestedAll - actualStatuses.mapTo(LinkedHashSet()) { it.userId }
            clearStatuses(names)
        }
    }

    /**
     * Returns the cached property, creating it with the caller's existingStatus for a new id and
     * firing userSetChanges only then; each call refreshes lastAccessTime so pruning keeps the
     * entry.
     */
    override fun getStatus(userId: String, existingStatus: UserStatusBadge?): Property<UserStatusBadge?> {
        return statusesByUserId.getOrPut(userId) {
            if (enabled) {
                userSetChanges.fire()
            }
            TrackableStatusProperty(existingStatus)
        }.also {
            it.lastAccessTime = nowMillis()
        }
    }

    private fun applyActualStatuses(actualStatuses: List<UserStatusBadge>) {
        actualStatuses.forEach { actualStatus ->
            val existence = if (actualStatus.system != null || actualStatus.custom != null) actualStatus else null
            // Statuses for ids not yet in the map create entries without firing userSetChanges.
            statusesByUserId.getOrPut(actualStatus.userId) {
                TrackableStatusProperty(existence)
            }.let {
                it.hasActualStatus = true
                it.value = existence
            }
        }
    }

    /**
     * Also sets hasActualStatus, so an id the server has no status for is not requested again by
     * Reload.New.
     */
    private fun clearStatuses(userIds: Set<String>) {
        statusesByUserId.filterKeys { it in userIds }
            .forEach {
                with(it.value) {
                    value = null
                    hasActualStatus = true
                }
            }
    }

    companion object : KLogging() {
        // Above this many users the subscription covers all users instead of a list
        private const val MAX_SIZE = 100
    }
}
