/*
 * Maps a code discussion record to a display state and builds the view model for line selections
 * and discussion drafts in one file. createFileDiscussionsVM first builds the line discussions,
 * then passes them with the normalized file path into FileSelectionsVMImpl. When draft persistence
 * is supplied, it restores the saved drafts by selecting each range and setting its text, then
 * hands persistence a derived property of the current draft selections. doToggleSuggestion creates
 * a code suggestion view model over a draft's lines inside a lifetime scope.
 */
package circlet.code

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeSuggestionVMImpl
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.CodeSuggestionVMParamsImpl
import circlet.code.review.discussions.DiscussionDraftPersistence
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.createLinesDiscussions
import circlet.m2.ChannelsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.basics.normalizePath
import libraries.coroutines.extra.usingLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.property.map

val logger: KLogger =
    KLoggers.logger { "FileSelectionsVM.kt" }

/**
 * Branch order matters: suggested-edit states are checked before resolvability and resolution, so
 * a resolved record whose suggestion was accepted still reports SUGGESTION_ACCEPTED. A suggested
 * edit that has no state counts as an open suggestion.
 */
fun CodeDiscussionRecord.toDiscussionState(): DiscussionState {
    return when {
        suggestedEdit != null && suggestedEdit?.state == null -> DiscussionState.OPEN_SUGGESTION
        suggestedEdit?.state == CodeDiscussionSuggestedEditState.Accepted -> DiscussionState.SUGGESTION_ACCEPTED
        suggestedEdit?.state == CodeDiscussionSuggestedEditState.Rejected -> DiscussionState.SUGGESTION_REJECTED
        // Only an explicit false matches here; a null resolvable falls through to the resolved
        // check.
        resolvable == false -> DiscussionState.NOT_RESOLVABLE
        resolved -> DiscussionState.RESOLVED
        else -> DiscussionState.UNRESOLVED
    }
}

suspend fun <TRange : LineRangeBase<TLine>, TLine : Any> createFileDiscussionsVM(
    ctx: VMCtx, client: KCircletClient, channels: ChannelsVm, commitId: Ref<TD_MemberProfile>, sessionRef: DiscussionDraftPersistence<TRange, TLine>?,
    eventSource: Ref<PR_Project>, file: FileContentPathImpl, left: FileContentPathImpl?, contentBlock: Property<Boolean>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    getDiscussions: (TRange) -> CodeDiscussionParams,
    createDiscussion: (start: CodeDiscussionAnchor, end: CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?,
    reviewVm: ReviewVM<*>?,
    onSelectionChanged: (TRange) -> LinkedHashSet<TLine>,
    onDiscussionClicked: (from: TLine, to: TLine) -> TRange,
    diff: ShareCodeSnippetParams<TLine>?,
    suggestCodeSnippetVmParams: CodeSuggestionVMParams<TLine>?,
    gitShareLinkUIAction: CodeReviewEvents.ShareLinkActionContext,
    enterprise: Set<FileSelectionVM<TRange, TLine>>
): FileSelectionsVMImpl<TRange, TLine> {
    // The line discussions are built before the view model because the constructor takes them as
    // an argument.
    val lines = createLinesDiscussions(ctx, client, commitId, channels, file, left, discussions, reviewVm, contentBlock, createDiscussion)
    val vm = FileSelectionsVMImpl(
        ctx, client, commitId, eventSource,
        file.filePath.normalizePath(), channels, lines,
        onSelectionChanged, onDiscussionClicked, diff, getDiscussions,
        reviewVm, suggestCodeSnippetVmParams, gitShareLinkUIAction, enterprise
    )

    // Without a persistence object, no drafts are restored and none are saved.
    if (sessionRef != null) {
        val initialDiscussionDrafts = sessionRef.load()
        // load may return null, in which case nothing is restored; each entry pairs a range with
        // its saved text, and the selection returned for the range is cast to a draft so that text
        // can be written into it.
        initialDiscussionDrafts?.forEach { (range, text) ->
            val draft = vm.selectRange(range, false)
            (draft as FileDiscussionDraftVM<*, *>).text.value = text
        }
        // Persistence receives a mapped property that keeps only draft selections and drops every
        // other selection kind; it is created after the restore loop has run.
        sessionRef.dump(ctx.map(vm.selections) {
            return@map it.filterIsInstance<FileDiscussionDraftVM<TRange, TLine>>()
        })
    }
    return vm
}

internal suspend fun <TRange : LineRangeBase<TLine>, TLine : Any> doToggleSuggestion(
    params: CodeSuggestionVMParams<TLine>,
    vm: FileDiscussionDraftVM<TRange, TLine>
) = usingLifetime {
    // The lifetime comes from the surrounding usingLifetime block, and the suggestion is built
    // over the draft's current lines.
    CodeSuggestionVMImpl.create(lifetime, params, vm.lines)
}
