/*
 * Backs an inline code diff list in which each changed file is handled by an
 * InlineDiffFileContentLoader found by file id in loadersById or walked in order through loaders.
 * The UI reports the items now on screen through applyItemsUpdate, which requests loading, can
 * start a single batch load, can mark files read, computes focusedIndex and updates the visible
 * message range of discussion channels. The other methods act on one loader or on all of them:
 * expanding, collapsing, selecting a line range, read state, discussion lookup and focus reset.
 * The derived properties are built in field order, and init wires the subscriptions once they
 * exist.
 */
package mobile.code.review.diff

import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileSelectionsVM
import circlet.code.LineLocator
import circlet.code.api.CodeDiscussionRecord
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.code.review.ReviewChangesReadingVM
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.basics.assertTrue
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.makeNested
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.exceptions.InternalInconsistencyException
import mobile.runAction
import runtime.code.DiffLineType
import runtime.defaultDispatcher
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.skipFirst
import runtime.reactive.transaction
import runtime.reactive.valueOrNull
import runtime.reactive.whenTrue

class InlineCodeDiffItemsVM<File>(
    ctx: MobileVMCtx,
    workspace: Workspace,
    val filesProvider: CodeDiffFilesProvider<File>,
    val filesLoader: CodeInlineDiffFilesLoader<File>,
    val selectionsLoader: suspend (File, InlineDiff) -> FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    val loadingReadingVM: LoadingProperty<ReviewChangesReadingVM<File>>,
    val automaticallyCollapseReadFiles: Property<Boolean>,
    val automaticallyReadViewedFiles: Property<Boolean>,
    val changesSource: Source<Unit>,
    val lineLocators: (File) -> LineLocator<DiffLineNumber>,
    val discussionRecords: (File) -> Property<List<CodeDiscussionRecord>>,
    val fileDetailsProvider: (File) -> MobileCodeDiffFileDetails,
    val fileSelections: (File) -> Property<InlineCodeDiffFileSelection?>,
) : MobileVMBase(ctx, workspace) {

    companion object : KLogging()

    /**
     * Set once, the first time applyItemsUpdate sees the batch loader item in batch mode, so
     * repeated updates never launch a second batch load; nothing in this class clears it.
     */
    var batchLoadStarted = false

    /**
     * Starts true; the batch loader item only triggers loading while this is true, and init hands
     * the reset to InlineCodeDiffItemsVMBatchModeReset whenever shouldDisableBatchMode turns true.
     */
    val batchMode: PropertyImpl<Boolean> = PropertyImpl(true)

    val loadingState: PropertyImpl<LoadingValue<List<MobileCodeDiffFileContent>>> = PropertyImpl(LoadingValue.Loading)

    val searchVm: InlineCodeDiffItemsSearchVM = InlineCodeDiffItemsSearchVM(lifetime.makeAsyncNestedOrTerminated())

    /**
     * Lookup used by the per-file methods; most throw InternalInconsistencyException for an
     * unknown id, while applyItemsUpdate simply skips such keys.
     */
    val loadersById = mutableMapOf<String, InlineDiffFileContentLoader<File>>()

    val loaders: LifetimedLoadingProperty<List<InlineDiffFileContentLoader<File>>> =
        createLoadingProperty(LoadersLambda(this, workspace)).also { attachLoader(lifetime, it) }

    /**
     * The casts widen File to Any? or Any so the lambda classes can take this view model; generic
     * types are erased at runtime, so the cast changes nothing at runtime.
     */
    val totalChangesCount: Property<Int?> = derived(false, TotalChangesCountLambda(this as InlineCodeDiffItemsVM<Any?>))

    /**
     * Null until applyItemsUpdate first finds a focused item; afterwards it holds the change count
     * computed there.
     */
    val focusedIndex: PropertyImpl<Int?> = PropertyImpl(null)

    val progress: Property<Double?> = derived(false, ProgressLambda(this as InlineCodeDiffItemsVM<Any?>))

    val focus: Property<InlineCodeDiffItemFocus?> = derived(false, FocusLambda(this as InlineCodeDiffItemsVM<Any?>))

    val files = createLoadingProperty(FilesDerivedLoading(this as InlineCodeDiffItemsVM<Any>))
    val filesCount = createLoadingProperty(FilesCountDerivedLoading(this as InlineCodeDiffItemsVM<Any>))

    val selections: Property<Map<String, List<FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>>>> =
        derived(false, SelectionsLambda(this as InlineCodeDiffItemsVM<Any?>))
    val shouldDisableBatchMode: Property<Boolean> = derived(false, ShouldDisableBatchModeLambda(this as InlineCodeDiffItemsVM<Any?>))

    init {
        shouldDisableBatchMode.whenTrue(lifetime, InlineCodeDiffItemsVMBatchModeReset(this as InlineCodeDiffItemsVM<Any>))

        loaders.subscribe(LoadingStateObserver(this as InlineCodeDiffItemsVM<Any>), lifetime)

        // skipFirst keeps the first emission of changesSource from resetting load requests right
        // after construction.
        changesSource.skipFirst().subscribe(LoaderLoadRequestReset(this as InlineCodeDiffItemsVM<Any>), lifetime)

        searchVm.containers = derived(false, LoadersDerived(this as InlineCodeDiffItemsVM<Any>))
    }

    /**
     * Throws if the file has no loader; otherwise it sets loadRequested, suspends until the text
     * provider has loaded, then returns the file's discussion view models sorted by discussionId.
     */
    suspend fun allDiscussionViewModels(fileId: String): List<MobileCodeReviewDiscussionVM> {
        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("Discussion model not found for $fileId")

        // request the text to be loaded
        loader.loadRequested.value = true
        loader.textProvider.awaitLoaded(lifetime)

        return loader.discussionVMs.value.values
            .sortedBy { it.discussionId }
    }

    /**
     * Linear scan; only the loader whose fileId matches can return a channel, and the result is
     * null when loaders, that file's text, the discussion or its channel are not loaded yet.
     */
    fun findDiscussionChannel(info: MobileCodeReviewDiscussionInfo): M2ChannelVm? {
        for (loader in loaders.value.valueOrNull().orEmpty()) {
            val fileId = loader.fileDetails.fileId
            val channelVM = if (info.fileId == fileId) {
                loader.textProvider.value
                    .valueOrNull()?.fileSelections
                    ?.discussions?.value
                    ?.get(info.discussionId)
                    ?.channel?.value
            } else null

            if (channelVM != null) {
                return channelVM
            }
        }
        return null
    }

    fun applyItemsUpdate(newItems: ArrayList<MobileCodeDiffItem>) {
        // Collected into a set so many lines from the same file request a load once; items without
        // a key are dropped.
        val itemKeys = newItems.mapNotNullTo(mutableSetOf()) { it.key }

        for (key in itemKeys.toList()) {
            // A new BatchLoader is built only to read its key; that item has no loader, hence the
            // continue below.
            if (batchMode.value && key == MobileCodeDiffItem.BatchLoader().key) {
                if (!batchLoadStarted) {
                    batchLoadStarted = true
                    val loadNextFilesBatchIfNeeded = LoadNextFilesBatchLambda(this as InlineCodeDiffItemsVM<Any?>)
                    // The flag is set before the launch, so updates arriving while the batch is
                    // loading do not start another one.
                    lifetime.launch(defaultDispatcher) {
                        (this@InlineCodeDiffItemsVM as InlineCodeDiffItemsVM<Any>).batchLoadFiles(true, loadNextFilesBatchIfNeeded)
                    }
                }
                continue
            }
            loadersById[key]?.markLoadRequested()
        }

        if (automaticallyReadViewedFiles.value) {
            for (item in newItems) {
                val key = item.key ?: continue
                val loader = loadersById[key] ?: continue
                if (loader.isExpanded.value) continue

                // This when has no else branch, so adding a new item subtype forces a decision
                // here; headers, the batch loader and placeholders do not count as content.
                val isContentItem = when (item) {
                    is MobileCodeDiffItem.File -> false
                    is MobileCodeDiffItem.BatchLoader -> false
                    is MobileCodeDiffItem.FileContentPlaceholder -> false


                    is MobileCodeDiffItem.BinaryFile -> true
                    is MobileCodeDiffItem.CodeLine -> true
                    is MobileCodeDiffItem.Expandable -> true
                    is MobileCodeDiffItem.Message -> true
                    is MobileCodeDiffItem.MergeConflict -> true
                    is MobileCodeDiffItem.MessagesLoadMore -> true
                    is MobileCodeDiffItem.DiscussionHeader -> true
                    is MobileCodeDiffItem.DiscussionFooter -> true
                }
                if (!isContentItem) continue

                // A file is marked read when this update contains the final item of its loader,
                // that is, when its end is on screen; nothing happens if the reading model is not
                // loaded.
                if (loader.items.value.lastOrNull() == item) {
                    loadingReadingVM.value.valueOrNull()?.let { reading ->
                        reading.setChangeRead(loader.file, true)
                    }
                }
            }
        }

        // focus calculation
        val focusedItem = newItems.asReversed().firstNotNullOfOrNull { itItem ->
            val itItemKey = itItem.key ?: return@firstNotNullOfOrNull null
            val itFile = loadersById[itItemKey] ?: return@firstNotNullOfOrNull null
            if (itItem in itFile.items.value) itItem
            else null
        }

        if (focusedItem != null) {
            val itFocusedItemKey = focusedItem.key
            val focusedFile = if (itFocusedItemKey != null) loadersById[itFocusedItemKey] else null

            if (focusedFile != null) {
                // Counts changes before the focus: the diffSize of every earlier file, then,
                // inside an expanded file, 2 per MODIFIED line and 1 per ADDED or DELETED line;
                // e.g. a preceding file with diffSize 5, then an ADDED line and a focused MODIFIED
                // line gives 5 + 1 + 2 = 8.
                var highlightIndex = 0
                for (itFromLoaders in loaders.value.valueOrNull().orEmpty()) {
                    if (itFromLoaders == focusedFile) break
                    else highlightIndex += itFromLoaders.diffSize
                }

                if (focusedFile.isExpanded.value) {
                    for (itItem in focusedFile.items.value) {
                        if (itItem is MobileCodeDiffItem.CodeLine) {
                            highlightIndex += when (itItem.line.type) {
                                DiffLineType.MODIFIED -> 2
                                DiffLineType.DELETED, DiffLineType.ADDED -> 1
                                else -> 0
                            }
                        }
                        // The break comes after the count, so the focused line's own changes are
                        // included.
                        if (itItem == focusedItem) break
                    }
                } else {
                    // A collapsed focused file contributes its whole diffSize.
                    highlightIndex += focusedFile.diffSize
                }

                focusedIndex.value = highlightIndex
            }
        }

        // update the visible message range of the discussion channels
        val messages = newItems
            .filterIsInstance<MobileCodeDiffItem.Message>()
            .groupBy { it.fileId + it.discussionId }

        for ((_, messages) in messages) {
            if (messages.isEmpty()) continue

            val first = messages.first()
            val last = messages.last()
            // findMessageVm throws for an unknown discussion, while a channel that is not loaded
            // yet just skips that group.
            val channelVm = findMessageVm(first.fileId, first.discussionId).channelVm.value
                ?: continue

            channelVm.visibility?.let { visibility ->
                // first message and last message
                visibility.firstVisibleMessage.value = first.messageId
                visibility.lastVisibleMessage.value = last.messageId
            }
        }
    }

    /**
     * Throws instead of returning null, so callers can rely on a result.
     */
    fun findMessageVm(fileId: String, discussionId: String): MobileCodeReviewDiscussionVM {
        return loadersById[fileId]
            ?.discussionVMs?.value?.get(discussionId)
            ?: throw InternalInconsistencyException("Discussion model not found for $fileId, discussion $discussionId")
    }

    /**
     * Throws if the file is unknown, and error() raises IllegalStateException if its text is not
     * loaded after expanding.
     */
    fun expandFile(expandableItem: MobileCodeDiffItem.Expandable, side: CollapsedLinesExpandSide) {
        val fileId = expandableItem.fileId
        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("File not found $fileId")

        // The file is expanded before the lines so the newly revealed range becomes visible.
        loader.setFileExpanded(true, false)

        val textProvider = loader.textProvider.value.valueOrNull()
            ?: error("Unexpected case. Unable to expand file for unloaded item")

        textProvider.expandLines(expandableItem.range, side)
    }

    fun setLineDiscussionsCollapsed(line: MobileCodeDiffItem.CodeLine, collapsed: Boolean) {
        val fileId = line.fileId
        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("File not found $fileId")

        // Expanding discussions also forces the file expanded; collapsing them needs no change to
        // the file.
        if (!collapsed) {
            loader.setFileExpanded(true, false)
        }

        // Discussions are matched by the last line of their range, so a multi-line discussion
        // belongs to its end line.
        loader.discussionVMs.value.values
            .filter {
                line.line.matchesLineNumber(it.lineDiscussionVM.range.value.endInclusive)
            }
            .forEach {
                it.setCollapsed(collapsed)
            }
    }

    /**
     * Read state is taken from collapse state here: false while loaders are loading, true for an
     * empty list.
     */
    fun areAllFilesRead(): Boolean {
        val files = loaders.value.valueOrNull() ?: return false
        if (files.isEmpty()) return true // edge case

        return files.all { !it.isExpanded.value }
    }

    /**
     * Mirror of areAllFilesRead: true only when every file is expanded, and likewise true for no
     * files.
     */
    fun noFilesRead(): Boolean {
        val files = loaders.value.valueOrNull() ?: return false
        if (files.isEmpty()) return true // edge case

        return files.all { it.isExpanded.value }
    }

    /**
     * The read flag is always passed on, while the expand state changes only with
     * automaticallyCollapseReadFiles; isRead true collapses the file, false expands it.
     */
    fun setFileRead(file: MobileCodeDiffItem.File, isRead: Boolean) {
        val loader = loadersById[file.fileId]
            ?: throw InternalInconsistencyException("Unable to find file with id ${file.fileId}")

        loadingReadingVM.value.valueOrNull()?.setChangeRead(loader.file, isRead)
        if (automaticallyCollapseReadFiles.value) {
            loader.setFileExpanded(!isRead, false)
        }
    }

    fun selectLineRange(first: MobileCodeDiffItem.CodeLine, last: MobileCodeDiffItem.CodeLine) {
        val fileId = first.fileId
        // Both lines must come from the same file; a range spanning files is not supported.
        assertTrue(null, fileId == last.fileId)

        val startLine = first.line.toLineNumber()
            ?: throw InternalInconsistencyException("Unable to get first line index from ${first.line}")

        val endLine = last.line.toLineNumber()
            ?: throw InternalInconsistencyException("Unable to last line index ${last.line}")

        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("File not found $fileId")

        // Expanding first makes the selected lines visible; the selection is silently skipped if
        // the file's text is not loaded.
        loader.setFileExpanded(true, false)

        val range = DiffLineRange(startLine, endLine)
        loader.textProvider.value.valueOrNull()?.fileSelections?.selectRange(range, false)
    }

    /**
     * Waits for the loaders within the action lifetime, then collapses each one inside a single
     * transaction block instead of as separate updates.
     */
    fun collapseAllFiles() {
        runAction { actionLifetime ->
            val allFiles = loaders.awaitLoaded(actionLifetime.makeNested())
            transaction {
                for (file in allFiles) {
                    file.setFileExpanded(false, false)
                }
            }
        }
    }

    /**
     * Same flow as collapseAllFiles, expanding every loader.
     */
    fun expandAllFiles() {
        runAction { actionLifetime ->
            val allFiles = loaders.awaitLoaded(actionLifetime.makeNested())
            transaction {
                for (file in allFiles) {
                    file.setFileExpanded(true, false)
                }
            }
        }
    }

    /**
     * Unlike the other callers in this class, this passes true as the second argument to the
     * loader's setFileExpanded.
     */
    fun setFileExpanded(fileId: String, expanded: Boolean) {
        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("File not found $fileId")

        loader.setFileExpanded(expanded, true)
    }

    fun getFileDetails(fileId: String): MobileCodeDiffFileDetails {
        val loader = loadersById[fileId]
            ?: throw InternalInconsistencyException("Unable to find file with id $fileId")
        return fileDetailsProvider(loader.file)
    }

    /**
     * Clears the focused flag and autoExpanded on each loader, and collapses the discussion the
     * normalized focus pointed to, if that focus is a discussion.
     */
    fun resetFocusState() {
        runAction { actionLifetime ->
            loaders.awaitLoaded(actionLifetime.makeNested()).forEach { loader ->
                loader.focused.value = false
                loader.textProvider.value
                    .valueOrNull()
                    ?.apply {
                        autoExpanded = false
                        (normalizedFocus.value as? InlineCodeDiffFileSelection.Discussion)?.discussionId?.let { id ->
                            discussionVMs.value[id]?.setCollapsed(true)
                        }
                    }
            }
        }
    }
}
