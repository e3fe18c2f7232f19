/*
 * Loads one member's profile and publishes it through a reactive property as a syncable entity.
 * Construction starts one load at once. The inner loader marks the entity as syncing and launches
 * a coroutine under a fresh lifetime. That coroutine builds a reference to the profile, resolves
 * it with a fetch, and writes the profile, a null for a missing member, or the failure back into
 * the property. A running flag keeps a second start from launching while a load is in progress.
 */
package circlet.android.domain.teamdir

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.common.entity.SyncableEntity
import circlet.common.entity.createEmpty
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLoggers
import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

private val logger = KLoggers.logger {}

class MemberSource(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val client: KCircletClient,
    private val memberId: String
) {
    private val entityProperty: PropertyImpl<SyncableEntity<MemberProfileViewModel?>> =
        PropertyImpl(SyncableEntity.createEmpty())
    /**
     * Exposes the same property object, so callers see the PropertyImpl type, not a read-only
     * view.
     */
    val loadedProperty = entityProperty

    private inner class Loader {
        /**
         * Set before launch and cleared on success, on not-found and on failure; both cancellation
         * paths return without clearing it, so later start calls do nothing.
         */
        private var running = false

        /**
         * A sequence of lifetimes under the source's lifetime; each start runs its load under the
         * next one.
         */
        private val lifetimes = SequentialLifetimes(this@MemberSource.lifetime)

        // Does nothing while a load is already in progress.
        fun start() {
            if (running) return
            val loadLifetime = lifetimes.next()
            running = true
            // copy keeps any earlier data and failure while flagging syncing, so observers can
            // keep showing the previous state during a reload.
            entityProperty.value = entityProperty.value.copy(syncing = true)
            launchWithLifetime(loadLifetime, coroutineContext) { run() }
        }

        suspend fun run() {
            val profileRef =
                try {
                    val arenaManager = client.arenaManager
                    Ref<TD_MemberProfile>(memberId, PeopleArena.prefix, arenaManager)
                } catch (e: CancellationException) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Cancelled while loading member $memberId.", e)
                    }

                    return
                } catch (t: Throwable) {
                    if (logger.isWarnEnabled()) {
                        logger.warn("Error while loading member $memberId.", t)
                    }

                    running = false
                    entityProperty.value = entityProperty.value.copy(syncing = false, latestSyncFailure = t)
                    return
                }

            try {
                val profile = profileRef.resolveAsync(fetch = true)
                if (profile == null) {
                    if (logger.isWarnEnabled()) {
                        logger.warn("Member $memberId not found.")
                    }

                    running = false
                    // A missing member becomes Just(null), distinct from the empty initial entity,
                    // and any earlier failure is cleared.
                    entityProperty.value = entityProperty.value.copy(data = Maybe.Just(null), syncing = false, latestSyncFailure = null)
                    return
                }

                // The view model gets the source's long-lived lifetime, not the per-load lifetime.
                val profileVm = MemberProfileViewModel(profileRef, client, coroutineContext, lifetime)
                running = false
                entityProperty.value = entityProperty.value.copy(data = Maybe.Just(profileVm), syncing = false, latestSyncFailure = null)
            } catch (e: CancellationException) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Cancelled while loading member $memberId.", e)
                }
            } catch (t: Throwable) {
                if (logger.isWarnEnabled()) {
                    logger.warn("Error while loading member $memberId.", t)
                }

                running = false
                entityProperty.value = entityProperty.value.copy(syncing = false, latestSyncFailure = t)
            }
        }
    }

    init {
        val loader = Loader()
        loader.start()
    }
}
