/*
 * Holds the list of actions available in one chat channel, each with a permission flag, for
 * callers to read through actions and enabled. The list is first filled from a persisted cache and
 * then from a server subscription, and every later non-null value is saved back to that cache.
 * Entries tied to a global right are recomputed whenever the workspace's global rights change.
 * Visibility properties registered by callers decide whether the subscription runs: it runs while
 * any of them is true and is closed five minutes after all turn false. invalidate restarts a
 * running subscription at most once per five seconds.
 */
package circlet.m2.permissions

import circlet.client.M2Ex
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.M2
import circlet.client.api.impl.asM2
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.durableFluxFromLifetimed
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLoggers
import runtime.Ui as UI
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.filterNotNull
import runtime.reactive.forEach
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.throttle

internal class ChatPermissionsFluxReal(override val lifetime: Lifetime, private val persistence: ChatPermissionsPersistenceSupport,
                                       private val workspace: Workspace, private val channelId: String, internal val cacheKey: String) : Lifetimed, ChatPermissionsFlux {
    private val logger = KLoggers.logger("chat/ChatPermissionsFluxReal/$cacheKey")

    private val channelActions = mutableProperty<ChannelActionsComplete?>(null)

    private val permissionUpdateRequest: SequentialLifetimes = SequentialLifetimes(lifetime)

    override fun invalidate() {
        // Repeated calls collapse through the throttled copy below into one refresh per 5 seconds,
        // and a refresh only happens while the subscription is switched on.
        manualRefreshCounter.value++
    }

    private val activeSubscriptions: MutableProperty<List<Property<Boolean>>> = mutableProperty(emptyList())

    private val manualRefreshCounter = mutableProperty(0)

    // Follows manualRefreshCounter at most once per 5 seconds
    private val manualRefreshCounterThrottled = mutableProperty(0).also { throttled ->
        manualRefreshCounter.throttle(5000L, UI).forEach(lifetime) {
            throttled.value = manualRefreshCounter.value
        }
    }

    /**
     * The mapped copy lives on the caller's lifetime, and the same instance is removed from the
     * list when that lifetime ends. For example, with two registered views where one is visible,
     * isActive stays true.
     */
    fun addVisibilitySubscription(lifetime: Lifetime, visible: Property<Boolean>) {
        val active = visible.map(lifetime) { it }
        activeSubscriptions.value = activeSubscriptions.value + active
        lifetime.add {
            activeSubscriptions.value = activeSubscriptions.value - active
        }
    }

    /**
     * False for an empty list and true as soon as any registered property is true.
     */
    private val isActive: Property<Boolean> = derived(false) {
        activeSubscriptions.live.any { it.live }
    }

    override val actions: Property<List<ChannelActionDescription>?> = derived(false) {
        channelActions.live?.actions
    }

    private val permissionsStale: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * False only while connected, with no actions known and no stale mark, so callers are not
     * blocked when offline or when loading is slow.
     */
    override val enabled: Property<Boolean> = derived(false) {
        actions.live != null
            || workspace.client.connection.status.live !is ConnectionStatus.Connected
            || permissionsStale.live
    }

    init {
        launch(lifetime, UI) {
            // Each new value gets its own lifetime, which ends the previous effect. The effect
            // reruns on global-rights changes: an action with a global right is rebuilt with its
            // flag set to whether the current rights contain that right, other actions are kept as
            // they are, and null stays null.
            channelActions.forEach(lifetime) { lt, _ ->
                effect(lt) {
                    val permissions = workspace.permissions.globalRights().live
                    channelActions.value = channelActions.value?.actions?.map {
                        if (it.globalRight != null) {
                            ChannelActionDescription(
                                it.action,
                                it.globalRight,
                                permissions.contains(it.globalRight),
                                it.thread
                            )
                        } else {
                            it
                        }
                    }?.let { actions ->
                        ChannelActionsComplete(actions)
                    }
                }
            }

            launch(lifetime, UI) {
                // The load suspends, so the server may already have set a value by the time it
                // returns.
                val persistedValue = persistence.load(cacheKey)
                //prevents overwriting real data
                if (channelActions.value == null) {
                    channelActions.value = persistedValue
                }

                // Each save runs in its own coroutine so that slow storage does not hold up
                // updates.
                channelActions.changes.filterNotNull().forEach(lifetime) {
                    launch(lifetime, UI) {
                        persistence.save(cacheKey, it, false)
                    }
                }

                workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChannelActions) {
                    // True means the server subscription should run, and it starts true so the
                    // subscription opens at once.
                    val flux = mutableProperty(true)

                    // A new value ends the previous lifetime and with it the previous
                    // subscription, so at most one subscription is open at a time.
                    flux.forEach(lifetime) { lt, subscribe ->
                        when (subscribe) {
                            true -> {
                                durableFluxFromLifetimed(
                                    lifetime = lt,
                                    connection = workspace.client,
                                    serverCall = { lfetm ->
                                        workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChannelActions, {
                                            // This lifetime covers only the pending subscribe call
                                            // and is ended when that call returns.
                                            val currentRequestLifetime = lfetm.makeAsyncNestedOrTerminated()

                                            // marks permissions stale if the subscription takes longer than 5 seconds
                                            launch(currentRequestLifetime, UI) {
                                                // If subscribing takes more than 5 seconds, the
                                                // stale mark makes enabled true.
                                                delay(5000)
                                                if (!currentRequestLifetime.isTerminated) {
                                                    permissionsStale.value = true
                                                }
                                            }

                                            // The initial snapshot replaces the current actions,
                                            // and the returned channel delivers later batches to
                                            // onBatch.
                                            M2Ex(workspace.client.apiService.asM2()).subscribeToChannelActions(lfetm, channelId)
                                                .also { currentRequestLifetime.terminate() }
                                                .also { logger.debug { "Channel actions flux created" } }
                                                .also { channelActions.value = it.initial }.channel
                                        }, {
                                            // Reached only if the flag check fails inside the
                                            // serverCall; the outer check already required the
                                            // flag.
                                            error("Flag should be granted")
                                        })
                                    },
                                    onBatch = { batch ->
                                        logger.debug { "Channel actions flux updated" }
                                        channelActions.value = batch
                                    }
                                )
                            }

                            false -> {}
                        }
                    }

                    // Each change ends the previous lifetime, so a pending shutdown is cancelled
                    // if visibility returns within five minutes.
                    isActive.forEach(lifetime) { lt, isActive ->
                        when (isActive) {
                            true -> {
                                flux.value = true
                            }
                            false -> {
                                launch(lt, UI) {
                                    // 5 * 60 * 1000 = 300000 ms, which is five minutes.
                                    delay(5 * 60 * 1000)
                                    if (!lt.isTerminated) {
                                        flux.value = false
                                    }
                                }
                            }
                        }
                    }

                    manualRefreshCounterThrottled.changes.forEach(lifetime) { _ ->
                        if (flux.value) {
                            logger.info { "Refresh permissions because of permission denied error" }
                            // Re-emitting the current true value ends the old subscription
                            // lifetime and opens a new subscription.
                            flux.fire()
                        }
                    }
                }
            }
        }
    }
}
