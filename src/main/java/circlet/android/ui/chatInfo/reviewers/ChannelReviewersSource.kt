/*
 * Turns the review header's content into a searchable list of reviewers. Participants and the code
 * review record are resolved from `reviewHeader.content`. Participants are narrowed to the
 * Reviewer role, and each one is paired with a status once a record exists. The result is wrapped
 * in a filtered state that matches on display names. An effect pushes the matching elements into
 * `setItems`. `loadItems` writes the search query into the current filtered state and also keeps
 * it, so a rebuilt state starts with the same query.
 */
package circlet.android.ui.chatInfo.reviewers

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListSource
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.CodeReviewHeaderVMExt
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.review.computeParticipantStatus
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.reactiveValue
import runtime.x.XFilteredListSimpleState

class ChannelReviewersSource(
    headerState: ChannelHeaderVM,
    private val reviewHeader: CodeReviewHeaderVMExt,
    override val lifetime: Lifetime,
) : ListSource<ChannelReviewersContract.Reviewer>(), Lifetimed {

    private val filterable: Boolean = true
    /**
     * This is the last query given to `loadItems`. Each newly built filtered state copies it into
     * its search field, so a change in reviewers keeps the active search.
     */
    private var searchText: String? = null

    private val participants: Property<CodeReviewParticipants?> = derived(false) {
        read(reviewHeader.content)?.participants?.resolveOrThrow()
    }

    private val participantList: Property<List<CodeReviewParticipant>> = derived(false) {
        // A missing participants object yields an empty list rather than null, so later steps
        // simply see no reviewers.
        val items = read(participants)?.participants ?: listOf()
        items
    }

    private val codeReview: Property<CodeReviewRecord?> = derived(false) {
        read(reviewHeader.content)?.codeReview?.resolveOrThrow()
    }

    /**
     * This is recomputed whenever participants, their list or the code review record change,
     * because all three are read here.
     */
    private val reviewers = derived(false) {
        val allParticipants = read(participants)
        read(participantList)
            .filter { participant -> participant.role == CodeReviewParticipantRole.Reviewer }
            .map { participant ->
                val id = participant.user.id
                val record = read(codeReview)
                // The status stays null until a code review record resolves. A null status later
                // gives no tag text and the default colors in the adapter.
                val status = if (record != null) participant.computeParticipantStatus(allParticipants!!, record) else null
                ChannelReviewersContract.Reviewer(id, participant, status, participant.user.resolveOrThrow(), this.lifetime)
            }
    }

    /**
     * A new filtered state is built on every change of reviewers. Its matcher tests each
     * reviewer's display name, with no language given.
     */
    private val filteredReviewers = derived(false) {
        val reviewerList = read(reviewers)
        XFilteredListSimpleState(
            { matcher -> reviewerList.filter { matcher.matches(it.participant.user.resolveOrThrow().getDisplayNameForLanguage(null)) } },
            this.lifetime
        ).apply {
            searchText?.let { this.searchField.text.value = it }
        }
    }

    override val items: Property<List<ChannelReviewersContract.Reviewer>>
        get() = PropertyImpl(emptyList())

    init {
        // Both the filtered state and its elements are read, so this reruns when the state is
        // rebuilt or when the matching set changes.
        effect {
            setItems(read(read(filteredReviewers).elements))
        }
    }

    override val isPagingEnabled: Boolean
        get() = filterable

    override val canLoadMore: Property<Boolean>
        get() = reactiveValue(true)

    override suspend fun clearItems() {}

    override suspend fun loadItems(
        lifetime: Lifetime,
        session: UserSession,
        searchQuery: String,
        forceReload: Boolean,
    ) {
        initialized = true
        searchText = searchQuery
        // `searchText` is stored before this write, so a state built later from new reviewers
        // reapplies the same query.
        val searchField = filteredReviewers.value.searchField
        searchField.text.value = searchQuery
        initialized = false
    }
}
