/*
 * Keeps the chat's time-based limit in a shared property, seeded from local storage and then kept
 * current from the server. At start it reads the stored value from its own substorage. It then
 * subscribes to server limit updates. Each server value is set on the property and queued on a
 * channel. A single consumer writes each non-null queued value back to storage, so the next start
 * can restore it.
 */
@file:JvmName("ChatPlanLimitByTimeLogKt")

package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.impl.asM2
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.epochMillis
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFluxFromLifetimed
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.klogging.catch
import runtime.appDispatcher
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl
import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "chat/ChatSearchHistoryLimit" }

class ChatPlanLimitByTime(private val client: KCircletClient, override val lifetime: Lifetime) : Lifetimed {
    companion object {}

    private val persistence: Persistence = client.persistence.substorage("chat_search_history_limit")

    private val limit = PropertyImpl<KotlinXDateTime?>(null)
    /**
     * Exposes the same mutable property object, not a separate read-only copy.
     */
    val limitView = limit

    /**
     * Unlimited capacity means trySend from the subscription callbacks never fails for lack of
     * room, and the one consumer below writes values in arrival order.
     */
    private val limitUpdates = createUnlimitedChannel<KotlinXDateTime?>()

    init {
        limit.forEachWithPrevious(lifetime) { old, new ->
            logger.debug { "Changing limit: $old -> $new" }
        }

        // Restore the stored limit unless a value has already been set.
        lifetime.launch(appDispatcher(), start = CoroutineStart.UNDISPATCHED) {
            // The stored string is epoch milliseconds, so "5000" becomes the instant five seconds
            // after the epoch; parse or storage errors go through logger.catch.
            val instant = logger.catch {
                val daysString = persistence.getString("value")
                daysString?.let { it.toLong().toKotlinXDateTime() }
            }
            if (limit.value == null) {
                limit.value = instant
            }
        }

        // The first lambda subscribes with lifetime lt, applies the server's initial snapshot and
        // returns the update channel; the second applies each later update.
        durableFluxFromLifetimed(lifetime, client, { lt ->
            val subscription = M2Ex(client.apiService.asM2()).subscribeToLimitUpdates(lt)
            val initial = subscription.initial
            limit.value = initial.limit
            limitUpdates.trySend(initial.limit)
            subscription.channel
        }, {
            val instant = it.limit
            limit.value = instant
            limitUpdates.trySend(instant)
        })

        // Store every limit received from the server.
        limitUpdates.launchForEach(lifetime, appDispatcher()) {
            // A null limit is not written, so the value already in storage stays.
            if (it != null) {
                persistence.putString("value", it.epochMillis.toString())
            }
        }
    }
}
