/*
 * View model for a code-owner approval rule in the reviewer selector. It keeps one reviewer slot
 * seeded with the preselected member. It searches the code review service for approvers matching
 * the rule, a name prefix and a batch window. It adds absence data to items once they are
 * selected.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.mutableProperty

class CodeOwnerApprovalRuleVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    val approval: GroupedQualityGateCodeOwnersApproval,
    override val projectIdentifier: ProjectIdentifier,
    allSuggestedReviewers: LoadingProperty<List<ParticipantSelectorItem>>,
    authors: PropertyImpl<List<Ref<TD_MemberProfile>>>,
    preselected: Ref<TD_MemberProfile>?
) : ApprovalRuleVM<GroupedQualityGateCodeOwnersApproval> {
    override val rule: GroupedQualityGateCodeOwnersApproval
        get() = approval

    /**
     * Exposes the constructor's mutable authors list only as a read-only Property.
     */
    private val authors: Property<List<Ref<TD_MemberProfile>>> = authors

    private val reviewerClient = client

    /**
     * Holds exactly one slot, so setReviewerAt works only with index 0; any other index throws
     * IndexOutOfBoundsException.
     */
    private val reviewers = listOf(mutableProperty(preselected))
    override val reviewerSlots: List<MutableProperty<Ref<TD_MemberProfile>?>>
        get() = reviewers

    /**
     * Declared after reviewers, so the slot already exists when mapSuggestedCodeOwners receives
     * this.
     */
    init {
        mapSuggestedCodeOwners(this)
    }

    /**
     * Each approver returned is wrapped as an item with no section, absences or matching rules.
     */
    override suspend fun loadApprovalRule(
        projectIdentifier: ProjectIdentifier,
        namePrefix: String,
        info: BatchInfo
    ): List<ParticipantSelectorItem> = client.api.asCodeReviewService().findApprovers(
        projectIdentifier, approval.toApprovalRule(), namePrefix, info
    ).data.map { ParticipantSelectorItem(it) }

    override suspend fun resolveSelectedItems(items: List<ParticipantSelectorItem>): List<ParticipantSelectorItem> {
        // Selected items get their absence data.
        return withAbsences(reviewerClient, items)
    }

    override fun setReviewerAt(i: Int, reviewer: Ref<TD_MemberProfile>?) {
        reviewers[i].value = reviewer
    }
}
