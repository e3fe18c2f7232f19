/*
 * Builds the action models of a code review screen for the current user. Once the review's
 * participants load, a participant view model is made from them. That view model supplies the
 * reviewer and author action lists, whose executable actions run through execute. Separately, the
 * review's merge button, where present, yields a merge action and a dry-run action. execute
 * reports progress to the handler as Loading, then the given success state or Failure.
 */
package mobile.code.review

import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewProfileSettings
import circlet.code.api.CodeReviewRecord
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.AuthorAction
import circlet.code.review.ReviewParticipantVM
import circlet.code.review.ReviewParticipantVMImpl
import circlet.code.review.ReviewVM
import circlet.code.review.ReviewerAction
import circlet.platform.api.Ref
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.launchWithLifetime
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.code.review.model.MobileReviewActionState
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewUserAction
import runtime.reactive.LifetimedLoadingProperty

/**
 * What the current user may do on a review: the author's and reviewer's turn actions, and the
 * merge actions of a merge request. Results go to the handler.
 */
class MobileReviewActionsVM(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    val reviewVM: ReviewVM<*>,
    val handler: Handler
) : MobileVMBase(vmCtx, workspace) {

    /**
     * Callbacks of the actions; each defaults to doing nothing.
     */
    abstract class Handler {
        open fun onSafeMergeToggled(toggle: Boolean) {}
        /**
         * Receives Loading when an action starts, then either the success state passed to execute
         * or Failure with the thrown error.
         */
        open fun setState(state: MobileReviewActionState) {}
        open fun cancelSafeMergeDialog(toggle: Boolean) {}
        open fun onDryRunRequested() {}
    }

    /**
     * Null until the review's participants have loaded; each recomputation builds a new
     * participant view model bound to that loading's lifetime.
     */
    private val participantVM: LifetimedLoadingProperty<ReviewParticipantVM?> = createLoadingProperty { loading ->
        val participants = loading.readLoadedValue(reviewVM.participantsLoading) ?: return@createLoadingProperty null
        // review is typed through the star-projected ReviewVM, so the cast to a code review
        // reference is unchecked.
        @Suppress("UNCHECKED_CAST")
        val review = reviewVM.review as Ref<CodeReviewRecord>
        val me = workspace.me.value
        ReviewParticipantVMImpl(
            loading.lifetime,
            review,
            participants,
            Ref(me.id, me.arenaId, workspace.client.arenaManager),
            review.toExtRef(CodeReviewPendingMessageCounter::class),
            workspace.client.apiService.asCodeReviewService(),
            reviewVM.featureFlags,
            reviewVM.apiVersions,
            reviewVM.profileSettings
        )
    }

    /**
     * The user's accept-forever profile setting; it is null until set, and the reviewer model then
     * reads it as false.
     */
    private val acceptForever = reviewVM.profileSettings.mutablePropertyFor(CodeReviewProfileSettings.acceptForeverSetting, null)

    val userActionsAsync: LifetimedLoadingProperty<MobileReviewActionsModel?> = createLoadingProperty { loading ->
        val participantVM = loading.readLoadedValue(participantVM) ?: return@createLoadingProperty null
        val meParticipant = loading.read(participantVM.currentParticipant)
        val pending = loading.read(participantVM.pendingMessageCount)
        // Only participants with the Reviewer role count; for example, an author and two reviewers
        // give 2.
        val reviewersCount = loading.read(participantVM.participants).count { it.role == CodeReviewParticipantRole.Reviewer }
        MobileReviewActionsModel.User(
            reviewerActions = MobileReviewUserAction.Reviewer(
                loading.read(participantVM.reviewerActions),
                pending,
                meParticipant,
                loading.read(acceptForever) as Boolean? ?: false
            ) { action ->
                if (action is ReviewerAction.Executable)
                    // Only executable reviewer actions run; any other action passed to this
                    // callback is ignored.
                    execute(MobileReviewActionState.ReviewerSuccess) { participantVM.executeReviewerAction(action) }
            },
            authorActions = MobileReviewUserAction.Author(
                loading.read(participantVM.authorActions),
                pending,
                meParticipant,
                reviewersCount
            ) { action ->
                if (action is AuthorAction.Executable)
                    execute(MobileReviewActionState.AuthorSuccess) { participantVM.executeAuthorAction(action) }
            }
        )
    }

    /**
     * The merge button of a merge request, with a dry run beside it; null where the review can't
     * be merged.
     */
    val mergeActionsAsync: LifetimedLoadingProperty<MobileReviewActionsModel.Merge?> = createLoadingProperty { loading ->
        val mergeButton = loading.read(reviewVM.mergeButton)?.invoke(loading.lifetime) ?: return@createLoadingProperty null
        // canMerge both disables the merge action and, through showMergeAction, hides it. A review
        // that can't merge yet still gets a model with the dry run.
        val canMerge = loading.read(mergeButton.canMerge)
        MobileReviewActionsModel.Merge(
            actions = listOf(
                MobileReviewActionsModel.Merge.Action("merge", "Merge", disabled = !canMerge,
                    buttonKind = MobileReviewActionsModel.Merge.Action.ButtonKind.PRIMARY_SUCCESS) {
                    execute(MobileReviewActionState.AuthorSuccess) {
                        val result = mergeButton.performMerge()
                        // A null result counts as success. A result that reports failure becomes
                        // an exception, so execute sets Failure carrying its message.
                        if (result != null && !result.success) throw IllegalStateException(result.message)
                    }
                }
            ),
            dryRunAction = MobileReviewActionsModel.Merge.Action("dryRun", "Dry run",
                buttonKind = MobileReviewActionsModel.Merge.Action.ButtonKind.NORMAL) { handler.onDryRunRequested() },
            clarification = null,
            showMergeAction = canMerge
        )
    }

    /**
     * Sets Loading before launching so progress shows right away. The coroutine runs within this
     * view model's lifetime, and any Throwable from the action ends as a Failure state instead of
     * escaping the launch.
     */
    private fun execute(success: MobileReviewActionState, action: suspend () -> Unit) {
        handler.setState(MobileReviewActionState.Loading)
        launchWithLifetime(lifetime, context) {
            try {
                action()
                handler.setState(success)
            } catch (t: Throwable) {
                handler.setState(MobileReviewActionState.Failure(t))
            }
        }
    }
}
