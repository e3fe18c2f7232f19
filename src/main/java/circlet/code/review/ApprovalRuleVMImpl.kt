/*
 * View model for one approval rule on a merge request: it intersects the users the rule maps to in
 * ruleToUsers with the review's current reviewers, and derives from that list how many approvals
 * are still missing and how many were given. It also builds the reviewer selector, whose search
 * goes to the code review service's findApprovers for this rule. addReviewer sets pendingReviewer,
 * calls the service, reloads ruleToUsers and then clears pendingReviewer; removeReviewer only
 * calls the service.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getRefProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getAuthors
import circlet.code.api.getReviewers
import circlet.code.api.toReviewId
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.reviewerSelectorListState
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveRefsOrFetch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.IVMBase
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.derived
import runtime.reactive.lastLoadedOrDefault
import runtime.reactive.valueOrNull
import runtime.reactive.reloadLoadingValue
import runtime.x.XFilteredListState
import runtime.reactive.derivedLoading

internal class ApprovalRuleVMImpl(
    lifetime: Lifetime,
    parentVM: IVMBase,
    val client: KCircletClient,
    val featureFlags: FeatureFlagsVm,
    private val rule: ApprovalRule,
    private val notifyParticipants: Boolean,
    internal val requiredReviewersCount: Int,
    private val project: Ref<PR_Project>,
    private val mergeRequest: Ref<MergeRequestRecord>,
    private val ruleToUsers: LoadingProperty<Map<ApprovalRule, Set<Ref<TD_MemberProfile>>>>,
    private val reviewParticipants: Property<CodeReviewParticipants>,
    private val selectedUserRefs: LifetimedLoadingPropertyImpl<List<Ref<TD_MemberProfile>>>
) : VMBase(lifetime, parentVM), ApprovalRuleBaseVM {
    // Reviewer being added right now; kept out of the matching reviewers until the request completes
    val pendingReviewer = PropertyImpl<Ref<TD_MemberProfile>?>(null)

    /**
     * If ruleToUsers has no entry for this rule, the set is empty and so is the list. Kept
     * reviewers are ordered by lastUpdated ascending, and each status is computed against the full
     * participant set and the current merge request.
     */
    val matchingReviewers: LifetimedLoadingProperty<List<ReviewParticipantVM.Participant>> =
        derivedLoading {
            val ruleReviewers = loadedValue(ruleToUsers)[rule] ?: emptySet()
            val prParticipants = read(reviewParticipants)
            val mr = read(mergeRequest.refProperty())
            prParticipants.getReviewers()
                .filter { it.user in ruleReviewers && it.user != read(pendingReviewer) }
                .sortedBy { it.lastUpdated }
                .map { ReviewParticipantVM.Participant(it.user, it.computeParticipantStatus(prParticipants, mr), it.role) }
        }

    /**
     * The result is a factory, not a list: authors and reviewers are read from
     * reviewParticipants.value each time the factory runs, so only selectedUserRefs is read in the
     * derived block.
     */
    override val participantFilter: Property<(Lifetimed) -> XFilteredListState<ParticipantSelectorItem>> =
        derived(false) {
            // An unloaded or failed selection counts as no selected users.
            val selectedUsers = read(selectedUserRefs).valueOrNull() ?: emptyList()
            val state: Lifetimed.() -> XFilteredListState<ParticipantSelectorItem> = {
                val existingReviewerRefs = ArrayList(reviewParticipants.value.getAuthors().map { it.user })
                val existingParticipants = ArrayList(reviewParticipants.value.getReviewers().map { it.user })
                reviewerSelectorListState(lifetime, client, existingReviewerRefs, existingParticipants,
                    selectedUsers,
                    { query, batchInfo ->
                        client.api.asCodeReviewService().findApprovers(project.toProjectIdentifier(), rule, query, batchInfo)
                    },
                    { distinctRes ->
                        val profiles = distinctRes.mapNotNull { it?.profile }
                        // Absences for every non-null profile in the batch are resolved in one
                        // call, keyed by profile id.
                        val absences = client.arenaManager.resolveRefsOrFetch(false) {
                            profiles.associate { it.id to resolve(it, ProfileAbsencesRecord::class) }
                        }
                        // Null entries stay null, and a profile with no resolved absence gets a
                        // null absences value.
                        distinctRes.map { it?.copy(absences = absences[it.profile.id]) }
                    }
                )
            }
            state
        }

    /**
     * The count is clamped at zero: with 2 required and 3 matching, 2 - 3 = -1 becomes 0. Until
     * matchingReviewers loads, the value is 0.
     */
    val remainingRequiredReviewers: PropertyImpl<Int> = lastLoadedOrDefault(derivedLoading {
        val remainingReviewers = requiredReviewersCount - loadedValue(matchingReviewers).size
        if (remainingReviewers < 0) 0 else remainingReviewers
    }, 0)

    /**
     * Only the three accepted statuses count; every other status adds nothing, and the value is 0
     * until loaded.
     */
    val acceptedReviewers: PropertyImpl<Int> = lastLoadedOrDefault(derivedLoading {
        loadedValue(matchingReviewers).count {
            when (it.status) {
                ReviewParticipantStatus.REVIEWER_ACCEPTED,
                ReviewParticipantStatus.REVIEWER_ACCEPTED_FOREVER,
                ReviewParticipantStatus.REVIEWER_ACCEPTED_OWNED_FILES -> true
                else -> false
            }
        }
    }, 0)

    override val requiredApprovals: Int
        get() = requiredReviewersCount

    override val participants: LifetimedLoadingProperty<List<ReviewParticipantVM.Participant>>
        get() = matchingReviewers
    /**
     * selectedReviewers reports the accepted count, not the number of reviewers picked.
     */
    override val selectedReviewers: Property<Int>
        get() = acceptedReviewers
    /**
     * approvalState reports the clamped number of reviewers still required.
     */
    override val approvalState: Property<Int>
        get() = remainingRequiredReviewers
    override val loadingState: LifetimedLoadingProperty<*>
        get() = matchingReviewers

    /**
     * Unlike addReviewer, this neither sets pendingReviewer nor reloads ruleToUsers.
     */
    override suspend fun removeReviewer(pr: Ref<TD_MemberProfile>) {
        client.api.asCodeReviewService().removeReviewParticipant(
            project.toProjectIdentifier(),
            mergeRequest.toReviewId(),
            pr.getRefProfileIdentifier(),
            CodeReviewParticipantRole.Reviewer
        )
    }

    override suspend fun addReviewer(pr: Ref<TD_MemberProfile>) {
        pendingReviewer.value = pr
        try {
            client.api.asCodeReviewService().addReviewParticipant(
                project.toProjectIdentifier(),
                mergeRequest.toReviewId(),
                pr.getRefProfileIdentifier(),
                CodeReviewParticipantRole.Reviewer,
                notifyParticipants
            )
            // Reloading happens only after the add call returns, so matchingReviewers is
            // recomputed against the refreshed rule-to-user mapping.
            ruleToUsers.reloadLoadingValue()
        } finally {
            // Cleared in finally so a failed add does not leave the user hidden from
            // matchingReviewers.
            pendingReviewer.value = null
        }
    }
}
