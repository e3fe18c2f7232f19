/*
 * Builds the data behind a reviewer picker for approval rules. It turns grouped code-owner
 * approvals into approval rules and picks, from suggested reviewers, the profiles that match a
 * rule, either by code-owner pattern or by the same set of approvers. It also builds a filtered
 * list state whose pages come from a batch loader. The second overload of that builder gets its
 * loader and selection resolver from the view model and delegates to the first.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.QualityGateApproval
import circlet.code.api.QualityGateCodeOwner
import circlet.code.api.SuggestedReviewers
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.xFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.xFilteredList

fun GroupedQualityGateCodeOwnersApproval.toApprovalRule(): ApprovalRule =
    ApprovalRule(owners.mapNotNull {
        // Unknown owners map to null, and mapNotNull drops them before the prefix is added, so an
        // owner list that is all Unknown yields a rule with no patterns.
        when (it) {
            is QualityGateCodeOwner.User -> it.profile.resolveOrThrow().username
            is QualityGateCodeOwner.Role -> "@${it.id}"
            is QualityGateCodeOwner.Team -> "@${it.team.resolveOrThrow().name}"
            is QualityGateCodeOwner.Unknown -> null
        }
    }.map { "+:$it" })

// Reviewers suggested for the code owners group that this rule covers
fun mapSuggestedCodeOwners(
    vm: ApprovalRuleVM<GroupedQualityGateCodeOwnersApproval>
): suspend Lifetimed.(SuggestedReviewers?) -> List<Ref<TD_MemberProfile>> = { reviewers ->
    reviewers?.codeOwners?.firstOrNull { vm.rule.patterns.contains(it.pattern) }?.profiles ?: emptyList()
}

// Reviewers suggested for the approval rule with the same set of approvers
fun mapSuggestedReviewers(
    vm: ApprovalRuleVM<QualityGateApproval>
): suspend Lifetimed.(SuggestedReviewers?) -> List<Ref<TD_MemberProfile>> = { reviewers ->
    reviewers?.ruleSuggestions?.firstOrNull { it.approvedBy.toSet() == vm.rule.approvedBy.toSet() }?.profiles
        ?: emptyList()
}

/**
 * Candidates are keyed by profile id, and each page is fetched by handing the matcher's text and
 * the batch info to batchLoader. primaryReviewers must not be empty, because first() is called on
 * every recompute.
 */
fun reviewerSelectorListState(
    lifetime: Lifetime,
    connectionStatusSource: KCircletClient,
    primaryReviewers: ArrayList<Ref<TD_MemberProfile>>,
    extraReviewers: ArrayList<Ref<TD_MemberProfile>>,
    suggestedReviewers: List<Ref<TD_MemberProfile>>,
    batchLoader: suspend (String, BatchInfo) -> Batch<Ref<TD_MemberProfile>>,
    selector: suspend (List<ParticipantSelectorItem?>) -> List<ParticipantSelectorItem?>
) =
    xFilteredList(xFilteredListStateOnFluxBatch(lifetime, connectionStatusSource, keyFn = { it.id }, batchFn = { matcher, info -> batchLoader(matcher.text, info) })) { selectedItems, matcher ->
            // the first primary reviewer is only kept when more than one item is selected
            val localPrimaryReviewers =
                listOfNotNull(primaryReviewers.first().takeIf { selectedItems.size > 1 }) + extraReviewers

            // The reviewer list is copied into a fresh ArrayList. Profiles are used as they are,
            // no rule approvers or code owners are supplied, and required reviewers are not built.
            // The selector's result is stripped of nulls before use.
            toReviewerSelectorItems(matcher, selectedItems, suggestedReviewers, ArrayList(localPrimaryReviewers),
                obtainProfile = { it },
                getApprovalRuleApprovers = { emptyList() },
                getCodeOwnersList = { emptySet() },
                filterSelectedReviewers = { items -> selector(items).filterNotNull() },
                shouldBuildRequiredReviewers = false
            )
        }

/**
 * Binds loading to the view model, so candidate reviewers are searched within
 * vm.projectIdentifier and absences come from vm.resolveSelectedItems.
 */
fun reviewerSelectorListState(
    vm: ApprovalRuleVM<*>,
    lifetime: Lifetime,
    connectionStatusSource: KCircletClient,
    primaryReviewers: ArrayList<Ref<TD_MemberProfile>>,
    extraReviewers: ArrayList<Ref<TD_MemberProfile>>,
    suggestedReviewers: List<Ref<TD_MemberProfile>>
) = reviewerSelectorListState(
    lifetime, connectionStatusSource, primaryReviewers, extraReviewers, suggestedReviewers,
    { text, info -> Batch(null, "", vm.loadApprovalRule(vm.projectIdentifier, text, info).map { it.profile }) },
    { items -> vm.resolveSelectedItems(items.filterNotNull()) }
)
