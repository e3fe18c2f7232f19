/*
 * Builds one project's review lists for a dashboard widget from the current user's participant
 * records, inside a scanning cell on the widget's lifetime. Each run narrows the records to open
 * reviews of the project where the user has a role. It then splits the reviews that still need the
 * user's action by role, collects authored reviews separately, and sets loaded. reviewListItem
 * turns each kept record into a ReviewListItem after fetching its discussion counters.
 */
package circlet.code.mobile

import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.review.widget.ReviewListWidgetVMImpl
import circlet.mobile.DashboardWidgetVMBase
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.scanningCell
import runtime.reactive.valueOrNull

class ReviewDashboardWidgetVM(
    val lifetime: Lifetime,
    titleSuffix: String,
    impl: ReviewListWidgetVMImpl,
    val project: PR_Project
) : DashboardWidgetVMBase() {

    /**
     * Every open review of this project in which the user has any role, before the turn filter is
     * applied.
     */
    private val _myReviews = PropertyImpl<List<MeCodeReviewParticipantRecord>>(emptyList())
    val myReviews = _myReviews

    /**
     * Filtered reviews where the user's role is Reviewer, newest first.
     */
    private val _reviewerReviews = PropertyImpl<List<ReviewListItem>>(emptyList())
    val reviewerReviews = _reviewerReviews

    /**
     * Filtered reviews with any other role, newest first.
     */
    val participantReviews = PropertyImpl<List<ReviewListItem>>(emptyList())

    /**
     * These skip the turn filter, so an authored review can also appear in participantReviews.
     */
    private val _authoredReviews = PropertyImpl<List<ReviewListItem>>(emptyList())
    val authoredReviews = _authoredReviews

    init {
        val icon = CircletFontIconTypeface.codeReview
        // The previous value is ignored. If the participant list isn't available yet, the cell
        // yields an empty list and leaves every property and loaded untouched.
        lifetime.scanningCell(emptyList<MeCodeReviewParticipantRecord>()) { _ ->
            val meParticipants = impl.meParticipantList.live.valueOrNull()
                ?: return@scanningCell emptyList()
            // open reviews of this project in which the current user takes part
            val reviews = meParticipants.filter { record ->
                record.role != null &&
                    record.review.refProperty().live.state == CodeReviewState.Opened &&
                    project.projectId == record.review.resolve().sourceBranch
            }
            _myReviews.value = reviews
            // Drops a record when the user already has a reviewer state, or when it is not their
            // turn and the review is not explicitly non-turn-based. For example, theirTurn false
            // with turnBased null is dropped, and theirTurn null with no reviewerState is kept.
            val (reviewer, other) = reviews
                .filter { record ->
                    !(record.theirTurn == false && record.review.resolve().turnBased != false ||
                        record.reviewerState != null)
                }
                .map { reviewListItem(it) }
                .sortedByDescending { it.review.timestamp }
                .partition { it.meParticipant.role == CodeReviewParticipantRole.Reviewer }
            _reviewerReviews.value = reviewer
            participantReviews.value = other
            _authoredReviews.value = meParticipants
                .filter { record ->
                    record.role == CodeReviewParticipantRole.Author &&
                        record.review.refProperty().live.state == CodeReviewState.Opened &&
                        project.projectId == record.review.resolve().sourceBranch
                }
                .map { reviewListItem(it) }
                .sortedByDescending { it.review.timestamp }
            // Set last, once all four lists of this run are assigned.
            loaded.value = true
            meParticipants
        }
    }

    /**
     * A failure to fetch the discussion counter propagates to the caller, while a failure on the
     * unbound counter just leaves that field null.
     */
    private suspend fun XTrackableLifetimed.reviewListItem(record: MeCodeReviewParticipantRecord): ReviewListItem {
        val discussionCounter = record.review.toExtRef(CodeReviewDiscussionCounter::class)
        discussionCounter.resolveOrFetch()
        var unboundDiscussionCounter: Ref<CodeReviewUnboundDiscussionCounter>? = null
        val unboundRef = record.review.toExtRef(CodeReviewUnboundDiscussionCounter::class)
        try {
            unboundRef.resolveOrFetch()
            unboundDiscussionCounter = unboundRef
        } catch (e: Throwable) {
            // the unbound discussion counter is optional
        }
        return ReviewListItem(
            record.review.refProperty().live,
            record.participants.refProperty().live,
            record,
            discussionCounter.refProperty().live,
            unboundDiscussionCounter?.refProperty()?.live
        )
    }

}
