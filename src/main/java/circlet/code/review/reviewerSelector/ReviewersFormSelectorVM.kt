/*
 * Extends the reviewer selector with form state, namely reviewers still loading and optional
 * reviewers, and with suspending add and remove operations.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.PropertyImpl

interface ReviewersFormSelectorVM : ReviewerSelectorVM {
    val reviewersLoading: LoadingPropertyImpl<List<Ref<TD_MemberProfile>>>
    val optionalReviewers: PropertyImpl<List<Ref<TD_MemberProfile>>>

    suspend fun addReviewer(reviewer: Ref<TD_MemberProfile>)
    suspend fun removeReviewer(profile: Ref<TD_MemberProfile>)

    suspend fun ApprovalRuleVM<*>.replaceOptionalReviewer(item: ParticipantSelectorItem) {
        // This finds the first empty reviewer slot. If every slot is filled, the result is -1, and
        // that value is passed to setReviewerAt unchanged.
        val approverId = reviewerSlots.indexOfFirst { it.value == null }
        setReviewerAt(approverId, item.profile)
    }
}
