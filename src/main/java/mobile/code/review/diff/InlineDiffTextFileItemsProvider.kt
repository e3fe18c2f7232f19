/*
 * Turns one file's inline diff into a reactive list of display items for the mobile review screen.
 * For text files it holds a header, then code lines with merge-conflict markers, expandable
 * placeholders for collapsed runs, and the discussion threads attached to lines; any other file
 * type gets the header and a single binary-file item. Discussion view models are cached by id
 * across recomputations, and each one's nested lifetime is terminated when its discussion
 * disappears. The focus is first turned into line indexes, and focusedRange then maps it onto
 * positions in items, so a caller can scroll to it.
 */
package mobile.code.review.diff

import circlet.client.api.GitFileType
import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileSelectionsVM
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.code.repositories.diff.inline.getInlineCollapsedLinesRange
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.SelectedDiffLineRange
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived
import runtime.reactive.getValueOrThrow
import runtime.reactive.live
import runtime.reactive.refComparable
import runtime.reactive.scanningCell

internal class InlineDiffTextFileItemsProvider(
    override val lifetime: Lifetime,
    workspace: Workspace,
    val fileId: String,
    val inlineDiff: InlineDiff,
    val fileSelections: FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    header: Property<MobileCodeDiffItem>,
    val fileDetails: MobileCodeDiffFileDetails,
    focus: Property<InlineCodeDiffFileSelection?>
) : Lifetimed {

    /**
     * Set by the first newly seen discussion that matches the focused discussion, so at most one
     * discussion is ever auto-expanded for the life of this provider.
     */
    var autoExpanded = false

    val header = header

    /**
     * A DiffRange focus becomes an ItemsLinesRange of indexes into inlineDiff.lines, or null when
     * its line numbers are not found; every other focus passes through unchanged.
     */
    val normalizedFocus = derived(false) {
        val selection = focus.live
        if (selection !is InlineCodeDiffFileSelection.DiffRange) selection
        else selection.linesRange.normalize(inlineDiff)?.let { InlineCodeDiffFileSelection.ItemsLinesRange(it) }
    }

    /**
     * Each recomputation starts from the previous map, reuses the wrapper for every id still
     * listed, and creates wrappers only for new ids. When fileSelections is null the result is
     * empty, and every previous wrapper is terminated.
     */
    val discussionVMs = scanningCell(emptyMap<String, MobileCodeReviewDiscussionVM>()) { prev ->
        val unusedVMs = prev.toMutableMap()
        fileSelections?.discussions?.live?.mapNotNull { (id, vm) ->
            val discussionId = (normalizedFocus.live as? InlineCodeDiffFileSelection.Discussion)?.discussionId
            var newVM = unusedVMs.remove(id)
            if (newVM == null) {
                if (!autoExpanded && id == discussionId) {
                    autoExpanded = true
                    vm.setExpanded(true)
                }
                // A nested lifetime lets one wrapper be terminated on its own, without ending the
                // provider's lifetime.
                val newLifetime = this@InlineDiffTextFileItemsProvider.lifetime.makeAsyncNestedOrTerminated()
                newVM = MobileCodeReviewDiscussionVM(newLifetime, workspace, fileId, vm)
            }
            id to newVM
        }?.toMap().orEmpty().also {
            for ((_, vm) in unusedVMs) {
                (vm.lifetime as? LifetimeSource)?.terminate()
            }
        }
    }

    val selectionVMs = derived(false) {
        fileSelections?.selections?.live?.toList().orEmpty()
    }

    val expandLines: (ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit

    val items: Property<List<MobileCodeDiffItem>>

    // Indexes of the items that the current focus points at
    val focusedRange: Property<IntRange?>

    init {
        // Holds at most one range: the focused line-index range, if the focus is an
        // ItemsLinesRange.
        val searchResultLinesRange = derived(false) {
            listOfNotNull((normalizedFocus.live as? InlineCodeDiffFileSelection.ItemsLinesRange)?.linesRange).refComparable()
        }

        // Returns a callback that expands lines together with a property of collapsed line-index
        // ranges. The current focus is read once here as a plain value, while
        // searchResultLinesRange is passed as a property so later focus changes are seen.
        val collapsedLinesPair = getInlineCollapsedLinesRange(
            inlineDiff,
            fileSelections,
            searchResultLinesRange,
            (normalizedFocus.value as? InlineCodeDiffFileSelection.ItemsLinesRange)?.let { listOf(it.linesRange) }
        )

        expandLines = collapsedLinesPair.first
        val collapsedLines = collapsedLinesPair.second

        items = derived(false) {
            val result = mutableListOf(header.live)

            // These are mutable copies because appendCodeLine removes each model once it places it
            // on its end line. A model whose end line sits inside a collapsed range is never
            // removed and is not shown.
            val discussions = discussionVMs.live.values.toMutableList()
            val selections = selectionVMs.live.toMutableList()

            val diff = inlineDiff
            val lines = diff.lines
            val type = diff.type
            val codeFile = type == GitFileType.TEXT
            if (codeFile) {
                val collapsedRanges = collapsedLines.live
                var lineNumber = 0
                var collapsedLineNumber = 0
                while (lineNumber < lines.size) {
                    val collapsedLineRange = collapsedRanges.getOrNull(collapsedLineNumber)
                    if (collapsedLineRange != null) {
                        while (lineNumber < collapsedLineRange.start) {
                            appendCodeLine(lineNumber, discussions, selections, result)
                            ++lineNumber
                        }
                        result.add(
                            MobileCodeDiffItem.Expandable(
                                fileId,
                                collapsedLineRange,
                                collapsedLineRange.start > 0,
                                collapsedLineRange.endInclusive < lines.size - 1,
                                collapsedLineRange.endInclusive + 1 - collapsedLineRange.start,
                                lines.size
                            )
                        )
                        lineNumber = collapsedLineRange.endInclusive + 1
                        ++collapsedLineNumber
                    } else {
                        while (lineNumber < lines.size) {
                            appendCodeLine(lineNumber, discussions, selections, result)
                            ++lineNumber
                        }
                    }
                }
            } else {
                // A non-text file shows only the header plus this item, with no lines, discussions
                // or selections.
                result.add(
                    MobileCodeDiffItem.BinaryFile(
                        fileId,
                        change = fileDetails.change,
                        hasConflict = fileDetails.conflict,
                        fileType = type,
                        fileLocation = fileDetails.location.toLocation(),
                        oldFileLocation = fileDetails.oldLocation?.toLocation()
                    )
                )
            }
            result
        }

        // The result indexes into items, not into diff lines, so it shifts whenever conflict
        // markers, placeholders or threads are inserted above the focus.
        focusedRange = derived(false) {
            val list = items.live
            when (val selection = normalizedFocus.live) {
                is InlineCodeDiffFileSelection.DiffRange -> selection.linesRange.normalize(inlineDiff)
                is InlineCodeDiffFileSelection.ItemsLinesRange -> {
                    val range = selection.linesRange
                    if (range != null) {
                        // The start and end lines are matched through CodeLine.index. If either
                        // line is collapsed or missing, no item is found and the result is null.
                        val startIndex = list.indexOfFirst { (it as? MobileCodeDiffItem.CodeLine)?.index == range.start }
                        val endIndex = if (range.start != range.endInclusive) {
                            list.indexOfFirst { (it as? MobileCodeDiffItem.CodeLine)?.index == range.endInclusive }
                        } else {
                            startIndex
                        }
                        if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) IntRange(startIndex, endIndex) else null
                    } else {
                        null
                    }
                }
                is InlineCodeDiffFileSelection.File -> IntRange(0, 0)
                is InlineCodeDiffFileSelection.Discussion -> {
                    // A DiscussionHeader exists only while some discussion on its line is
                    // expanded, so this search can miss and yield null.
                    val index = list.indexOfFirst {
                        (it as? MobileCodeDiffItem.DiscussionHeader)?.info?.discussionId == selection.discussionId
                    }
                    if (index >= 0) IntRange(index, index) else null
                }
                else -> null
            }
        }
    }

    /**
     * Appends the items for one diff line in this order: an optional conflict marker, the code
     * line, then the threads whose ranges end on this line. The discussion and selection lists it
     * receives shrink as their models are placed.
     */
    private fun XTrackableLifetimed.appendCodeLine(
        lineNumber: Int,
        discussionVMs: MutableList<MobileCodeReviewDiscussionVM>,
        selectionVMs: MutableList<FileSelectionVM<DiffLineRange, DiffLineNumber>>,
        result: MutableList<MobileCodeDiffItem>
    ) {
        val diff = inlineDiff
        val line = diff.lines[lineNumber]

        // Sorting by id keeps the threads on one line in a stable order across recomputations.
        val discussionsInLine = extractModelsForLine(discussionVMs, line) {
            it.lineDiscussionVM.range.value
        }.sortedBy { it.discussionId }

        val discussions = discussionsInLine.map { vm ->
            vm to MobileCodeReviewDiscussionInfo(
                fileId = fileId,
                discussionId = vm.discussionId,
                state = vm.lineDiscussionVM.state.live,
                messagesCount = vm.messagesCount.live,
                startItemIndex = findInsertionIndex(vm.lineDiscussionVM.range.live.start, line, result),
                expanded = vm.expanded.live
            )
        }

        val selectionInLine = extractModelsForLine(selectionVMs, line) { it.range.value }

        val selections = selectionInLine.map {
            val isSuggestion = it.type.live == CodeLineOverlayType.Suggestion
            val row = it.range.live.start
            MobileCodeReviewSelection(fileId = fileId, isCodeSuggestion = isSuggestion, startItemIndex = findInsertionIndex(row, line, result))
        }

        val type = line.type
        // A marker is emitted only at the start of each run of the same conflict type. For the
        // first line, getOrNull(-1) is null, so a conflict there always gets a marker.
        if (type == DiffLineType.CONFLICT_OLD || type == DiffLineType.CONFLICT_NEW) {
            val previousLine = diff.lines.getOrNull(lineNumber - 1)
            if (previousLine?.type != type) {
                // `new` is true for CONFLICT_OLD lines. Such a marker takes the old location's
                // branch and sets `old = true`; CONFLICT_NEW lines take the current location's
                // branch.
                val new = type == DiffLineType.CONFLICT_OLD
                result.add(MobileCodeDiffItem.MergeConflict(
                    fileId = fileId,
                    index = lineNumber,
                    branch = if (new) fileDetails.oldLocation?.branch else fileDetails.location.branch,
                    old = new
                ))
            }
        }

        result.add(MobileCodeDiffItem.CodeLine(
            fileId = fileId,
            index = lineNumber,
            line = line,
            discussions = discussions.map { it.second },
            selections = selections
        ))

        // The threads are shown only when at least one discussion on this line is expanded, and
        // then headers are added for all of them.
        val expandDiscussions = discussions.any { it.first.expanded.live }

        if (expandDiscussions) {
            for ((vm, info) in discussions) {
                result.add(MobileCodeDiffItem.DiscussionHeader(
                    info,
                    vm.discussionActions.live,
                    vm.lineDiscussionVM.isExpanded.live,
                    vm.originalFileLocation.live.getValueOrThrow()
                ))
                // A collapsed discussion contributes only its header.
                if (!info.expanded) continue
                val initialThreadMessage = vm.initialThreadMessage.live
                if (initialThreadMessage != null) {
                    result.add(MobileCodeDiffItem.Message(
                        fileId = fileId,
                        discussionId = vm.discussionId,
                        message = initialThreadMessage
                    ))
                }
                // The load-more item goes between the initial message and the loaded messages.
                if (vm.hasPrevious.live) {
                    result.add(MobileCodeDiffItem.MessagesLoadMore(info))
                }
                vm.messages.live.forEach {
                    result.add(MobileCodeDiffItem.Message(
                        fileId = fileId,
                        discussionId = vm.discussionId,
                        message = it
                    ))
                }
                result.add(MobileCodeDiffItem.DiscussionFooter(
                    info,
                    vm.discussionActions.live,
                    vm.draft.live
                ))
            }
        }
    }

    // Moves the models whose range ends on the given line out of the list and returns them
    private fun <T> extractModelsForLine(
        models: MutableList<T>,
        line: InlineDiffLine,
        range: (T) -> DiffLineRange
    ): List<T> {
        // The early return skips the removeAll pass, which is the common case once every model has
        // been placed.
        if (models.isEmpty()) return emptyList()
        val extracted = ArrayList<T>()
        // The predicate also collects each match, so a single pass both removes the matches from
        // models and returns them. The unmatched models remain for later lines.
        models.removeAll {
            val matches = line.matchesLineNumber(range(it).endInclusive)
            if (matches) extracted.add(it)
            matches
        }
        return extracted
    }

    // Searches backwards for the code line the number belongs to, or the last one before it
    private fun findInsertionIndex(number: DiffLineNumber, line: InlineDiffLine, list: List<MobileCodeDiffItem>): Int {
        // If the number belongs to the line being built, the answer is the index its items will
        // start at. Otherwise the search walks back over earlier CodeLine items and returns a
        // match's index, or the position just after the first line whose number on the same side
        // is lower. For example, for NEW 5, passing new 7 and then finding new 4 at index 9
        // returns 10.
        if (line.matchesLineNumber(number)) return list.size
        for (i in list.indices.reversed()) {
            val item = list[i]
            if (item is MobileCodeDiffItem.CodeLine) {
                if (item.line.matchesLineNumber(number)) return i
                val row = number.number
                val side = number.type
                val otherLine = item.line
                val numberGreater = side == DiffLineNumber.Side.OLD && otherLine.oldLineNumber?.let { it < row } == true
                val hasNew = side == DiffLineNumber.Side.NEW && otherLine.newLineNumber?.let { it < row } == true
                if (numberGreater || hasNew) return i + 1
            }
        }
        // When no earlier code line matches or comes before the number, the end of the list is
        // returned.
        return list.size
    }
}

/**
 * The indexes in the diff's lines of the selected line numbers (a line's new number, or its old one
 * for a deleted line); a missing end selects the start line alone, a missing start selects nothing.
 */
private fun SelectedDiffLineRange.normalize(inlineDiff: InlineDiff): IntRange? {
    val start = lineNumber ?: return null
    val end = endLineNumber ?: start
    val lines = inlineDiff.lines
    // Each line's number is its new number, or its old one if it has none, and the first line
    // carrying that number wins. For example, start 12 with no end gives i..i for the first line
    // numbered 12.
    val startIndex = lines.indexOfFirst { (it.newLineNumber ?: it.oldLineNumber) == start }
    val endIndex = lines.indexOfFirst { (it.newLineNumber ?: it.oldLineNumber) == end }
    return if (startIndex >= 0 && endIndex >= startIndex) startIndex..endIndex else null
}
