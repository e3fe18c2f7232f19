/*
 * Tracks the line selections and line discussions of one file view. Real discussions come from an
 * external observable map, and drafts are created locally; both are merged into `discussions`.
 * `selectRange` creates either a share-code-snippet selection, when snippet params are given, or a
 * discussion draft. Each one is registered in `selectionVMs` under a nested lifetime, with a close
 * callback that removes it and terminates that lifetime. Publishing a draft adds a line discussion
 * to `draftDiscussionVMs`, so its lines join `selectedLines`.
 */
package circlet.code

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.code.review.discussions.FileLinesDiscussions
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import circlet.code.review.discussions.createFileLineDiscussionVM
import circlet.m2.ChannelsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.distinctByRefs
import runtime.reactive.mutableProperty
import runtime.reactive.toMapProperty
import runtime.reactive.toRefComparableMap

/**
 * `rangeToLines` expands a `TRange` into its ordered lines; every selection and every discussion
 * made from a draft uses it to derive its `lines`.
 */
class FileSelectionsVMImpl<TRange : LineRangeBase<TLine>, TLine : Any>(
    ctx: VMCtx,
    private val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    project: Ref<PR_Project>,
    fileName: String,
    private val channels: ChannelsVm,
    realLineDiscussions: ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>>,
    private val rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val linesToRange: (from: TLine, to: TLine) -> TRange,
    private val shareCodeSnippetParams: ShareCodeSnippetParams<TLine>?,
    private val getDiscussionParams: (TRange) -> CodeDiscussionParams,
    private val reviewVM: ReviewVM<*>?,
    private val suggestionParams: CodeSuggestionVMParams<TLine>?,
    private val context: CodeReviewEvents.ShareLinkActionContext,
    private val additionalSelections: Set<FileSelectionVM<TRange, TLine>>
) : VMBase(ctx), FileSelectionsVM<TRange, TLine>, FileLinesDiscussions<TRange, TLine> {

    /**
     * Entries are appended by the publish callback of each draft created in `selectRange`.
     */
    private val draftDiscussionVMs = mutableProperty(emptyList<FileLineDiscussionVM<TRange, TLine>>())
    /**
     * Mirrors the external map as a property under this VM's lifetime, so `discussions` is
     * recomputed when entries are added or removed.
     */
    private val lineDiscussions = realLineDiscussions.toMapProperty(lifetime)

    // Real and draft discussions, without archived ones
    override val discussions: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>> = derived(false) {
        // Keyed by discussion id, so when two entries share a discussion the later one wins, and
        // drafts come after real discussions.
        val drafts = read(draftDiscussionVMs)
        (read(lineDiscussions).values + drafts)
            .filter {
                // Reading `archived` through `refProperty` makes archiving a discussion re-run
                // this derivation and drop it.
                !read(it.discussion.discussion.refProperty()).archived
            }
            .associateBy { it.discussion.discussion.id }
            .toRefComparableMap()
    }

    private val selectionVMs = mutableProperty(emptySet<FileSelectionVM<TRange, TLine>>())

    override val selections: Property<Set<FileSelectionVM<TRange, TLine>>> = derived(false) {
        // Fixed at construction and always present; the set union collapses a selection that
        // appears in both.
        read(selectionVMs) + additionalSelections
    }

    /**
     * At most one share-code selection exists at a time; `selectRange` reuses it and only moves
     * its range.
     */
    private val shareCodeLineSelection = mutableProperty<ShareCodeLineSelectionVMImpl<TRange, TLine>?>(null)

    /**
     * When set, the menu is also a member of `selectionVMs`, so replacing it removes it from there
     * too.
     */
    private val contextMenuVM = mutableProperty<FileLineContextMenuVM<TRange, TLine>?>(null)

    private val distinctDiscussions = discussions.distinctByRefs(lifetime)

    override val selectedLines: Property<Set<TLine>> = derived(false) {
        val discussions = read(distinctDiscussions).values
        // Draft selections are left out so their lines count only once published, through
        // `discussions`.
        val propagationSelections = read(selections).filter { !read(it.isDraft) }

        (propagationSelections + discussions)
            .asSequence()
            .flatMap { read(it.lines) }
            .toSet()
    }

    override fun selectRange(range: TRange, selected: Boolean): TemporaryFileSelectionVM<TRange, TLine> {
        val rangeProp = mutableProperty(range)
        // A new selection replaces an open context menu
        contextMenuVM.value?.let {
            selectionVMs.value -= it
            it.lifetime.terminate()
            contextMenuVM.value = null
        }

        val selectionVM: TemporaryFileSelectionVM<TRange, TLine> = shareCodeSnippetParams?.let { params ->
            val curCode = shareCodeLineSelection.value
            if (curCode != null) {
                // On reuse, only the range changes; the `selected` argument and the new
                // `rangeProp` are not used.
                curCode.range.value = range
                curCode
            } else {
                val projectC = params.projectComplete
                val fileName = params.fileName
                val contributorsProp = params.contributors
                val lineLocator = params.lineLocator
                val contributors = contributorsProp.value
                ShareCodeLineSelectionVMImpl(
                    this@FileSelectionsVMImpl,
                    lifetime.makeAsyncNestedOrTerminated(),
                    client,
                    meRef,
                    rangeProp,
                    rangeToLines,
                    mutableProperty(selected),
                    lineLocator,
                    projectC,
                    fileName,
                    contributors,
                    context
                ) {
                    // Close callback: it clears the cached instance so the next `selectRange`
                    // builds a fresh one.
                    selectionVMs.value -= it
                    it.lifetime.terminate()
                    shareCodeLineSelection.value = null
                }.apply {
                    shareCodeLineSelection.value = this
                }
            }
        } ?: run {
            FileDiscussionDraftVMImpl(
                this@FileSelectionsVMImpl,
                lifetime.makeAsyncNestedOrTerminated(),
                client,
                rangeProp,
                rangeToLines,
                getDiscussionParams,
                mutableProperty(selected),
                reviewVM,
                suggestionParams,
                {
                    val commonInfo = it.resolveOrThrow()
                    val endAnchor = it.resolveOrThrow().endAnchor
                    // The discussion spans from the common anchor to its end anchor, both read
                    // from the resolved ref.
                    val discussion = PropagatedCodeDiscussion(commonInfo.anchor, endAnchor, it)
                    val lineVM = createFileLineDiscussionVM(
                        lifetime,
                        client,
                        meRef,
                        channels,
                        discussion,
                        commonInfo.anchor.project,
                        reviewVM,
                        true,
                        rangeProp,
                        derived(false) { rangeToLines(read(rangeProp)) }
                    )
                    // Since `discussions` is keyed by id, a draft entry replaces a real discussion
                    // with the same id.
                    draftDiscussionVMs.value += lineVM
                }
            ) {
                // Closing the draft drops only the selection; a discussion it already published
                // stays in `draftDiscussionVMs`.
                selectionVMs.value -= it
                it.lifetime.terminate()
            }
        }
        // For a reused share-code selection, the set already holds it, so adding it again changes
        // nothing.
        selectionVMs.value += selectionVM

        return selectionVM
    }
}
