/*
 * Manages one file's entry in an inline code-review diff: it builds the file's header item, counts
 * its discussions and suggestions, and fetches the diff text only once a load is requested.
 * Setting loadRequested switches inlineDiff from a fixed Loading value to a loader that fetches
 * the diff, then its discussion view models, and wraps both in an InlineDiffTextFileItemsProvider.
 * Expansion combines a local flag, the outside selection and a manual collapse flag. The items
 * list is the header alone while collapsed, the header plus a placeholder while loading, and the
 * provider's own items once loaded.
 */
package mobile.code.review.diff

import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.code.normalizeFilePath
import circlet.code.DiscussionState
import circlet.code.FileSelectionsVM
import circlet.code.api.CodeDiscussionRecord
import circlet.code.review.discussions.DiffLineRange
import circlet.code.toDiscussionState
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.exclusivelyChanges
import runtime.reactive.immutable
import runtime.reactive.isLoaded
import runtime.reactive.isLoading
import runtime.reactive.loadValue
import runtime.reactive.mutablePropertyOf
import runtime.reactive.property.flatMap
import runtime.reactive.valueOrNull

class InlineDiffFileContentLoader<File>(
    lifetime: LifetimeSource,
    val workspace: Workspace,
    val file: File,
    val fileDetails: MobileCodeDiffFileDetails,
    val readingState: Property<Boolean>,
    val discussionRecords: Property<List<CodeDiscussionRecord>>,
    loadDiff: suspend () -> InlineDiff,
    loadDiscussionVMs: suspend (InlineDiff) -> FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    val selection: Property<InlineCodeDiffFileSelection?>
) : Lifetimed, FileTextLinesContainer {

    override val lifetime: Lifetime = lifetime

    /**
     * Set when the user collapses the file; it overrides an expansion caused by a selection, but
     * not _expanded.
     */
    private val collapsed = mutablePropertyOf(false)

    /**
     * Starts expanded when the file is not marked as read, or when a selection already points into
     * it.
     */
    private val _expanded = mutablePropertyOf(!readingState.value ||
            selection.value != null)

    internal val loadRequested = mutablePropertyOf(false)

    /**
     * Whether the diff's focus is on this file; the items VM clears it for every file when the focus
     * is reset.
     */
    val focused = mutablePropertyOf(false)

    val diffSize: Int = run {
        // A missing size or count counts as zero; for example, 5 added and 2 deleted lines give 7.
        val size = fileDetails.diffSize
        (size?.added ?: 0) + (size?.deleted ?: 0)
    }

    val isExpanded = derived {
        // && binds tighter than ||, so _expanded alone is enough to expand, while a selection
        // expands the file only if it has not been collapsed.
        read(_expanded) || read(selection) != null && !read(collapsed)
    }

    override val text: String
        get() = fileDetails.fileId

    private val discussionsStatistic: Property<MobileCodeReviewFileInfo> = derived {
        val records = read(discussionRecords)
        // Suggested edits count as suggestions whatever their outcome; every other record is a
        // plain discussion.
        val suggestionStates = setOf(DiscussionState.OPEN_SUGGESTION, DiscussionState.SUGGESTION_ACCEPTED, DiscussionState.SUGGESTION_REJECTED)
        // Each record lands in exactly one of discussionsCount and suggestionsCount, so the two
        // always add up to the number of records.
        MobileCodeReviewFileInfo(
            discussionsCount = records.count { it.toDiscussionState() !in suggestionStates },
            unresolvedDiscussionsCount = records.count { it.toDiscussionState() == DiscussionState.UNRESOLVED },
            suggestionsCount = records.count { it.toDiscussionState() in suggestionStates },
            unresolvedSuggestionsCount = records.count { it.toDiscussionState() == DiscussionState.OPEN_SUGGESTION }
        )
    }

    /**
     * The name and path come from splitting the normalized path at its last slash; for example,
     * "a/b/c.kt" gives "c.kt" and "a/b".
     */
    val header: Property<MobileCodeDiffItem.File> = derived {
        MobileCodeDiffItem.File(
            fileId = fileDetails.fileId,
            displayName = fileDetails.location.path.normalizeFilePath(false).substringAfterLast("/"),
            displayPath = fileDetails.location.path.normalizeFilePath(false).substringBeforeLast("/"),
            pathFrom = fileDetails.oldLocation?.path?.normalizeFilePath(false),
            pathTo = fileDetails.location.path.normalizeFilePath(false),
            markedAsRead = read(readingState),
            expanded = read(isExpanded),
            hasConflict = fileDetails.conflict,
            discussions = read(discussionsStatistic),
            change = fileDetails.change,
            diffSize = fileDetails.diffSize
        )
    }

    private val inlineDiff: Property<LoadingValue<InlineDiffTextFileItemsProvider>> =
        flatMap(loadRequested) { loadRequested ->
            if (loadRequested) {
                loadValue(CoroutineStart.DEFAULT) {
                    // The discussion view models need the loaded diff, so the two fetches run one
                    // after the other, each wrapped in backoff(3).
                    val diff = backoff(3) { loadDiff() }
                    val discussionVMs = backoff(3) { loadDiscussionVMs(diff) }
                    InlineDiffTextFileItemsProvider(
                        lifetime = lifetime,
                        workspace = workspace,
                        fileId = fileDetails.fileId,
                        inlineDiff = diff,
                        fileSelections = discussionVMs,
                        header = header,
                        fileDetails = fileDetails,
                        focus = selection
                    )
                }
            } else {
                // Until a load is requested the value stays Loading, so an expanded file shows a
                // placeholder before any fetch starts.
                immutable(LoadingValue.Loading)
            }
        }

    internal val textProvider: Property<LoadingValue<InlineDiffTextFileItemsProvider>> get() = inlineDiff

    val discussionVMs = derived {
        read(inlineDiff).valueOrNull()?.discussionVMs?.let { p -> read(p) } ?: emptyMap()
    }

    val selectionVMs = derived {
        read(inlineDiff).valueOrNull()?.selectionVMs?.let { p -> read(p) } ?: emptyList()
    }

    val highlightedRange = derived {
        // When a selection exists but the provider has no focused range yet, the range falls back
        // to 0..0 so that something is still highlighted.
        read(inlineDiff).valueOrNull()?.focusedRange?.let { p -> read(p) } ?: if (read(selection) != null) {
            0..0
        } else {
            null
        }
    }

    val items: Property<List<MobileCodeDiffItem>> = derived {
        when {
            read(isExpanded) -> when {
                read(inlineDiff).isLoading() -> listOf(
                    read(header),
                    MobileCodeDiffItem.FileContentPlaceholder(fileId = fileDetails.fileId)
                )
                else -> read(inlineDiff)
                    .valueOrNull()
                    ?.items?.let { p -> read(p) }
                    ?: listOf(read(header))
            }
            else -> listOf(read(header))
        }
    }

    /**
     * Starts the load if it has not started yet, then suspends until the provider is loaded and
     * returns the diff it holds.
     */
    suspend fun loadTextProvider(): InlineDiff {
        loadRequested.value = true
        return inlineDiff.awaitLoaded().inlineDiff
    }

    fun setFileExpanded(expanded: Boolean, shouldLoad: Boolean) {
        exclusivelyChanges {
            collapsed.value = !expanded
            var _shouldExpand = expanded
            // A load is only needed when the caller asks for one and the content is not loaded
            // yet.
            val needToLoad = !inlineDiff.value.isLoaded() && shouldLoad
            if (needToLoad) {
                if (expanded) {
                    loadRequested.value = true
                    // Expanding with a pending load sets _expanded only after the content loads or
                    // the 500 wait ends. runCatching swallows a failed wait. Returning here skips
                    // the plain assignment below.
                    return@exclusivelyChanges launch(lifetime, Ui) {
                        runCatching {
                            inlineDiff.awaitLoaded(lifetime, 500)
                        }
                        _expanded.value = true
                    }
                } else {
                    _shouldExpand = false
                }
            }
            _expanded.value = _shouldExpand
        }
    }

    init {
        // A non-null selection loads the content and clears a manual collapse, so isExpanded
        // becomes true.
        selection.forEach(lifetime) {
            if (it != null) {
                loadRequested.value = true
                collapsed.value = false
            }
        }
    }

    /**
     * Only an expanded file requests a load here, and a repeated call after the first changes
     * nothing.
     */
    fun markLoadRequested() {
        if (!loadRequested.value && _expanded.value) {
            loadRequested.value = true
        }
    }
}
