/*
 * Sets out the view-model contract for a reviewer selector: the project, the selected reviewers
 * and approval rules as observable properties, and a filtered list state whose lifetime the caller
 * supplies. computeReviewerSelectorItems turns possible reviewers, a matcher and a selection
 * filter into picker rows.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.PossibleReviewer
import circlet.platform.api.Ref
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.x.XFilteredListState

interface ReviewerSelectorVM : Lifetimed {
    val project: Property<ProjectIdentifier>

    val selectedReviewers: Property<List<Ref<TD_MemberProfile>>>
    val approvalRules: Property<List<ApprovalRule>>

    /**
     * The list state lives for itemsLifetime, which the caller supplies.
     */
    fun filterReviewers(itemsLifetime: LifetimeSource): XFilteredListState<ParticipantSelectorItem>

    suspend fun computeReviewerSelectorItems(
        data: List<PossibleReviewer>,
        matcher: PatternMatcher,
        filterSelectedReviewers: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>,
    ): List<ParticipantSelectorItem>
}
