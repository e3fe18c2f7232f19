package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.x.XFilteredListState

/**
 * View model for one approval rule: its reviewer set, the approvals it needs and its loading
 * state.
 */
interface ApprovalRuleBaseVM: Lifetimed {
    suspend fun addReviewer(participantRef: Ref<TD_MemberProfile>)
    suspend fun removeReviewer(participantRef: Ref<TD_MemberProfile>)
    val requiredApprovals: Int

    /**
     * Supplies a factory that builds the participant filter state for a given lifetime.
     */
    val participantFilter: Property<(Lifetimed) -> XFilteredListState<ParticipantSelectorItem>>
    val participants: LifetimedLoadingProperty<List<ReviewParticipantVM.Participant>>

    /**
     * Accepted reviewers of the rule (the approval rule model's second count).
     */
    val selectedReviewers: Property<Int>

    /**
     * Reviewers still required by the rule (the approval rule model's first count).
     */
    val approvalState: Property<Int>
    val loadingState: LifetimedLoadingProperty<*>
}
