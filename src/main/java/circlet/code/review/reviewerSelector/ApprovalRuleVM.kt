/*
 * Declares a view model for one approval rule: a reviewer slot per required approval, a setter by
 * slot index, and suspend calls that load candidate approvers and resolve chosen items.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.reactive.Property

interface ApprovalRuleVM<TRule> : Lifetimed {
    val projectIdentifier: ProjectIdentifier
    val rule: TRule
    /**
     * Each slot holds one reviewer, or null while it is empty.
     */
    val reviewerSlots: List<Property<Ref<TD_MemberProfile>?>>

    fun setReviewerAt(index: Int, value: Ref<TD_MemberProfile>?)

    suspend fun loadApprovalRule(
        projectIdentifier: ProjectIdentifier,
        description: String,
        info: BatchInfo
    ): List<ParticipantSelectorItem>
    suspend fun resolveSelectedItems(items: List<ParticipantSelectorItem>): List<ParticipantSelectorItem>
}
