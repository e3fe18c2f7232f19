/*
 * Offers a searchable, paged list of workspace profiles and teams for the channel given by
 * channelId, built on a filtered batch-source aggregator. loadItems stores the search word in that
 * aggregator and asks it for the next batch. Every set of elements the aggregator emits is turned
 * into contact items and handed to setItems. canLoadMore and isPagingEnabled mirror the
 * aggregator's ready and hasMore flags. The initialized flag is raised for a load and dropped once
 * results arrive or the list is cleared.
 */
package circlet.android.ui.chatInfo.invite

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chatCreation.createContactItem
import circlet.android.ui.common.list.ListSource
import circlet.android.ui.contactList.ContactListContract
import circlet.batchSource.BatchSourceOverProvider
import circlet.m2.contacts.sources.createProfileSources
import circlet.m2.contacts.sources.createTeamSources
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.create
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

@Suppress("EXPERIMENTAL_API_USAGE")
@StabilityInferred(parameters = 0)
class InviteMembersSource(
    batchSize: Int,
    private val workspace: Workspace,
    private val channelId: String,
    private val lifetime: Lifetime
) : ListSource<ContactListContract.ContactListItem.Data>() {

    /**
     * The aggregator gets the profile sources followed by the team sources, each wrapped with the
     * current matcher and lifetime; the filter text starts empty.
     */
    private val searchState =
        filteredListStateOnBatchSourceAggregator(
            lifetime,
            PropertyImpl<String>(""),
            aggregator = { lifetimeIn, matcherIn ->
                create(
                    lifetimeIn,
                    batchSize,
                    createProfileSources(lifetimeIn, workspace) { channelId }
                        .map { BatchSourceOverProvider(it, matcherIn, lifetimeIn) }
                        .toMutableList().apply {
                            addAll(
                                createTeamSources(lifetimeIn, workspace) { channelId }
                                    .map { BatchSourceOverProvider(it, matcherIn, lifetimeIn) }
                            )
                        }
                )
            }
        )

    private val items2 = PropertyImpl<MutableList<ContactListContract.ContactListItem.Data>>(mutableListOf())

    internal val isLoading = PropertyImpl(false)

    init {
        // Each emission is mapped in full, and containsItem is evaluated against items2 as it
        // stands before setItems is called with the new list.
        searchState.elements.observe({ gotItems ->
            setItems(gotItems.map {
                createContactItem(
                    lifetime,
                    it,
                    workspace.client.arenaManager,
                    workspace.me.value,
                    containsItem(it.key)
                )
            })
            initialized = false
        }, lifetime)
    }

    override val canLoadMore: Property<Boolean> get() = searchState.ready

    override suspend fun loadItems(
        lifetime: Lifetime,
        sessionId: UserSession,
        wordFilter: String,
        cleanup: Boolean
    ) {
        initialized = true
        searchState.filterText.value = wordFilter
        try {
            searchState.loadMore()
        } catch (exception: Exception) {
            // a failed load is ignored
        }
    }

    override suspend fun clearItems() {
        initialized = false
        try {
            // No reset happens while the aggregator value is still null.
            searchState.aggregator.value?.reset()
        } catch (exception: Exception) {
            // a failed flush is ignored
        }
    }

    override val items: PropertyImpl<MutableList<ContactListContract.ContactListItem.Data>> get() = items2

    override val isPagingEnabled: Boolean get() = searchState.hasMore.value

    /**
     * A member item with no profile yields the placeholder "undefined-member-profile" instead of
     * being dropped; a null list gives an empty result.
     */
    val memberProfileIds: ArrayList<String>
        get() = items.value
            ?.filter { !it.isTeam && containsItem(it.id) }
            ?.map { it.memberProfile?.id ?: "undefined-member-profile" }?.toCollection(arrayListOf())
            ?: arrayListOf()

    /**
     * Ids lose their "team/" prefix, so "team/42" becomes "42"; an id without that prefix becomes
     * an empty string.
     */
    val teamIds: ArrayList<String>
        get() = items.value
            ?.filter { it.isTeam && containsItem(it.id) }
            ?.map { it.id.substringAfter("team/", "") }?.toCollection(arrayListOf())
            ?: arrayListOf()

    /**
     * Scans every current item and returns true when at least one has exactly this id.
     */
    internal fun containsItem(contactDataId: String): Boolean = items2.value.filter {
        it.id == contactDataId
    }.isNotEmpty()
}
