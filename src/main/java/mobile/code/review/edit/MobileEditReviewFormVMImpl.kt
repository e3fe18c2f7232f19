package mobile.code.review.edit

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
import circlet.platform.api.toOption
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolve
import circlet.platform.client.xPagedListOnFlux
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import mobile.MobileVMCtx
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.combineLoadingAll
import runtime.reactive.loadingProperty
import runtime.reactive.property.map
import runtime.reactive.valueOrNull
import runtime.x.transform

/**
 * Mobile form for editing a code review: it edits title, description, reviewers, authors and, for
 * merge requests, the target branch, then submits them in one editReview call.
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

    private val descriptionProperty = PropertyImpl("")
    private val descriptionEdited = PropertyImpl(false)

    val reviewRecord: Property<CodeReviewRecord> = review.refProperty()

    init {
        Ref(participants.id, participants.arenaId, client.arena).refProperty()
            .map(lifetime) { it.getAuthors().map { it.user } }

        // The description is written once its loaded value arrives, so typing before that can be
        // overwritten.
        launch(CoroutineStart.DEFAULT) {
            val d = vm.description.awaitLoaded()
            // Any non-blank description, loaded or typed, counts as an edit to be submitted
            descriptionProperty.forEach(lifetime) {
                if (it.isNotBlank()) descriptionEdited.value = true
            }
            // The subscription above is set up first, so this assignment already counts: a
            // non-blank loaded description sets descriptionEdited to true.
            descriptionProperty.value = d.description ?: ""
        }
    }

    override val description: MutableProperty<String>
        get() = descriptionProperty

    override val statusProperty: PropertyImpl<Boolean>
        get() = descriptionEdited

    override fun getPossibleAuthors() =
        xPagedListOnFlux(lifetime, client, 0, { it.id }, null, true) { matcher, batch ->
            client.api.asProjects().getProjectMembers(project.value, matcher.text, batch, true)
        }.transform { members, matcher ->
            val committerRefs = committers.value.valueOrNull()?.toSet() ?: emptySet()
            // People already listed as authors are never offered again.
            val currentAuthors = authors.value.toSet()
            // Committers are offered only when their display name matches the query
            val matchedCommitters = committerRefs.filter { ref ->
                val profile = ref.resolve()
                val me = client.api.asMe()
                // The current user's info is fetched again for every committer checked.
                matcher.matches(profile.getDisplayNameForMe(me.getInfo().profile.id, null)) && ref !in currentAuthors
            }
            val committerItems = matchedCommitters.map { ParticipantSelectorItem(it) }
            val memberItems = members.map { ParticipantSelectorItem(it) }
                .filter { it.ref !in committerRefs && it.ref !in currentAuthors }
            memberItems + committerItems
        }

    override suspend fun submit() {
        // A null branchesVm or an unloaded validity passes this check; only an explicit false
        // stops the save.
        if (branchesVm?.isValid?.value == false) {
            val logger: KLogger = CommonEditReviewFormVMImpl.log
            if (logger.isWarnEnabled) {
                logger.warn("Trying to save invalid merge request data")
            }
            return
        }
        val mergeRequest = vm.review.resolve() as? MergeRequestRecord
        val targetBranch = branchesVm?.targetBranch?.value?.head
            ?.takeUnless { it == mergeRequest?.branchPair?.targetBranchName }
        val targetBranchOption = if (targetBranch != null) KOption.of(targetBranch) else KOption.NONE

        val service = client.api.asCodeReviewService()
        val projectId = project.value
        val reviewId = review.toReviewId()
        val titleOption = KOption.of(title.value)
        // An unedited description is still sent, but as an empty string rather than being left
        // out.
        val descriptionOption = KOption.of(descriptionProperty.value.takeIf { descriptionEdited.value } ?: "")
        val ruleReviewers = approvalRules.value?.flatMap { rule ->
            rule.participants.mapNotNull { participant -> participant.value?.let { ReviewerParam(it.id, false) } }
        } ?: emptyList()
        val codeOwnerReviewers = codeOwnersApprovalRules.value?.mapNotNull { rule ->
            rule.participants[0].value?.let { ReviewerParam(it.id, true) }
        } ?: emptyList()
        val extraReviewers = reviewers.value.map { ReviewerParam(it.id, false) }
        // Order is extra reviewers, then code owners, then rule reviewers; duplicates across the
        // three lists are not removed.
        val reviewersOption = KOption.of(extraReviewers + (codeOwnerReviewers + ruleReviewers))
        val authorsOption = KOption.of(authors.value.map { ReviewAuthorParam(it.id) })
        // Changing the target branch reopens the review
        val stateOption = if (targetBranchOption.hasValue) CodeReviewState.Opened.toOption() else KOption.NONE

        service.editReview(
            projectId,
            reviewId,
            titleOption,
            descriptionOption,
            reviewersOption,
            authorsOption,
            targetBranchOption,
            stateOption
        )
        // This runs only if editReview returns; a thrown error skips it.
        vm.onEdited()
    }

    /**
     * Reviewers count as loading while any of these four sources is still loading.
     */
    override val reviewersLoading =
        loadingProperty(combineLoadingAll(listOf(vm.title, qualityGateSettingsAsync, matchedReviewerItemsAsync, committers)))
}
