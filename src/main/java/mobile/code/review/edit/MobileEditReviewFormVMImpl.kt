/*
 * Provides the mobile form for editing an existing code review on top of the shared edit form. It
 * covers the title, description, reviewers, authors and merge request target branch. A coroutine
 * loads the review's current description into a local property and flags it as edited once it
 * holds non-blank text, and submit reads that flag to decide whether to send it. The participant
 * picker merges project members, fetched in batches for the query text, with matching committers,
 * and leaves out current authors. Submit gathers every reviewer slot and optional reviewer into
 * one update call, then refreshes the review view model.
 */
package mobile.code.review.edit

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForMe
import circlet.client.api.impl.asMe
import circlet.client.api.impl.asProjects
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewerParam
import circlet.code.api.branchPair
import circlet.code.api.getAuthors
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.targetBranchName
import circlet.code.api.toReviewId
import circlet.code.review.ReviewVM
import circlet.code.review.edit.CommonEditReviewFormVMImpl
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import mobile.MobileVMCtx
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.awaitFirst
import runtime.reactive.combineLoadingAll
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapLoading
import runtime.reactive.property.map
import runtime.reactive.valueOrNull
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

/**
 * Mobile edit form for a review; the participants record supplies the ref passed to the base form.
 */
open class MobileEditReviewFormVMImpl<TReview : CodeReviewRecord>(
    ctx: MobileVMCtx,
    client: KCircletClient,
    vm: ReviewVM<TReview>,
    participants: CodeReviewParticipants
) : CommonEditReviewFormVMImpl<TReview>(ctx, client, vm, Ref(participants.id, participants.arenaId, client.arena)),
    MobileEditReviewFormVM {

    init {
        val isMergeRequest = vm.review.resolve() is MergeRequestRecord
    }

    /**
     * Starts empty and holds the loaded description once the coroutine below has awaited it.
     */
    private val descriptionProperty = PropertyImpl("")
    /**
     * Starts false, is set only to true in this class and is never reset, so one non-blank value
     * keeps the description in every later submit.
     */
    private val descriptionEdited = PropertyImpl(false)

    init {
        Ref<CodeReviewParticipants>(participants.id, participants.arenaId, client.arena).refProperty()
            .map(lifetime) { it.getAuthors().map { it.user } }

        // The listener is registered before the loaded value is assigned, so a loaded non-blank
        // description already sets the flag. For example, loaded "Fix crash" gives true at once,
        // while a null description becomes "" and leaves the flag false until the user types.
        launch(start = CoroutineStart.DEFAULT) {
            val d = vm.description.awaitLoaded(lifetime).description
            // Any non-blank description, loaded or typed, counts as an edit to be submitted
            descriptionProperty.forEach(lifetime) {
                if (it.isNotBlank()) descriptionEdited.value = true
            }
            descriptionProperty.value = d ?: ""
        }
    }

    override val description: MutableProperty<String>
        get() = descriptionProperty

    override val statusProperty: PropertyImpl<Boolean>
        get() = descriptionEdited

    /**
     * Each read of this getter builds a new list state, which searches members of the current
     * project by the matcher text in batches keyed by member id.
     */
    override val filteredItems: XFilteredListState<ParticipantSelectorItem>
        get() = xFilteredList(xFilteredListStateOnFluxBatch(lifetime, client, 0, { it.id }, null, true) { matcher, batch ->
            client.api.asProjects().getProjectMembers(project.value, matcher.text, batch, true)
        }) { members, matcher ->
            val committerRefs = committers.value.valueOrNull()?.toSet() ?: emptySet()
            // Current authors are excluded from both the committer and the member results.
            val currentAuthors = authors.value.toSet()
            // Committers are offered only when their display name matches the query
            val matchedCommitters = committerRefs.filter { ref ->
                val profile = ref.resolve()
                val me = client.api.asMe()
                matcher.matches(profile.getDisplayNameForMe(me.getMeInfo()!!.profile.id, null)) && ref !in currentAuthors
            }
            val committerItems = matchedCommitters.map { ParticipantSelectorItem(it) }
            // Members who are also committers are dropped here, so each committer appears once, in
            // the committer part placed after the members.
            val memberItems = members.map { ParticipantSelectorItem(it) }
                .filter { it.profile !in committerRefs && it.profile !in currentAuthors }
            memberItems + committerItems
        }

    override suspend fun submit() {
        // A known invalid branch pair stops the submit with a warning. A null branch model or
        // unknown validity lets it proceed.
        if (mergeRequestBranches?.valid?.value == false) {
            val logger: KLogger = CommonEditReviewFormVMImpl.log
            if (logger.isWarnEnabled) {
                logger.warn("Trying to save invalid merge request data")
            }
            return
        }
        val mergeRequest = reviewVM.review.resolve() as? MergeRequestRecord
        // The target branch is sent only when it differs from the current one. With current
        // "main", picking "main" gives None, while picking "release" sends "release" and also
        // reopens the review.
        val targetBranch = mergeRequestBranches?.targetBranch?.value?.head
            ?.takeUnless { it == mergeRequest?.branchPair?.targetBranchName }
        val targetBranchOption = if (targetBranch != null) KOption.of(targetBranch) else KOption.None

        val service = client.api.asCodeReviewService()
        val projectId = project.value
        val reviewId = review.toReviewId()
        val titleOption = KOption.of(title.value)
        // An unedited description is left out rather than being sent.
        val descriptionOption = if (descriptionEdited.value) KOption.of(descriptionProperty.value) else KOption.None
        // Each filled slot of each approval rule becomes a reviewer that is not flagged as a code
        // owner. Empty slots are skipped.
        val ruleReviewers = approvalRuleVMs.value?.flatMap { rule ->
            rule.reviewerSlots.mapNotNull { participant -> participant.value?.let { ReviewerParam(it.id, false) } }
        } ?: emptyList()
        // Code owner rules contribute only their first slot, flagged as code owner.
        val codeOwnerReviewers = codeOwnerApprovalRules.value?.mapNotNull { rule ->
            rule.reviewerSlots[0].value?.let { ReviewerParam(it.id, true) }
        } ?: emptyList()
        val extraReviewers = optionalReviewers.value.map { ReviewerParam(it.id, false) }
        // The list is ordered optional reviewers, then code owners, then rule reviewers, and no
        // duplicates are removed.
        val reviewersOption = KOption.of(extraReviewers + (codeOwnerReviewers + ruleReviewers))
        val authorsOption = KOption.of(authors.value.map { ReviewAuthorParam(it.id) })
        // Changing the target branch reopens the review
        val stateOption = if (targetBranchOption.hasValue) KOption.of(CodeReviewState.Opened) else KOption.None

        service.updateReviewOptions(
            projectId,
            reviewId,
            titleOption,
            descriptionOption,
            reviewersOption,
            authorsOption,
            targetBranchOption,
            stateOption
        )
        // Runs after the update call returns, so the review reflects the saved changes.
        reviewVM.refresh()
    }

    /**
     * Loads only after the title, quality gate settings, matched reviewer items and committers
     * have all loaded, then yields the current optional reviewers.
     */
    override val reviewersLoading: LoadingPropertyImpl<List<Ref<TD_MemberProfile>>> =
        loadingPropertyIn(mapLoading(combineLoadingAll(listOf(reviewVM.titleLoading, qualityGateSettingsAsync, matchedReviewerItemsAsync, committers))) { optionalReviewers.value })
}
