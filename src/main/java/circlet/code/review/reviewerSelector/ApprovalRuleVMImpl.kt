/*
 * Implements the approval-rule view model: it sizes the reviewer slots from the rule's minimum
 * approvals and passes itself to mapSuggestedReviewers when built. It finds candidate approvers
 * through the code review service and sends selected items through withAbsences.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.QualityGateApproval
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

internal class ApprovalRuleVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    override val rule: QualityGateApproval,
    override val projectIdentifier: ProjectIdentifier,
    allSuggestedReviewers: LoadingProperty<List<ParticipantSelectorItem>>,
    private val authors: Property<List<Ref<TD_MemberProfile>>>,
    initialApprovers: List<Ref<TD_MemberProfile>?>?
) : ApprovalRuleVM<QualityGateApproval> {
    private val selectorClient = client

    // One slot per required approval, prefilled from the initial approvers
    override val reviewerSlots: List<Property<Ref<TD_MemberProfile>?>> = (0 until rule.minApprovals).map {
        // The slot count equals rule.minApprovals. For example, 2 with initialApprovers [a] gives
        // [a, null]. Extra initial approvers are dropped, and a null list leaves every slot empty.
        PropertyImpl(initialApprovers?.getOrNull(it))
    }

    init {
        // This runs after reviewerSlots is built, because initializers run in declaration order.
        mapSuggestedReviewers(this)
    }

    /**
     * The index must be in 0 until minApprovals, or the list lookup throws.
     */
    override fun setReviewerAt(index: Int, value: Ref<TD_MemberProfile>?) {
        (reviewerSlots[index] as MutableProperty).value = value
    }

    /**
     * This queries with the passed projectIdentifier, not the field. It wraps rule.approvedBy in
     * an ApprovalRule and maps each result into a ParticipantSelectorItem.
     */
    override suspend fun loadApprovalRule(
        projectIdentifier: ProjectIdentifier,
        description: String,
        info: BatchInfo
    ): List<ParticipantSelectorItem> =
        client.api.asCodeReviewService().findApprovers(
            projectIdentifier,
            ApprovalRule(rule.approvedBy),
            description,
            info
        ).data.map { ParticipantSelectorItem(it) }

    override suspend fun resolveSelectedItems(items: List<ParticipantSelectorItem>): List<ParticipantSelectorItem> =
        withAbsences(selectorClient, items)
}
