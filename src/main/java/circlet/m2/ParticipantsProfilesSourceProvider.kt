/*
 * Supplies a channel's participant profiles as paged goto items and keeps a live participant count
 * alongside them. On construction a coroutine subscribes to the channel's subscriber-counter
 * arena, retrying with backoff. Each counter update either writes the count straight into
 * subscribersCount or, when the counter is hidden, fetches a one-item page and uses its offset as
 * the count. subscribersCount drives profilesPreview and the changes source. load pages through
 * participants matching the query text, resolves their membership refs in one call, then turns
 * each into a goto item using the workspace's current state.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.impl.asM2
import circlet.common.goto_.applyCompactFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.gotoEverything.providers.gotoProfile.createGoToEverythingProfileItem
import circlet.gotoEverything.providers.gotoProfile.getProfileMembershipRef
import circlet.platform.api.Ref
import circlet.platform.api.arenaId
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import kotlin.random.Random
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.batch.BatchInfo
import runtime.batch.SINGLE_ITEM
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.defaultDispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.mapToUnit
import runtime.reactive.property.mapInit

class ParticipantsProfilesSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val adaptiveCounter: Boolean,
    val workspace: Workspace
) : Lifetimed, BatchSourceProvider<GotoItem, String> {

    /**
     * Stays null until the first count arrives, from either the live counter or the fallback
     * fetch.
     */
    val subscribersCount = PropertyImpl<Int?>(null)
    /**
     * When adaptiveCounter is false this stays false, so every counter update takes the fallback
     * fetch path instead.
     */
    var counterVisible = adaptiveCounter
    /**
     * Random id sent with the count and preview requests; load passes null instead.
     */
    val requestId = Random.nextInt()

    init {
        launch(defaultDispatcher) {
            // Each backoff attempt gets a new lifetime, which ends the previous attempt's
            // subscription.
            val attempts = SequentialLifetimes(lifetime)
            backoff {
                val attemptLifetime = attempts.next()
                val counterArenaId = arenaId(ChannelSubscribersCounterArena2, channelId)
                // Each fallback fetch starts on a new lifetime from this sequence, which cancels a
                // still-running earlier fetch so an older result cannot overwrite a newer one.
                val lifetimes = SequentialLifetimes(attemptLifetime)
                val arena = client.arenaManager.getArena(counterArenaId)
                arena.recordsLive<ChannelSubscribersCounter2>(attemptLifetime, false).subscribe({ counters ->
                    val counter = counters.firstOrNull()
                    // In adaptive mode the live counter is only trusted while it reports participants
                    if (adaptiveCounter) {
                        counterVisible = counter == null || counter.counter > 0
                    }
                    // Example: with a counter of 5 in adaptive mode, the count becomes 5. With a
                    // counter of 0, the fallback fetch runs. With no counter record, the flag is
                    // true but nothing is written.
                    if (counterVisible) {
                        if (counter != null) {
                            subscribersCount.value = counter.counter
                        }
                    } else {
                        lifetimes.next().launch(defaultDispatcher) {
                            val m2 = M2Ex(client.apiService.asM2())
                            val result = m2.listMessagesAfter(SINGLE_ITEM, "", ChannelIdentifier.Id(channelId), requestId)
                            // A null offset leaves the previous count in place.
                            result.offset?.let {
                                subscribersCount.value = it
                            }
                        }
                    }
                }, attemptLifetime)
                Ref<ChannelSubscribersCounter2>("0", counterArenaId, client.arenaManager).resolveAsync(true)
            }
        }
    }

    val profilesPreview by lazy {
        // Starts as null and reruns on every count change, fetching the first three participants
        // from cursor "0" with an empty filter.
        mapInit(subscribersCount, null) {
            val m2 = M2Ex(client.apiService.asM2())
            val response = m2.listMessagesAfter(BatchInfo("0", 3), "", ChannelIdentifier.Id(channelId), requestId)
            response.items.map { it.resolveOrThrow() }
        }
    }

    override suspend fun load(
        lifetime: Lifetime,
        query: BatchQuery<String>,
    ): BatchSourceResponse<GotoItem> {
        // The caller's cursor and limit pass through unchanged.
        val info = BatchInfo(query.cursor, query.limit)
        // Shadows the query parameter, so from here on query is the matcher's text.
        val query = query.matcher.text
        val result = M2Ex(client.apiService.asM2())
            .listMessagesAfter(info, query, ChannelIdentifier.Id(channelId), null)

        // Resolves every membership ref of the page in one call, before the items are built from
        // them.
        client.arenaManager.resolveRefs(result.items.map { getProfileMembershipRef(it) }, false, "Channel_Participants")

        val items = result.items.map { profileMembershipRef ->
            val visibilityFlags: Int? = 2
            val flags = visibilityFlags ?: applyCompactFlag(33554432, false)

            GoToEverythingProfileData(
                flags,
                profileMembershipRef,
                null,
                getProfileMembershipRef(profileMembershipRef),
                null,
                false,
                false
            ).createGoToEverythingProfileItem(
                flags,
                workspace.visibilityProperty.value,
                workspace.statusBadges,
                workspace.me.value,
                null,
                null,
                ProfileSecondaryTextAttribute.values()
            )
        }

        // The count is the number of items on this page, and the server's offset is passed along
        // as the last field.
        return BatchSourceResponse(
            items,
            result.next,
            result.items.size,
            result.offset
        )
    }

    /**
     * The state flags are constant and never change with loading.
     */
    override val isHanging: Boolean
        get() = false

    val isReversed: Boolean
        get() = false

    val isCached: Boolean
        get() = false

    override val isDone: Boolean
        get() = false

    override val hasPending: Boolean
        get() = false

    /**
     * Emits once for each change of subscribersCount, which is the only trigger for changes.
     */
    val countSource = subscribersCount.changes.mapToUnit()

    override val changes: Source<Unit>
        get() = countSource
}
