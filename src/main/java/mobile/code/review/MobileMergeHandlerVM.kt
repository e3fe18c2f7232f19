/*
 * Exposes actions that perform a merge, open merge or rebase channels, and subscribe to dry-run
 * merge options, and relays safe-merge progress to a caller-supplied Handler as merge states. All
 * four actions go through one MergeButtonVM, which is built from this view model's lifetime on
 * first use. safeMergeAction runs a channel-returning action and reports Loading. It then relays
 * each safe-merge message on the UI dispatcher until a final one arrives.
 */
package mobile.code.review

import circlet.client.api.MergeSelectOptions
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.SafeMergeMessage
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.code.review.MergeButtonVM
import circlet.platform.api.InitializedChannel
import circlet.vm.VMAction0
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.code.review.model.MobileReviewMergeState
import runtime.Ui

class MobileMergeHandlerVM(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    createButton: (Lifetime) -> MergeButtonVM,
    stateHandler: Handler
) : MobileVMBase(vmCtx, workspace) {

    /**
     * The default onStateChanged ignores every state, so subclasses override it to react.
     */
    abstract class Handler {
        open fun onStateChanged(state: MobileReviewMergeState) {}
    }

    val stateHandler = stateHandler

    /**
     * Lazy, so createButton runs once, on first access, with this view model's lifetime.
     */
    val mergeButtonVM: MergeButtonVM by lazy {
        createButton(lifetime)
    }

    val merge = newGlobalAction0(this) {
        mergeButtonVM.performMerge()
    }

    val safeMerge = newGlobalAction0(this) {
        mergeButtonVM.openMergeChannel()
    }

    val stopSafeMerge = newGlobalAction0(this) {
        mergeButtonVM.openRebaseChannel()
    }

    /**
     * Subscribes to merge options for the button's project and review, using the default options
     * with only the operation switched to DryRun. The subscription is tied to a nested lifetime of
     * this view model.
     */
    val dryRun = newGlobalAction0(this) {
        workspace.client.apiService.asCodeReviewService()
            .subscribeMergeOptions(
                lifetime = lifetime.makeAsyncNestedOrTerminated(),
                project = mergeButtonVM.projectRef.refToProjectIdentifier(),
                review = mergeButtonVM.mergeRequestRef.toReviewId(),
                mergeRequestOptions = MergeSelectOptions.DEFAULT.let {
                    MergeSelectOptions(MergeSelectOptions.Operation.DryRun, it.mergeMode, it.rebaseMode, it.squashMode, it.squashCommitMessage, it.deleteSourceBranch, it.targetStatusesForLinkedIssues)
                }
            )
    }

    fun safeMergeAction(action: VMAction0<InitializedChannel<SafeMergeMessage, SafeMergeMessage>?>) {
        // Invoking the action yields a handle whose failure and success callbacks are both bound
        // to this lifetime.
        val handler = action()
        stateHandler.onStateChanged(MobileReviewMergeState.Loading)
        handler.onFailure({ stateHandler.onStateChanged(MobileReviewMergeState.Failure(it)) }, lifetime)
        handler.onSuccess({ channel ->
            // no channel is opened when the review can't be merged
            if (channel == null) return@onSuccess
            // The channel's initial message is reported before any streamed one.
            stateHandler.onStateChanged(MobileReviewMergeState.SafeMerge(channel.initial))

            launchWithLifetime(lifetime, Ui) {
                // Stops listening once a final (success or error) message has been reported
                for (msg in channel.channel) {
                    // Success and Error end the stream, but the final message is still reported
                    // before the loop breaks.
                    val isFinal = msg.type == SafeMergeMessage.Type.Success || msg.type == SafeMergeMessage.Type.Error
                    stateHandler.onStateChanged(MobileReviewMergeState.SafeMerge(msg))

                    if (isFinal) {
                        break
                    }
                }
            }
        }, lifetime)
    }

    companion object : KLogging()

}
