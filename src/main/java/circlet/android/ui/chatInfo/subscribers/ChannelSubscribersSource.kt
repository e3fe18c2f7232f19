/*
 * Supplies the rows of a channel's subscriber list. A filtered list state merges two batch sources
 * over channelKey, one from ParticipantsTeamsSourceProvider and one from
 * ParticipantsProfilesSourceProvider, and rebuilds them under a per-filter lifetime when
 * filterProperty changes. The init block watches the loaded elements and the hasMore flag with a
 * debounce, filters them by text, turns them into contact items and hands them to setItems.
 * loadItems sets the filter and asks the state for its next page, and isPagingEnabled reads the
 * same hasMore flag.
 */
package circlet.android.ui.chatInfo.subscribers

import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chatCreation.createContactItem
import circlet.android.ui.common.list.ListSource
import circlet.android.ui.contactList.ContactListContract
import circlet.batchSource.BatchSourceOverProvider
import circlet.gotoEverything.GotoItem
import circlet.m2.ParticipantsProfilesSourceProvider
import circlet.m2.ParticipantsTeamsSourceProvider
import circlet.platform.client.KCircletClient
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.create
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.forEachLifetime
import runtime.reactive.immutable
import runtime.reactive.merge

internal class ChannelSubscribersSource(
    private val userSession: UserSession,
    private val client: KCircletClient,
    private val chatHandle: ChatHandle,
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    initFilter: String
) : ListSource<ContactListContract.ContactListItem.Data>() {

    private val filterProperty = PropertyImpl<String>(initFilter)
    /**
     * A null key value becomes an empty string, so both providers are always given a non-null key.
     */
    private val channelKey = chatHandle.channel.key.value ?: ""

    private val subscribersState = filteredListStateOnBatchSourceAggregator(
        lifetime,
        filterProperty
    ) { lt, matcher ->
        val subscribedUsers = ParticipantsTeamsSourceProvider(
            lt,
            client,
            channelKey,
            userSession.workspace,
            chatHandle.channel.permissions
        )
        // Like the teams provider, this one and the aggregator below are bound to the per-filter lt.
        val channelMembers = ParticipantsProfilesSourceProvider(
            lt,
            client,
            channelKey,
            true,
            userSession.workspace
        )

        // create joins the two wrapped sources, which share the same matcher and so filter alike,
        // into one source paged by pageSize.
        create(
            lt,
            pageSize,
            listOf(
                BatchSourceOverProvider(
                    subscribedUsers,
                    matcher, lt
                ),
                BatchSourceOverProvider(
                    channelMembers,
                    matcher, lt
                )
            )
        )
    }

    /**
     * Read on each access, so paging follows the latest hasMore value.
     */
    override val isPagingEnabled: Boolean
        get() = subscribersState.hasMore.value

    /**
     * Case-insensitive substring test against the current filterProperty value, applied again to
     * the loaded elements; for example, text "Build Team" with filter "TEAM" matches because both
     * sides are lowercased.
     */
    private val textFilter = { value: GotoItem ->
        value.text.lowercase().contains(filterProperty.value.lowercase())
    }

    override val items: Property<List<ContactListContract.ContactListItem.Data>>
        get() = PropertyImpl<List<ContactListContract.ContactListItem.Data>>(emptyList())

    override val canLoadMore: Property<Boolean>
        get() = immutable(true)

    init {
        // Rebuild the shown list whenever the loaded elements or the "has more" flag change
        merge(subscribersState.elements, subscribersState.hasMore)
            .debounce(100, context)
            .forEachLifetime(
                lifetime
            ) { lt, _ ->
                val items = subscribersState.elements.value?.filter(textFilter)
                    ?.map {
                        createContactItem(
                            lifetime = lifetime,
                            gotoItem = it,
                            resolver = userSession.workspace.client.arenaManager,
                            me = userSession.workspace.me.value,
                            selected = null
                        )
                    }

                // If a batch filters down to nothing while more remain, the shown list is left as
                // it was and only initialized is set; a null elements value sets nothing at all.
                if (items?.isEmpty() == true && subscribersState.hasMore.value == true) {
                    initialized = true
                } else {
                    items?.let {
                        val hasMore = subscribersState.hasMore.value == true
                        // finished holds when this filtered batch is empty and no more remain, and
                        // then an empty list is shown.
                        val finished = items.isEmpty() && !hasMore

                        setItems(
                            when {
                                finished -> listOf()
                                else -> items
                            }
                        )
                    }
                }
            }
    }

    override suspend fun loadItems(
        lifetime: Lifetime,
        session: UserSession,
        filter: String,
        reload: Boolean
    ) {
        initialized = true

        // The filter goes to both the state's filterText and filterProperty; filterProperty also
        // feeds textFilter, so both filtering steps see the same text.
        subscribersState.filterText.value = filter
        filterProperty.value = filter
        try {
            // Exceptions from loading are caught here and are not passed to the caller.
            subscribersState.loadMore()
        } catch (e: Exception) {
        }
    }

    override suspend fun clearItems() {
    }
}
