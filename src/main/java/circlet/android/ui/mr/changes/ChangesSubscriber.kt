/*
 * Turns the current state of the review-changes view model into one flat list of screen elements
 * and pushes it, with related state, to the presenter. Each call ignores its argument and reads
 * itemsVM afresh. Nothing happens while the items or their file list are still loading. For each
 * file, supported items are split into runs: neighbouring code lines become one code block, or a
 * LargeFile element above 1000 lines, and other items are mapped one at a time, some to nothing.
 * The presenter then receives, in order, the too-many-files flag, the elements with an optional
 * scroll target, the files collapse state and a hidden connectivity progress.
 */
package circlet.android.ui.mr.changes

import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.isNightMode
import circlet.android.ui.chat.formatters.ChatFormatter
import circlet.android.ui.chat.formatters.formatLine
import circlet.android.ui.chat.formatters.lineBackgroundRes
import circlet.android.ui.chat.formatters.lineTextRes
import circlet.android.ui.codeblock.CodeLine
import circlet.android.ui.codeblock.CodePart
import circlet.code.DiscussionState
import libraries.basics.getFileName
import libraries.basics.getFolderPath
import libraries.coroutines.extra.LifetimeSource
import mobile.code.review.diff.InlineCodeDiffItemsVM
import mobile.code.review.diff.MobileCodeDiffFileContent
import mobile.code.review.diff.MobileCodeDiffItem
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.emptyRefComparableList
import runtime.reactive.getValueOrNull
import runtime.reactive.immutable
import runtime.reactive.isLoading
import runtime.routing.Location

/**
 * Holds the review-changes view model whose values are read, the presenter that receives every
 * result, a lifetime and a user session.
 */
internal class ChangesSubscriber(
    internal val `$this_run`: AndroidReviewChangesVM,
    internal val presenter: MergeRequestChangesPresenter,
    internal val `$lifetime`: LifetimeSource,
    internal val `$userSession`: UserSession
) : Function1<Any, Unit> {
    /**
     * The argument is never read, so any value can trigger a call, and each call rebuilds the
     * whole element list from current values.
     */
    override fun invoke(it: Any) {
        val vm = `$this_run`
        // Loading if itemsVM itself is loading, or if it has a value whose file list is still
        // Loading; a missing items value counts as not loading.
        val shouldBeLoading =
            vm.itemsVM.value.isLoading() ||
                    vm.itemsVM.value.getValueOrNull().let { vm ->
                        (vm?.files?.value is LoadingValue.Loading)
                    }
        // While loading, nothing at all is registered with the presenter on this call.
        if (!shouldBeLoading) {
            // Null when itemsVM or its file list has no value; the element list then falls back to
            // empty and the other view models are still registered.
            val files = vm.itemsVM.value.getValueOrNull().let { vm ->
                vm?.files?.value?.getValueOrNull()
            }
            // Files are visited in order and their elements are concatenated into one flat list.
            val elements: List<ChangesElement> = files?.flatMap { file ->
                val items = file.items.value.filter {
                    AndroidReviewChangesVM.supportedItemTypes.contains(
                        it::class
                    )
                }

                // Neighbouring items with the same key form one group; the order of items is kept
                val groups = ArrayList<Pair<Boolean, MutableList<MobileCodeDiffItem>>>()
                for (item in items) {
                    // The key is true for code lines and false for anything else, so items [File,
                    // Line, Line, Message, Line] give the groups false:[File], true:[Line, Line],
                    // false:[Message] and true:[Line].
                    val key = item is MobileCodeDiffItem.CodeLine
                    if (groups.isNotEmpty() && groups.last().first == key) {
                        groups.last().second.add(item)
                    } else {
                        groups.add(key to mutableListOf(item))
                    }
                }

                // A code-line group becomes exactly one element, while other groups give at most
                // one element per item.
                groups.flatMap { group ->
                    val state = DiscussionState.OPEN_SUGGESTION

                    if (group.first) {
                        // The cast holds because only CodeLine items are given a true key.
                        val input = group.second as List<MobileCodeDiffItem.CodeLine>

                        // A run of more than 1000 consecutive lines is not rendered line by line
                        // but becomes a single LargeFile element with the raw items; exactly 1000
                        // lines still render as a block.
                        if (input.size > 1000) {
                            listOf(ChangesElement.LargeFile(input))
                        } else {
                            // The activity is used as the context for every colour lookup and for
                            // line formatting, with its night-mode flag choosing the formatting.
                            val elements = input.map { e ->
                                val w = vm.activity
                                // Line numbers are shifted by one for display, so oldLineNumber 4
                                // shows as "5", and a null number shows an empty string. The last
                                // argument is true only when no discussion on the line is
                                // expanded, which includes lines with no discussions.
                                CodeLine(
                                    CodePart(
                                        e.line.oldLineNumber?.inc()?.toString() ?: "",
                                        ContextCompat.getColor(
                                            w,
                                            lineBackgroundRes(e.line.type)
                                        )
                                    ),
                                    CodePart(
                                        e.line.newLineNumber?.inc()?.toString() ?: "",
                                        ContextCompat.getColor(
                                            w,
                                            lineBackgroundRes(e.line.type)
                                        )
                                    ),
                                    CodePart(
                                        e.line.formatLine(
                                            nightMode = w.isNightMode, context = w
                                        ),
                                        ContextCompat.getColor(
                                            w,
                                            lineTextRes(e.line.type)
                                        )
                                    ),
                                    e.discussions.takeIf { it.isNotEmpty() }
                                        ?.let {
                                            // The counter shows the total messages across all
                                            // discussions on the line; discussions with 2 and 3
                                            // messages show "5". Lines without discussions get
                                            // null instead of a counter.
                                            CodePart(
                                                it.sumBy { it.messagesCount }
                                                    .toString(),
                                                ContextCompat.getColor(
                                                    w,
                                                    if (it.any {
                                                            // The suggestion colour is used if any discussion is
                                                            // an open, accepted or rejected suggestion;
                                                            // otherwise the primary button colour is used.
                                                            it.state in setOf(
                                                                DiscussionState.SUGGESTION_ACCEPTED,
                                                                DiscussionState.SUGGESTION_REJECTED,
                                                                state
                                                            )
                                                        })
                                                        R.color.color_suggestion
                                                    else
                                                        R.color.button_primary
                                                )
                                            )
                                        },
                                    e.discussions.none { it.expanded }
                                )
                            }

                            // Font size, wrapping and line-number visibility come from the current
                            // settings value, and the !! throws if settings have not loaded yet.
                            // initialLines keeps the source items next to the rendered lines.
                            listOf(
                                ChangesElement.CodeBlock(
                                    fontSize = vm.codeReviewSettingsVM.settingsView.value.getValueOrNull()!!.fontSize,
                                    lines = elements,
                                    initialLines = input,
                                    wrapLines = vm.codeReviewSettingsVM.settingsView.value.getValueOrNull()!!.wrapLines,
                                    showLines = vm.codeReviewSettingsVM.settingsView.value.getValueOrNull()!!.showLineNumbers
                                )
                            )
                        }
                    } else {
                        // Non-code groups are mapped item by item, and the index lets a Message
                        // look at the item right after it.
                        group.second.flatMapIndexed { index, e ->
                            when (e) {
                                is MobileCodeDiffItem.File -> {
                                    val w = vm.activity
                                    // Ordinals 0 to 2 show only the display path, or "/" when it
                                    // is empty, with no second line; every other ordinal is
                                    // checked against pathFrom and pathTo.
                                    val (new, old) = when (e.change.ordinal) {
                                        0, 1, 2 -> {
                                            (e.displayPath.takeIf { it.isNotEmpty() } ?: "/") to null
                                        }
                                        else -> {
                                            val pathFrom = e.pathFrom
                                            val pathTo = e.pathTo
                                            // Without a source path the header falls back to the
                                            // display path, just as for the first ordinals.
                                            if (pathFrom == null) {
                                                (e.displayPath.takeIf { it.isNotEmpty() }
                                                    ?: "/") to null
                                            } else {
                                                // When both paths share a folder, the rename strings
                                                // are used.
                                                if (getFolderPath(pathFrom) == getFolderPath(
                                                    pathTo
                                                )
                                                ) {
                                                    w.resources.getString(
                                                        R.string.rename_file,
                                                        getFileName(pathFrom)
                                                    ) to w.resources.getString(
                                                        R.string.rename_file_to,
                                                        getFolderPath(pathTo)
                                                    )
                                                } else if (getFileName(pathFrom) == getFileName(
                                                    pathTo
                                                )
                                                ) {
                                                    // When the folders differ but the file name is the
                                                    // same, both folder paths are shown with the move
                                                    // strings.
                                                    w.resources.getString(
                                                        R.string.move_file,
                                                        getFolderPath(pathFrom)
                                                    ) to w.resources.getString(
                                                        R.string.move_file_to,
                                                        getFolderPath(pathTo)
                                                    )
                                                } else {
                                                    // When folder and name both differ, the full source
                                                    // and target paths are shown.
                                                    w.resources.getString(
                                                        R.string.move_and_rename_file,
                                                        pathFrom
                                                    ) to w.resources.getString(
                                                        R.string.move_file_to,
                                                        pathTo
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // The pair is destructured as (new, old), and old is null
                                    // unless one of the rename or move branches ran.
                                    listOf(ChangesElement.FileHeader(new, old, e))
                                }
                                is MobileCodeDiffItem.Message -> {

                                    // A new AM2MessageVm is created for the message on every
                                    // rebuild and formatted through the shared chat formatter.
                                    val messageVm = AM2MessageVm(e.message, vm.asyncContext)
                                    // The next item in the group is passed along if it is a
                                    // DiscussionFooter. For the last item in a group, or when
                                    // another item follows, null is passed.
                                    ChangesElement.Message(
                                        vm.lifetime,
                                        vm.asyncContext,
                                        ChatFormatter.buildMessageViewModel(
                                            messageVm,
                                            vm.activity,
                                            PropertyImpl(""),
                                            vm.lifetime,
                                            vm.asyncContext,
                                            vm.messageUtils.navigation,
                                            vm.messageUtils,
                                            null,
                                            vm.messageUtils.actionsListener,
                                            vm.userSession,
                                            vm.workspace.client,
                                            (vm.chatHandle.value as? ChatHandleFetch.Fetched)?.handle?.discussionCaches?.value,
                                            // A code discussion message carries no saved tags.
                                            immutable(emptyRefComparableList)
                                        ),
                                        e,
                                        if (index < group.second.size - 1) (group.second[index + 1] as? MobileCodeDiffItem.DiscussionFooter) else null
                                    ).let(::listOf)
                                }
                                is MobileCodeDiffItem.BinaryFile -> {
                                    // Binary files, batch loaders and content placeholders each
                                    // map one to one onto their own element.
                                    listOf(ChangesElement.BinaryFile(e))
                                }
                                is MobileCodeDiffItem.BatchLoader -> {
                                    listOf(ChangesElement.LoadMore(e))
                                }
                                is MobileCodeDiffItem.FileContentPlaceholder -> {
                                    listOf(ChangesElement.FilePlaceholder(e))
                                }
                                is MobileCodeDiffItem.MessagesLoadMore -> {
                                    // The load action captures both the view model and this item,
                                    // so each button acts on its own item.
                                    ChangesElement.MessagesMore(
                                        msg = e,
                                        onLoad = ChangesItemsLoadDiscussionAction(vm, e)
                                    ).let(::listOf)
                                }
                                is MobileCodeDiffItem.DiscussionHeader -> {
                                    // A discussion header only produces an element when its code
                                    // line was modified, with an absolute link built from the
                                    // original location and workspace key when that location
                                    // exists; otherwise it adds nothing.
                                    if (e.codeLineModified) {
                                        ChangesElement.ModifiedLine(
                                            header = e,
                                            originalUrl = e.originalLocation?.let {
                                                Location.absoluteHref(
                                                    it,
                                                    vm.workspace.workspaceKey
                                                )
                                            }
                                        ).let(::listOf)
                                    } else {
                                        emptyList<ChangesElement>()
                                    }
                                }
                                is MobileCodeDiffItem.DiscussionFooter -> {
                                    // A footer is shown when its discussion has more than one
                                    // message or is an open suggestion, so a one-message
                                    // discussion in any other state gets no footer.
                                    e
                                        .takeIf { it.info.messagesCount > 1 || it.info.state == state }
                                        ?.let { ChangesElement.DiscussionFooter(footer = it) }
                                        ?.let(::listOf)
                                        ?: emptyList<ChangesElement>()
                                }

                                is MobileCodeDiffItem.Expandable -> {
                                    // A collapsed gap becomes a Waves element with its hidden line
                                    // count and range, plus three actions bound to this item for
                                    // expanding all, the top or the bottom part.
                                    ChangesElement.Waves(
                                        linesCount = e.hiddenLinesCount,
                                        lineRange = e.range,
                                        expand = e,
                                        onExpandAll = ChangesItemsExpandAllAction(vm, e),
                                        onExpandUpper = ChangesItemsExpandTopAction(vm, e),
                                        onExpandLower = ChangesItemsExpandBottomAction(vm, e)
                                    ).let(::listOf)
                                }
                                else -> emptyList<ChangesElement>()
                            }
                        }
                    }
                }
            } ?: emptyList()

            // This is registered on every non-loading call, even when the element list is empty.
            presenter.registerViewModel(
                MergeRequestChangesContract.ViewModel.TooManyFiles(
                    tooMany = vm.tooManyFilesInReview.value
                )
            )
            // A match at index 7, for example, yields scrollTo 7; outside a first load with a
            // discussion id, every call sends -1.
            presenter.registerViewModel(
                MergeRequestChangesContract.ViewModel.Elements(
                    scrollTo = if (
                        presenter.isFirstLoad &&
                        presenter.discussionId != null
                    ) {
                        // The scroll target is matched by discussion id. Finding it clears
                        // isFirstLoad so the jump happens once; if it is not found, the flag stays
                        // set and -1 means no scroll.
                        elements.indexOfFirst { m ->
                            m is ChangesElement.Message && m.msg.discussionId == presenter.discussionId
                        }.takeIf { it >= 0 && it < elements.size }
                            ?.also { presenter.isFirstLoad = false }
                            ?: -1
                    } else {
                        -1
                    },
                    items = elements
                )
            )

            // This reads the same itemsVM value again; when it is null, both collapse flags below
            // stay false.
            val diffItemsVmValue = vm.itemsVM.value.getValueOrNull().let { vm ->
                vm
            }
            // Both flags come from the read state of files in the items view model, and they are
            // false when there is no items value.
            presenter.registerViewModel(
                MergeRequestChangesContract.ViewModel.FilesCollapseState(
                    allExpanded = diffItemsVmValue?.let {
                        it.noFilesRead()
                    } ?: false,
                    allCollapsed = diffItemsVmValue?.let {
                        it.areAllFilesRead()
                    } ?: false
                )
            )
            // Progress is only switched off after a full rebuild, because loading calls return
            // before reaching this point.
            presenter.registerViewModel(
                MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(false)
            )
        }
    }
}
