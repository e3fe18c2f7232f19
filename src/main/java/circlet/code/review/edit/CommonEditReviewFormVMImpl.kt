package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.projectsProxy
import circlet.client.api.toProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.api.approvalSettings
import circlet.code.api.authors
import circlet.code.api.branchPair
import circlet.code.api.flattenApprovals
import circlet.code.api.groupApprovals
import circlet.code.api.impl.codeReviewProxy
import circlet.code.api.impl.codeViewInternalProxy
import circlet.code.api.reviewers
import circlet.code.api.sourceBranchName
import circlet.code.api.targetBranchName
import circlet.code.api.toReviewIdentifier
import circlet.code.review.CommitStatusVM
import circlet.code.review.RestrictionItemResolverImpl
import circlet.code.review.ReviewVM
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.CodeOwnerApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.allApprovalRules
import circlet.code.review.reviewerSelector.loadReviewerItems
import circlet.code.review.reviewerSelector.resolveReviewers
import circlet.code.review.reviewerSelector.toApprovalRule
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.toProperty
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.MobileVMCtx
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.cellThatDependsOnLifetime
import runtime.reactive.combineLoading
import runtime.reactive.immutableProperty
import runtime.reactive.isLoaded
import runtime.reactive.loadingProperty
import runtime.reactive.mapInit
import runtime.reactive.mapLoadingAsync
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.valueOrDefault
import libraries.async.mapAsync

abstract class CommonEditReviewFormVMImpl<out TReview : CodeReviewRecord>(
    ctx: MobileVMCtx,
    val client: KCircletClient,
    val reviewVM: ReviewVM<TReview>,
    val participantsRef: Ref<CodeReviewParticipants>
) : VMBase(ctx), CommonEditReviewFormVM {

    companion object : KLogging()

    /**
     * Set only for merge requests; for other reviews it is null and no branch editing is offered.
     */
    override val mergeRequestBranchesVM: EditMergeRequestBranchesVMImpl? = (reviewVM.review.resolve() as? MergeRequestRecord)?.let { mergeRequest ->
        val targetBranch = mergeRequest.branchPair().target?.let { BranchInfo(it.name.orEmpty(), it.ref) }
        val targetBranchVm = PropertyImpl(targetBranch)
        EditMergeRequestBranchesVMImpl(
            ctx, client, codeViewInternalProxy(client.api), reviewVM.state, immutableProperty(reviewVM.project),
            immutableProperty(mergeRequest.branchPair().repository),
            targetBranchVm,
            PropertyImpl(mergeRequest.branchPair().source?.let { BranchInfo(it.name.orEmpty(), it.ref) }),
            mapAsync(targetBranchVm) { where ->
                // the original target branch needs no check
                if (mergeRequest.branchPair().targetBranchName() == where!!.name) return@mapAsync null
                codeReviewProxy(client.api).validateMergeTarget(
                    reviewVM.project.toProjectIdentifier(),
                    mergeRequest.branchPair().repository,
                    where.name,
                    listOf(mergeRequest.branchPair().sourceBranchName())
                ).firstOrNull()
            }
        )
    }

    val qualityGateSettingsAsync: LoadingProperty<MergeRequestQualityGateSettings?> =
        loadingProperty(
            flatMap(mergeRequestBranchesVM?.targetBranch ?: nullProperty) { target: BranchInfo? ->
                if (target == null) {
                    // With no target branch, which includes reviews that are not merge requests,
                    // settings load at once as null.
                    immutableProperty(LoadingValue.Loaded<MergeRequestQualityGateSettings?>(null))
                } else {
                    val mergeRequest = reviewVM.review.resolve() as? MergeRequestRecord
                    if (mergeRequest != null) {
                        // the current target branch takes its settings from the merge request status
                        if (mergeRequest.branchPair().target?.name == target.name)
                            cellThatDependsOnLifetime(false) {
                                when (val status = track(reviewVM.mergeRequestStatus)) {
                                    is LoadingValue.Loaded -> LoadingValue.Loaded(status.value?.qualityGate?.settings)
                                    LoadingValue.Loading -> LoadingValue.Loading
                                    is LoadingValue.Failure -> LoadingValue.Failure(status.error)
                                }
                            }
                        else loadAsync(this) {
                            codeReviewProxy(client.api).getQualityGateSettings(
                                reviewVM.project.toProjectIdentifier(),
                                mergeRequest.branchPair().repository,
                                mergeRequest.branchPair().sourceBranchName(),
                                target.name
                            )
                        }
                    } else immutableProperty(LoadingValue.Loaded<MergeRequestQualityGateSettings?>(null))
                }
            }
        )

    val qualityGateSettings: Property<MergeRequestQualityGateSettings?> =
        valueOrDefault(qualityGateSettingsAsync, null)

    val protectedBranchModel: Property<RestrictionItemResolverImpl?> = cellThatDependsOnLifetime(false) {
        val mergeRequest = reviewVM.review.resolve() as? MergeRequestRecord
        val repository = mergeRequest?.branchPair()?.repository

        if (repository != null) {
            val settings = track(qualityGateSettings)
            // No quality gate settings means no protected branch model, even when a repository is
            // known.
            if (settings != null) {
                RestrictionItemResolverImpl(
                    lifetime, reviewVM.project.resolve(), repository, settings
                )
            } else null
        } else null
    }

    val commitStatusVM: Property<CommitStatusVM?> = reviewVM.commitStatusVM

    init {
        valueOrDefault(reviewVM.detailsAsync, null)
    }

    override val projectId: Property<ProjectIdentifier.Id> = immutableProperty(reviewVM.project.toProjectIdentifier())
    override val project = immutableProperty(reviewVM.project)
    val suggestedReviewers: LoadingProperty<SuggestedReviewers> = reviewVM.suggestedReviewers
    override val review: Ref<CodeReviewRecord> = reviewVM.review
    override val title: MutableProperty<String> = PropertyImpl(review.resolve().title)
    override val revisions: LoadingProperty<List<RevisionsInReview>> = reviewVM.revisions

    override val committers: LoadingProperty<List<Ref<TD_MemberProfile>>> = mapAsync(projectId) { id ->
        codeReviewProxy(client.api).getCommitters(id, review.toReviewIdentifier())
    }

    override val authors: PropertyImpl<List<Ref<TD_MemberProfile>>> =
        mapInit(cellThatDependsOnLifetime(false) {
            // Authors follow the participants ref, and mapInit lets the list be edited locally
            // from that starting value.
            track(participantsRef.toProperty()).authors().map { it.user }
        }) { it }

    val matchedReviewerItemsAsync: LoadingProperty<List<MatchedReviewer>> = mapLoadingAsync(
        qualityGateSettingsAsync,
        cellThatDependsOnLifetime(false) {
            LoadingValue.Loaded(track(participantsRef.toProperty()))
        }
    ) { settings, participants -> getMatchedReviewers(participants, settings) }

    /**
     * Optional reviewers are the matched reviewers left without a slot, kept as editable user
     * refs.
     */
    override val optionalReviewers: PropertyImpl<List<Ref<TD_MemberProfile>>> =
        mapInit(
            map(valueOrDefault(matchedReviewerItemsAsync, emptyList())) { matchedReviewers ->
                matchedReviewers.filter { it.slot == null }.map { it.participant }
            }
        ) { participants -> participants.map { it.user } }

    // Puts reviewers into quality gate and code owner slots; the others stay optional.
    private suspend fun getMatchedReviewers(participants: CodeReviewParticipants, settings: MergeRequestQualityGateSettings?): List<MatchedReviewer> {
        val review = reviewVM.review.resolve()
        val approvalRules = settings?.let {
            it.approvalSettings().requiredApprovals
        }
        val codeOwnerRules = settings?.approvalSettings()?.codeOwnerApprovals?.let {
            it.flattenApprovals().groupApprovals()
        }

        // Without a merge request, or without both required-approval and code-owner settings,
        // every reviewer stays unslotted; e.g. a plain review with three reviewers gives three
        // MatchedReviewer entries whose slot is null.
        if (review !is MergeRequestRecord || approvalRules == null || codeOwnerRules == null)
            return participants.reviewers().map { MatchedReviewer(it, null) }

        val participantList = participants.reviewers()

        // One server call checks every reviewer against all code-owner and required-approval rules
        // at once; the result is keyed by profile so each rule can look up its reviewers.
        val rulesInParticipants = codeReviewProxy(client.api).getReviewersMatchingApprovalRules(
            project.value.toProjectIdentifier(),
            review.branchPair().repository,
            codeOwnerRules.map { it.toApprovalRule() } + approvalRules.map { rule -> ApprovalRule(rule.key) },
            participantList.map { it.user.toProfileIdentifier() }
        ).associate { it.profile to it.rules }

        // Each grouped code-owner rule gets only the first reviewer that satisfies it, so a rule
        // never fills more than one slot.
        val participantByCodeOwnersRule = codeOwnerRules.mapNotNull { flowRule ->
            val ruleToResolve = flowRule.toApprovalRule()
            participantList.find { rulesInParticipants[it.user].orEmpty().contains(ruleToResolve) }?.let {
                CodeReviewParticipantCodeOwnerSlot(flowRule.toApprovalRule().key, "") to it
            }
        }

        // Each approval rule takes at most approvalsCount of the reviewers that satisfy it,
        // numbered from 0 in participant order; e.g. a rule needing 2 approvals matched by 3
        // reviewers fills slots 0 and 1 and leaves the third free for other rules or optional.
        val participantsByQualityGateRules = approvalRules.flatMap { rule ->
            participantList.filter { rulesInParticipants[it.user].orEmpty().contains(ApprovalRule(rule.key)) }.mapIndexed { idx, participant ->
                CodeReviewParticipantQualityGateSlot(idx, rule.key) to participant
            }.take(rule.approvalsCount)
        }

        // Quality-gate slots come before code-owner slots; a reviewer matched by both appears in
        // both, and the set below keeps them out of the optional list.
        val result = participantsByQualityGateRules + participantByCodeOwnersRule
        val matchedParticipants = result.map { it.second }.toSet()
        // Reviewers not placed in any slot keep their participant order and are returned after the
        // slotted ones.
        val unmatched = participantList
            .filter { it !in matchedParticipants }
            .map { MatchedReviewer(it, null) }
        return result.map { MatchedReviewer(it.second, it.first) } + unmatched
    }

    val staticApprovalRules: Property<List<ApprovalRuleVMImpl>?> = cellThatDependsOnLifetime(false) {
        if (!track(matchedReviewerItemsAsync).isLoaded) return@cellThatDependsOnLifetime null
        val settings = track(qualityGateSettings) ?: return@cellThatDependsOnLifetime null

        val approvals = settings.approvalSettings().requiredApprovals ?: return@cellThatDependsOnLifetime null

        // The cast holds because the isLoaded check above returned early for any other state.
        val matchedReviewers = (track(matchedReviewerItemsAsync) as LoadingValue.Loaded<List<MatchedReviewer>>).value

        // Each rule yields exactly approvalsCount entries, with null where no reviewer fills that
        // slot index, so the rule view always shows a fixed number of places.
        approvals.map { rule ->
            val mappedReviewers = (0 until rule.approvalsCount).map { idx ->
                matchedReviewers.find { it.slot == CodeReviewParticipantQualityGateSlot(idx, rule.key) }?.participant?.user
            }
            ApprovalRuleVMImpl(
                lifetime,
                client,
                rule,
                track(projectId),
                suggestedReviewers,
                authors,
                mappedReviewers
            )
        }
    }

    val codeOwnerApprovalRules: Property<List<ApprovalRuleVM<GroupedQualityGateCodeOwnersApproval>>?> = cellThatDependsOnLifetime(false) {
        // Returns null until matching has loaded, so rule views are never built from a partial
        // reviewer list.
        if (!track(matchedReviewerItemsAsync).isLoaded) return@cellThatDependsOnLifetime null
        val matchedReviewers = (track(matchedReviewerItemsAsync) as LoadingValue.Loaded<List<MatchedReviewer>>).value
        val settings = track(qualityGateSettings) ?: return@cellThatDependsOnLifetime null
        val codeOwnerRules = settings.approvalSettings().codeOwnerApprovals.flattenApprovals().groupApprovals()

        codeOwnerRules.map { rule ->
            val ruleToResolve = rule.toApprovalRule()
            // A code-owner rule is matched to its reviewer by turning the slot key back into an
            // ApprovalRule and comparing it with the rule's own.
            val matchedReviewer = matchedReviewers.find {
                (it.slot as? CodeReviewParticipantCodeOwnerSlot)?.key?.let { key -> ApprovalRule(key) } == ruleToResolve
            }?.participant?.user
            CodeOwnerApprovalRuleVMImpl(
                lifetime,
                client,
                rule,
                track(projectId),
                suggestedReviewers,
                authors,
                matchedReviewer
            )
        }
    }

    val approvalRuleVMs = allApprovalRules(this)

    init {
        // Combines content, settings, matching and committers into one loading state for the form.
        loadingProperty(
            combineLoading(listOf(reviewVM.contentAsync, qualityGateSettingsAsync, matchedReviewerItemsAsync, committers))
        )
    }

    override suspend fun addReviewer(reviewer: Ref<TD_MemberProfile>) {
        // Adding does not check for duplicates; the same member added twice appears twice.
        optionalReviewers.value = optionalReviewers.value + reviewer
    }

    override suspend fun removeReviewer(reviewer: Ref<TD_MemberProfile>) {
        // Removal compares by id, so every entry for that member is dropped.
        optionalReviewers.value = optionalReviewers.value.filter { it.id != reviewer.id }
    }

    override suspend fun filterReviewers(
        origReviewers: List<Ref<TD_MemberProfile>>,
        m: PatternMatcher,
        matches: (Ref<TD_MemberProfile>, PatternMatcher) -> Boolean
    ): List<Ref<TD_MemberProfile>> {
        // Reviewers already placed in rule slots are passed along with the optional ones so search
        // results can take them into account.
        val mappedRules = approvalRuleVMs.value?.flatMap { rule -> rule.reviewers.mapNotNull { it.value } }.orEmpty()

        return resolveReviewers(origReviewers, m, matches, suggestedReviewers, optionalReviewers.value + mappedRules)
    }

    override fun getOptionalReviewersDropdownListState(lifetime: LifetimeSource) =
        getOptionalReviewersDropdownListState(
            lifetime,
            client,
            review,
            codeReviewProxy(client.api)::getPossibleReviewersForMergeRequestV2,
            projectsProxy(client.api)::getMembersWhoCanViewProject
        ) { reviewers -> loadReviewerItems(client, reviewers) }
}
