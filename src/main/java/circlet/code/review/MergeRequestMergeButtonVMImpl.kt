/*
 * Drives a merge request's merge button. Once the target branch's protection settings load, it
 * builds a MergeOperationVM, starting on Rebase when linear history is enforced and on Merge
 * otherwise, and later sends the chosen operation to the code review service. Two streaming calls
 * open server subscriptions that start or stop a safe merge. Each forwards messages into a local
 * buffered channel until a Success or Error message arrives, and keeps isSafeMergeStarting or
 * isSafeMergeStopping raised meanwhile. performMerge and openMergeChannel both require the
 * operation property to be loaded first.
 */
package circlet.code.review

import circlet.client.api.AutoSquashPlan
import circlet.client.api.ExternalIssueId
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.keyToIdentifier
import circlet.client.api.toIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.SafeMergeMessage
import circlet.code.api.getFirstBranchPair
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.tiers.TiersVm
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.dispatcher
import runtime.persistence.Persistence
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitMatching
import runtime.reactive.getValueOrThrow
import runtime.reactive.loadValue
import runtime.reactive.mapLoadingWith
import runtime.reactive.property.map

/**
 * isSafeMergeStarting and isSafeMergeStopping are passed in from outside, so whoever supplies them
 * observes the flags this class raises and clears around each safe-merge stream.
 */
class MergeRequestMergeButtonVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val tiers: TiersVm,
    private val persistence: Persistence,
    private val projectComplete: PR_ProjectComplete,
    private val mergeRequest: Ref<MergeRequestRecord>,
    private val mergePreview: Property<MergeRequestStatus?>,
    private val targetBranchSettings: LoadingProperty<ProtectedBranchSettings>,
    private val linkedIssues: LoadingProperty<List<MergeOperationVM.TargetIssueStatus>>,
    private val safeMergeInfo: LoadingProperty<SafeMergeInfo?>,
    private val isSafeMergeStarting: MutableProperty<Boolean>,
    private val isSafeMergeStopping: MutableProperty<Boolean>
) : MergeButtonVM {
    init {
        val resolvedMr = mergeRequest.resolveOrThrow()
        val (source, target) = resolvedMr.getFirstBranchPair()
    }

    override val projectRef: Ref<PR_Project> = projectComplete.project
    private val suggestedCommitMessage: LifetimedLoadingProperty<String> = loadValue(CoroutineStart.DEFAULT) {
        val crService = client.api.asCodeReviewService().resolveReviewId(mergeRequest.id)
        crService
    }

    /**
     * Recomputed whenever targetBranchSettings emits, and it suspends inside the mapping until
     * suggestedCommitMessage and linkedIssues load, so the operation stays loading until all three
     * sources have values. For example, enforceLinearHistory = true gives Rebase with fastForward
     * = true, and false gives Merge with fastForward = false.
     */
    private val operation: LifetimedLoadingPropertyImpl<MergeOperationVM> =
        mapLoadingWith(targetBranchSettings, CoroutineStart.DEFAULT) { branchSettings ->
            MergeOperationVM.create(
                lifetime, persistence,
                if (branchSettings.enforceLinearHistory) MergeButtonVM.Operation.Rebase else MergeButtonVM.Operation.Merge,
                mergeMode = GitMergeMode.FF,
                rebaseMode = GitRebaseMode.FF,
                autoSquashPlanLoader = ::autoSquashPreviewLoader,
                deleteRemoteBranch = true,
                targetBranchName = suggestedCommitMessage.awaitLoaded(lifetime),
                fastForward = branchSettings.enforceLinearHistory,
                targetIssueStatuses = linkedIssues.awaitLoaded(lifetime),
                persistChanges = true
            )
        }
    /**
     * Returns the same loading property as operation, so callers see its loading, loaded or failed
     * state directly.
     */
    override val mergeLoading
        get() = operation

    init {
        map(mergePreview) { it?.mergeStatus }
    }

    /**
     * True only when the preview carries quality-gate settings with isEnabled set; a null preview,
     * a missing gate or missing settings all give false.
     */
    private val isSafeMerge = map(mergePreview) { mergeStatus ->
        mergeStatus?.qualityGate?.settings?.isEnabled ?: false
    }
    override val canMerge: Property<Boolean>
        get() = isSafeMerge
    override val mergeRequestRef: Ref<MergeRequestRecord>
        get() = mergeRequest

    /**
     * Passed to MergeOperationVM as a function reference rather than called here. A request that
     * is not Opened gets an empty plan without any server call, and any Throwable from the service
     * call also turns into an empty plan, so a failed preview never propagates.
     */
    private suspend fun autoSquashPreviewLoader(): AutoSquashPlan {
        val mr = mergeRequest.resolveOrThrow()
        if (mr.state != CodeReviewState.Opened) {
            return AutoSquashPlan(emptyList())
        }
        return try {
            client.api.asCodeReviewService()
                .getReviewDetails(projectComplete.toIdentifier(), mergeRequest.toReviewId())
        } catch (e: Throwable) {
            AutoSquashPlan(emptyList())
        }
    }

    override suspend fun openMergeChannel(): InitializedChannel<SafeMergeMessage, SafeMergeMessage> {
        // Throws if operation has not finished loading or failed, so the channel can only be
        // opened after the merge options have been built.
        val vm = operation.value.getValueOrThrow()!!
        // The request lifetime is nested under the client lifetime, so both the server
        // subscription and the forwarding coroutine end when the stream finishes or the client shuts down.
        val requestClientLifetime = client.lifetime.makeAsyncNestedOrTerminated()
        // Set before subscribing and cleared by onClose. If subscribeMergeOptions throws, the
        // flag is cleared at once.
        isSafeMergeStarting.value = true
        // The merge options are read from vm at this moment, so later changes to the selections do
        // not affect a stream that is already open.
        val channel = try {
            client.api.asCodeReviewService().subscribeMergeOptions(
                lifetime = requestClientLifetime,
                project = mergeRequest.resolveOrThrow().project.keyToIdentifier(),
                review = mergeRequest.toReviewId(),
                vm.toMergeSelectOptions()
            )
        } catch (e: Throwable) {
            isSafeMergeStarting.value = false
            requestClientLifetime.terminate()
            throw e
        }

        // Buffered, so the forwarding coroutine can push server messages without waiting for the
        // consumer until the buffer fills.
        val mergeChannel = Channel<SafeMergeMessage>(Channel.BUFFERED)
        // Keeps the starting flag raised until safeMergeInfo has any loaded value, which ties the
        // end of the start state to the refreshed info rather than to the stream alone.
        val onClose = suspend {
            safeMergeInfo.awaitLoaded()
            isSafeMergeStarting.value = false
        }

        subscribeOnFinish(requestClientLifetime, channel.channel, mergeChannel, onClose)

        // The caller gets the local channel, which closes after the terminal message, together
        // with the server's initial value.
        return InitializedChannel(mergeChannel, channel.initial)
    }

    override suspend fun openRebaseChannel(): InitializedChannel<SafeMergeMessage, SafeMergeMessage> {
        val requestClientLifetime = client.lifetime.makeAsyncNestedOrTerminated()

        // Same rule as the start flag: it is cleared by onClose after the stream finishes, or at
        // once if subscribing throws.
        isSafeMergeStopping.value = true
        val channel = try {
            // Stopping subscribes to the review itself and sends no merge options, so it does not
            // need operation to be loaded.
            client.api.asCodeReviewService().subscribeReview(
                lifetime = requestClientLifetime,
                project = mergeRequest.resolveOrThrow().project.keyToIdentifier(),
                review = mergeRequest.toReviewId()
            )
        } catch (e: Throwable) {
            isSafeMergeStopping.value = false
            requestClientLifetime.terminate()
            throw e
        }

        val mergeChannel = Channel<SafeMergeMessage>(Channel.BUFFERED)

        val onClose = suspend {
            // Clears the stopping flag only once safeMergeInfo is loaded with null, meaning no
            // safe-merge info remains; any other loaded value keeps it waiting.
            safeMergeInfo.awaitMatching { it == LoadingValue.Loaded(null) }
            isSafeMergeStopping.value = false
        }

        subscribeOnFinish(requestClientLifetime, channel.channel, mergeChannel, onClose)

        return InitializedChannel(mergeChannel, channel.initial)
    }

    // Forwards messages until a Success or Error message, then runs onFinish and closes the channel.
    private fun subscribeOnFinish(
        lifetime: LifetimeSource,
        receive: ReceiveChannel<SafeMergeMessage>,
        channel: Channel<SafeMergeMessage>,
        onFinish: suspend () -> Unit
    ) {
        // The loop also ends if receive closes without a terminal message, and onFinish still runs
        // in that case.
        launch(lifetime, dispatcher) {
            for (msg in receive) {
                channel.send(msg)
                // The terminal message is forwarded before the break, so consumers always receive
                // the Success or Error itself.
                if (msg.type in setOf(SafeMergeMessage.Type.Success, SafeMergeMessage.Type.Error)) {
                    break
                }
            }
            // onFinish runs before close, so the flag is already cleared when consumers see the
            // channel end; terminating the lifetime last ends the server subscription.
            onFinish()
            channel.close()
            lifetime.terminate()

        }
    }

    override suspend fun performMerge(): MergeButtonVM.MergeResult {
        // Same precondition as openMergeChannel: the operation must already be loaded.
        val vm = operation.value.getValueOrThrow()!!
        // Each linked issue becomes an id, a target status and a flag marking whether the id is an
        // ExternalIssueId.
        val targetStatusIssues = vm.targetIssueStatuses.map {
            TargetStatusForLinkedIssue(it.issueId.id, it.status.value, it.issueId is ExternalIssueId)
        }

        // A commit message is only sent for RebaseSquash. An empty targetBranch text falls back to
        // the request title, so "" becomes the title, while "Fix" stays "Fix". Every other
        // operation sends null.
        val source = if (vm.operation.value == MergeButtonVM.Operation.RebaseSquash) {
            vm.targetBranch.value.takeIf { it != "" } ?: mergeRequest.resolveOrThrow().title
        } else {
            null
        }

        // autoSquash is nullable, and both null and false mean no automatic squashing.
        val isSquashEnabled = vm.autoSquash?.value == true
        val deleteSourceAfterMerge = vm.deleteSourceBranch.value
        // Only Merge goes through mergeReview; every other operation value takes the rebase call
        // below.
        when (vm.operation.value) {
            MergeButtonVM.Operation.Merge -> {
                val merge = client.api.asCodeReviewService().mergeReview(
                    project = mergeRequest.resolveOrThrow().project.keyToIdentifier(),
                    review = mergeRequest.toReviewId(),
                    deleteSourceBranch = deleteSourceAfterMerge,
                    gitMergeMode = vm.mergeMode.value,
                    squashMode = if (isSquashEnabled) GitSquashMode.AUTO else GitSquashMode.NONE,
                    commitMessage = source,
                    targetStatusIssues,
                )
                // AlreadyMerged is reported as a success just like Success, with an empty commit
                // id when the server returns none.
                return when (merge.status) {
                    GitMergeStatus.Success,
                    GitMergeStatus.AlreadyMerged -> MergeButtonVM.MergeResult(
                        "Merge successful", merge.resultCommitId ?: "", true
                    )
                    // The server message is preferred and the fixed conflict text is used only
                    // when that message is empty.
                    GitMergeStatus.Conflict -> MergeButtonVM.MergeResult(
                        merge.message.takeIf { it != "" } ?: "There are conflicts in the branch that can't be merged automatically. Resolve the conflicts manually and try again.",
                        "", false
                    )
                    else -> MergeButtonVM.MergeResult(
                        merge.message.takeIf { it != "" }
                                ?: "We can't seem to merge these branches and we're not quite sure why. Please try again later.",
                        "", false
                    )
                }
            }
            else -> {
                val rebase = client.api.asCodeReviewService().rebaseMergeRequest(
                    project = mergeRequest.resolveOrThrow().project.keyToIdentifier(),
                    review = mergeRequest.toReviewId(),
                    deleteSourceBranch = deleteSourceAfterMerge,
                    gitRebaseMode = vm.rebaseMode.value,
                    squashMode = when {
                        // RebaseSquash always squashes everything, whatever autoSquash says;
                        // otherwise autoSquash picks AUTO, and its absence gives NONE.
                        vm.operation.value == MergeButtonVM.Operation.RebaseSquash -> GitSquashMode.ALL
                        isSquashEnabled -> GitSquashMode.AUTO
                        else -> GitSquashMode.NONE
                    },
                    commitMessage = source,
                    statuses = targetStatusIssues
                )
                // A successful rebase with a null or empty commit list still counts as a success,
                // with the alternate message and an empty commit id.
                return if (rebase.success) {
                    MergeButtonVM.MergeResult(
                        if (rebase.resultCommitIds.orEmpty().isNotEmpty()) "Rebase successful" else "Rebase produced no non-empty commits",
                        rebase.resultCommitIds?.firstOrNull() ?: "",
                        true
                    )
                } else {
                    // A failed rebase passes the server's message through unchanged, with no
                    // fallback text.
                    MergeButtonVM.MergeResult(
                        rebase.message, "", false
                    )
                }
            }
        }
    }
}
