/*
 * Backs a code review edit form by deriving an editable title, author list and optional reviewer
 * list from the review and its participants. For a merge request it also builds a branch editor,
 * and the editable target branch decides where quality-gate settings are loaded from. Those
 * settings give the approval rules. The rules and the participants go through a server call that
 * places reviewers into quality-gate and code-owner slots, and that placement seeds the per-rule
 * approval view models and the optional reviewers. Adding and removing reviewers edits only the
 * optional list, while the filtering methods pass optional reviewers and filled slots together to
 * the shared reviewer-resolution helpers.
 */
package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.projectsProxy
import circlet.client.api.ProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.api.QualityGateApproval
import circlet.code.api.getAuthors
import circlet.code.api.branchPair
import circlet.code.api.filterUnapproved
import circlet.code.api.groupCodeOwnersApprovals
import circlet.code.api.mergeRules
import circlet.code.api.impl.codeReviewProxy
import circlet.code.api.impl.codeViewInternalProxy
import circlet.code.api.getReviewers
import circlet.code.api.sourceBranchName
import circlet.code.api.targetBranchName
import circlet.code.api.toReviewId
import circlet.code.review.CommitStatusVM
import circlet.code.review.RestrictionItemResolverImpl
import circlet.code.review.ReviewVM
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.CodeOwnerApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.allApprovalRules
import circlet.code.review.reviewerSelector.toReviewerSelectorItems
import circlet.code.review.reviewerSelector.withAbsences
import circlet.code.review.reviewerSelector.resolveReviewers
import circlet.code.review.reviewerSelector.toApprovalRule
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.asProperty
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.MobileVMCtx
import runtime.batch.Batch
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
import runtime.reactive.mapLoading
import runtime.reactive.loadFromProperty
import runtime.reactive.loadValue
import runtime.reactive.loadingPropertyIn
import runtime.reactive.property.mapInit
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.valueOrDefault
import runtime.x.XFilteredListState
import kotlinx.coroutines.CoroutineStart

/**
 * Base form view model over a review of type TReview; participantsRef supplies both the authors
 * and the reviewers that are matched to approval slots.
 */
abstract class CommonEditReviewFormVMImpl<TReview : CodeReviewRecord>(
    ctx: MobileVMCtx,
    val client: KCircletClient,
    val reviewVM: ReviewVM<TReview>,
    val participantsRef: Ref<CodeReviewParticipants>
) : VMBase(ctx), CommonEditReviewFormVM {

    companion object : KLogging()

    /**
     * Non-null only when the review resolves to a MergeRequestRecord. Both branch properties start
     * from the record's branch pair, with a missing head turned into an empty string.
     */
    override val mergeRequestBranches: EditMergeRequestBranchesVMImpl? = (reviewVM.review.resolve() as? MergeRequestRecord)?.let { mergeRequest ->
        val targetBranch = mergeRequest.branchPair.targetBranchInfo?.let { BranchInfo(it.head.orEmpty(), it.ref) }
        /**
         * The same property is handed over as the editable target and as the source of the check
         * loader below, so every target edit reruns that check.
         */
        val targetBranchVm = PropertyImpl(targetBranch)
        EditMergeRequestBranchesVMImpl(
            ctx, client, codeViewInternalProxy(client.api), reviewVM.state, immutableProperty(reviewVM.project),
            immutableProperty(mergeRequest.branchPair.repository),
            targetBranchVm,
            PropertyImpl(mergeRequest.branchPair.sourceBranchInfo?.let { BranchInfo(it.head.orEmpty(), it.ref) }),
            loadFromProperty(targetBranchVm, CoroutineStart.DEFAULT) { where ->
                // the original target branch needs no check
                if (where == null || mergeRequest.branchPair.targetBranchName == where.head) return@loadFromProperty null
                // For a newly chosen target head, calls createReviewFromBranch for the unchanged
                // source branch against that head and keeps the first element, or null when the
                // list is empty.
                codeReviewProxy(client.api).createReviewFromBranch(
                    reviewVM.project.toProjectIdentifier(),
                    mergeRequest.branchPair.repository,
                    mergeRequest.branchPair.sourceBranchName,
                    listOf(where.head)
                ).firstOrNull()
            }
        )
    }

    /**
     * Follows the editable target branch; without a branch editor it flat-maps nullProperty, so
     * the target is null and the result is an immediate Loaded(null).
     */
    val qualityGateSettingsAsync: LoadingProperty<MergeRequestQualityGateSettings?> =
        loadingPropertyIn(
            flatMap<BranchInfo?, LoadingValue<MergeRequestQualityGateSettings?>>(mergeRequestBranches?.targetBranch ?: nullProperty) { target: BranchInfo? ->
                if (target == null) {
                    // A missing target resolves to a loaded null rather than Loading, so
                    // properties combined with this one can still finish loading.
                    immutableProperty(LoadingValue.Loaded<MergeRequestQualityGateSettings?>(null))
                } else {
                    // Re-resolved here because the flat-map lambda runs again on each target
                    // change.
                    val mergeRequest = reviewVM.review.resolve() as? MergeRequestRecord
                    if (mergeRequest != null) {
                        // the current target branch takes its settings from the merge request status
                        if (mergeRequest.branchPair.targetBranchName == target.head)
                            // Mirrors the merge request status, passing Loading and Failure
                            // through unchanged and taking settings from its quality gate when
                            // loaded.
                            cellThatDependsOnLifetime(false) {
                                when (val status = track(reviewVM.mergeRequestStatusLoading)) {
                                    is LoadingValue.Loaded -> LoadingValue.Loaded(status.value?.qualityGate?.settings)
                                    LoadingValue.Loading -> LoadingValue.Loading
                                    is LoadingValue.Failure -> LoadingValue.Failure(status.error)
                                }
                            }
                        else loadValue(CoroutineStart.DEFAULT) {
                            // A target other than the original one has no status yet, so its
                            // settings are fetched for the source branch against the new head.
                            codeReviewProxy(client.api).getQualityGateV2(
                                reviewVM.project.toProjectIdentifier(),
                                mergeRequest.branchPair.repository,
                                mergeRequest.branchPair.sourceBranchName,
                                target.head
                            )
                        }
                    } else immutableProperty(LoadingValue.Loaded<MergeRequestQualityGateSettings?>(null))
                }
            }
        )

    // The suggested reviewers as selector items, as the approval rule views offer them.
    private val suggestedReviewerItems: LoadingProperty<List<ParticipantSelectorItem>> =
        mapLoading(reviewVM.suggestedReviewers) { suggested -> suggested?.allSuggestions.orEmpty().map { ParticipantSelectorItem(it) } }

    /**
     * Plain view of the async settings, with null as the default whenever no loaded value is
     * available.
     */
    val qualityGateSettings: Property<MergeRequestQualityGateSettings?> =
        valueOrDefault(qualityGateSettingsAsync, null)

    // The rules reviewers are matched against, as getMatchedReviewers sends them: code-owner rules,
    // then required approvals; none without quality-gate settings.
    override val approvalRules: Property<List<ApprovalRule>> = map(qualityGateSettings) { settings ->
        val rules = settings?.mergeRules() ?: return@map emptyList()
        groupCodeOwnersApprovals(rules.codeOwnersApprovals.filterUnapproved()).map { it.toApprovalRule() } +
            rules.approvals.map { rule -> ApprovalRule(rule.approvedBy) }
    }

    /**
     * Recomputed whenever the settings change; null unless the review is a merge request and
     * settings are present. The resolver receives this cell's lifetime, so each rebuild gets a
     * fresh one.
     */
    val protectedBranchModel: Property<RestrictionItemResolverImpl?> = cellThatDependsOnLifetime(false) {
        val mergeRequest = reviewVM.review.resolve() as? MergeRequestRecord
        val repository = mergeRequest?.branchPair?.repository

        if (repository != null) {
            val settings = track(qualityGateSettings)
            if (settings != null) {
                RestrictionItemResolverImpl(
                    lifetime, reviewVM.project.resolve(), repository, settings
                )
            } else null
        } else null
    }

    val commitStatusVM: Property<CommitStatusVM?> = reviewVM.commitStatus

    val projectId: Property<ProjectIdentifier.Id> = immutableProperty(reviewVM.project.toProjectIdentifier())
    override val project: Property<ProjectIdentifier> = projectId
    val suggestedReviewers: LoadingProperty<SuggestedReviewers?> = reviewVM.suggestedReviewers
    /**
     * Widens Ref<TReview> to Ref<CodeReviewRecord>; TReview is bounded by CodeReviewRecord.
     */
    @Suppress("UNCHECKED_CAST")
    val review: Ref<CodeReviewRecord> = reviewVM.review as Ref<CodeReviewRecord>
    override val reviewRecord: Ref<CodeReviewRecord> get() = review
    /**
     * Seeded once from the resolved record; later changes to the record do not reach this
     * property.
     */
    override val title: MutableProperty<String> = PropertyImpl(review.resolve().title)
    override val revisions: LoadingProperty<List<RevisionsInReview>> = reviewVM.revisions

    /**
     * projectId is immutable, so the committers are requested once for this review.
     */
    val committers: LoadingProperty<List<Ref<TD_MemberProfile>>> = loadFromProperty(projectId, CoroutineStart.DEFAULT) { id ->
        codeReviewProxy(client.api).getReviewCommitters(id, review.toReviewId())
    }
    override val reviewerProfiles: LoadingProperty<List<Ref<TD_MemberProfile>>?> get() = committers

    /**
     * Writable list that starts empty and takes the author users from each participants value the
     * tracked ref produces.
     */
    val authors: PropertyImpl<List<Ref<TD_MemberProfile>>> =
        mapInit(cellThatDependsOnLifetime(false) {
            track(participantsRef.asProperty()).getAuthors().map { it.user }
        }, emptyList()) { it }

    // The form's editable author list, as the screens read and edit it.
    override val selectedReviewers: PropertyImpl<List<Ref<TD_MemberProfile>>> get() = authors

    /**
     * Recomputed when either the settings or the participants change; the participants are wrapped
     * as Loaded because the ref itself never loads.
     */
    val matchedReviewerItemsAsync: LoadingProperty<List<MatchedReviewer>> = mapLoading(combineLoading(
        qualityGateSettingsAsync,
        cellThatDependsOnLifetime(false) {
            LoadingValue.Loaded(track(participantsRef.asProperty()))
        }
    )) { (settings, participants) -> getMatchedReviewers(participants, settings) }

    /**
     * Writable list seeded from the participants that got no slot, keeping only their user refs.
     */
    override val optionalReviewers: PropertyImpl<List<Ref<TD_MemberProfile>>> =
        mapInit(
            map(valueOrDefault(matchedReviewerItemsAsync, emptyList())) { matchedReviewers ->
                matchedReviewers.filter { it.matchingSlot == null }.map { it.participant }
            },
            emptyList()
        ) { participants -> participants.map { it.user } }

    // Puts reviewers into quality gate and code owner slots; the others stay optional.
    private suspend fun getMatchedReviewers(participants: CodeReviewParticipants, settings: MergeRequestQualityGateSettings?): List<MatchedReviewer> {
        // Resolved again on each call so the check below sees the current record.
        val review = reviewVM.review.resolve()
        // Null exactly when settings are null, as is codeOwnerRules below.
        val approvalRules = settings?.let {
            it.mergeRules().approvals
        }
        val codeOwnerRules = settings?.mergeRules()?.codeOwnersApprovals?.let {
            groupCodeOwnersApprovals(it.filterUnapproved())
        }

        // Without a merge request or settings there is nothing to match against, so every reviewer
        // comes back unslotted.
        if (review !is MergeRequestRecord || approvalRules == null || codeOwnerRules == null)
            return participants.getReviewers().map { MatchedReviewer(it, null) }

        val participantList = participants.getReviewers()

        // The server returns, per user, the rules that user satisfies; associate keeps the last
        // entry if a user appears twice.
        val rulesInParticipants = codeReviewProxy(client.api).updateReviewBranches(
            projectId.value,
            review.branchPair.repository,
            codeOwnerRules.map { it.toApprovalRule() } + approvalRules.map { rule -> ApprovalRule(rule.approvedBy) },
            participantList.map { ProfileIdentifier.Id(it.user.id) }
        ).associate { it.user to it.matchingRules }

        // Each code-owner group gets at most one participant: the first in participant order whose
        // matching rules contain the group's rule. The same participant may fill several groups.
        val participantByCodeOwnersRule = codeOwnerRules.mapNotNull { flowRule ->
            val ruleToResolve = flowRule.toApprovalRule()
            participantList.find { rulesInParticipants[it.user].orEmpty().contains(ruleToResolve) }?.let {
                CodeReviewParticipantCodeOwnerSlot(flowRule.toApprovalRule().approvedBy, "") to it
            }
        }

        // Indexes are assigned before take, so slots run from 0 to minApprovals - 1. Example:
        // minApprovals 2 with three matching participants fills slots 0 and 1, and the third stays
        // unslotted unless another rule takes them.
        val participantsByQualityGateRules = approvalRules.flatMap { rule ->
            participantList.filter { rulesInParticipants[it.user].orEmpty().contains(ApprovalRule(rule.approvedBy)) }.mapIndexed { idx, participant ->
                CodeReviewParticipantQualityGateSlot(rule.approvedBy, idx) to participant
            }.take(rule.minApprovals)
        }

        // A participant placed in several slots appears once per slot here; only participants with
        // no slot at all are added as unmatched.
        val result = participantsByQualityGateRules + participantByCodeOwnersRule
        val matchedParticipants = result.map { it.second }.toSet()
        val unmatched = participantList
            .filter { it !in matchedParticipants }
            .map { MatchedReviewer(it, null) }
        return result.map { MatchedReviewer(it.second, it.first) } + unmatched
    }

    /**
     * Null until the matches have loaded and settings exist; rebuilt, with new approval rule view
     * models, whenever either changes.
     */
    val staticApprovalRules: Property<List<ApprovalRuleVM<QualityGateApproval>>?> = cellThatDependsOnLifetime(false) {
        if (!track(matchedReviewerItemsAsync).isLoaded()) return@cellThatDependsOnLifetime null
        val settings = track(qualityGateSettings) ?: return@cellThatDependsOnLifetime null

        val approvals = settings.mergeRules().approvals

        // This cast depends on the isLoaded check at the top of the cell.
        val matchedReviewers = (track(matchedReviewerItemsAsync) as LoadingValue.Loaded<List<MatchedReviewer>>).value

        // Each rule gets exactly minApprovals entries, null where no participant holds that index.
        // Example: minApprovals 3 with one match gives [user, null, null].
        approvals.map { rule ->
            val mappedReviewers = (0 until rule.minApprovals).map { idx ->
                matchedReviewers.find { it.matchingSlot == CodeReviewParticipantQualityGateSlot(rule.approvedBy, idx) }?.participant?.user
            }
            ApprovalRuleVMImpl(
                lifetime,
                client,
                rule,
                track(projectId),
                suggestedReviewerItems,
                authors,
                mappedReviewers
            )
        }
    }

    /**
     * Same gating as staticApprovalRules; builds one view model per grouped, unapproved code-owner
     * rule.
     */
    val codeOwnerApprovalRules: Property<List<ApprovalRuleVM<GroupedQualityGateCodeOwnersApproval>>?> = cellThatDependsOnLifetime(false) {
        if (!track(matchedReviewerItemsAsync).isLoaded()) return@cellThatDependsOnLifetime null
        val matchedReviewers = (track(matchedReviewerItemsAsync) as LoadingValue.Loaded<List<MatchedReviewer>>).value
        val settings = track(qualityGateSettings) ?: return@cellThatDependsOnLifetime null
        val codeOwnerRules = groupCodeOwnersApprovals(settings.mergeRules().codeOwnersApprovals.filterUnapproved())

        codeOwnerRules.map { rule ->
            val ruleToResolve = rule.toApprovalRule()
            // Finds the participant whose code-owner slot's owners key, wrapped as an
            // ApprovalRule, equals this group's rule; null if none holds it.
            val matchedReviewer = matchedReviewers.find {
                (it.matchingSlot as? CodeReviewParticipantCodeOwnerSlot)?.owners?.let { key -> ApprovalRule(key) } == ruleToResolve
            }?.participant?.user
            CodeOwnerApprovalRuleVMImpl(
                lifetime,
                client,
                rule,
                track(projectId),
                suggestedReviewerItems,
                authors,
                matchedReviewer
            )
        }
    }

    /**
     * Read by filterReviewers to collect the users already placed in rule slots.
     */
    val approvalRuleVMs = allApprovalRules(this)

    /**
     * Builds one combined loading property over revisions, settings, matched reviewers and
     * committers for the form's lifetime.
     */
    init {
        loadingPropertyIn(
            combineLoading(listOf(reviewVM.revisions, qualityGateSettingsAsync, matchedReviewerItemsAsync, committers))
        )
    }

    /**
     * Appends without checking for duplicates, so adding a listed reviewer lists them twice.
     */
    override suspend fun addReviewer(reviewer: Ref<TD_MemberProfile>) {
        optionalReviewers.value = optionalReviewers.value + reviewer
    }

    /**
     * Compares by id and drops every copy of the reviewer.
     */
    override suspend fun removeReviewer(reviewer: Ref<TD_MemberProfile>) {
        optionalReviewers.value = optionalReviewers.value.filter { it.id != reviewer.id }
    }

    suspend fun filterReviewers(
        origReviewers: List<Ref<TD_MemberProfile>>,
        m: PatternMatcher,
        matches: (Ref<TD_MemberProfile>, PatternMatcher) -> Boolean
    ): List<Ref<TD_MemberProfile>> {
        // Collects every filled slot across all approval rule view models, skipping empty slots;
        // empty when those view models are not built yet.
        val mappedRules = approvalRuleVMs.value?.flatMap { rule -> rule.reviewerSlots.mapNotNull { it.value } }.orEmpty()

        // Passes optional reviewers plus slot holders as the already-chosen list given to
        // resolveReviewers.
        return resolveReviewers(origReviewers, m, matches, suggestedReviewers, optionalReviewers.value + mappedRules)
    }

    /**
     * The dropdown draws candidates from possible-reviewer search and from members who can view
     * the project. The member batch is cast to member-profile refs, and absences are added to the
     * resulting reviewers.
     */
    override fun filterReviewers(itemsLifetime: LifetimeSource): XFilteredListState<ParticipantSelectorItem> =
        getOptionalReviewersDropdownListState(
            itemsLifetime,
            client,
            review,
            codeReviewProxy(client.api)::findPossibleReviewers,
            { batch, project, term, meOnTop ->
                @Suppress("UNCHECKED_CAST")
                (projectsProxy(client.api).getMembersWhoCanViewProject(project, term, batch, meOnTop) as Batch<Ref<TD_MemberProfile>>)
            }
        ) { reviewers -> withAbsences(client, reviewers) }

    /**
     * Hands over a copy of the optional reviewers, so later edits to the property do not change
     * the list used for this computation.
     */
    override suspend fun computeReviewerSelectorItems(
        data: List<PossibleReviewer>,
        matcher: PatternMatcher,
        filterSelectedReviewers: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>,
    ): List<ParticipantSelectorItem> =
        data.toReviewerSelectorItems(matcher, filterSelectedReviewers, suggestedReviewers, ArrayList(optionalReviewers.value))
}
