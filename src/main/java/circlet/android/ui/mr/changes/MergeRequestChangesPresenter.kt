/*
 * Drives a code review changes screen by turning view actions into calls on review view models,
 * metric reports and view models pushed back through registerViewModel. onSubscribe builds a
 * CommonReviewVM, a MobileCodeReviewFilesProvider and an AndroidReviewChangesVM, and reuses them
 * while the review lifetime is still alive. It then attaches subscribers for commits, review
 * state, throttled diff changes and the discussion input. handleAction reads those shared fields
 * with null-safe calls, so actions that need them are skipped before the first subscribe. OnClose
 * and onDestroy terminate the review lifetime, which makes the next onSubscribe rebuild
 * everything.
 */
package circlet.android.ui.mr.changes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.app.AppSettings
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.runOnAndroidDispatcher
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.MergeRequestCache
import circlet.client.api.Navigator
import circlet.client.api.code.normalizeFilePath
import circlet.platform.metrics.product.events.MobileAppEvents
import circlet.platform.metrics.product.events.MobileScreenEvent
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNestedOrTerminated
import mobile.MobileVMCtx
import mobile.code.review.CommonReviewVM
import mobile.code.review.diff.MobileCodeReviewDiffParams
import mobile.code.review.diff.MobileCodeReviewFilesProvider
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.batch
import runtime.reactive.fire
import runtime.reactive.forEachLifetime
import runtime.reactive.getValueOrNull
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.routing.Location

/**
 * revisions, fileId and discussionId are mutable because NavigationRequest overwrites them;
 * onSubscribe reads them only when it builds new view models, so a rebuild starts at the latest
 * target.
 */
@Suppress("UNCHECKED_CAST")
class MergeRequestChangesPresenter(
    val reviewId: String,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private var revisions: String?,
    internal var fileId: String?,
    internal var discussionId: String?,
    view: MergeRequestChangesContract.View,
    topLevelNavigator: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<MergeRequestChangesContract.Action, MergeRequestChangesContract.ViewModel>(view, topLevelNavigator, null),
    MergeRequestChangesContract.Presenter {
    /**
     * Null until the first onSubscribe; onSubscribe builds new view models when this is null or
     * its lifetime is terminated.
     */
    private var reviewVM: AndroidReviewChangesVM? = null
    /**
     * Created together with filesProvider and reviewVM in onSubscribe and passed into both, so all
     * three describe the same review.
     */
    internal var commonReviewVM: CommonReviewVM? = null
    /**
     * Holds the revisions filter and the owned-by-me flag; UpdateCodeOwnerFilter writes the flag,
     * and onSubscribe merges its property into the session subscription.
     */
    internal var filesProvider: MobileCodeReviewFilesProvider? = null

    /**
     * Starts true and is set back to true by every NavigationRequest; internal so that code
     * elsewhere in the module can read it.
     */
    internal var isFirstLoad = true

    /**
     * Handles one view action; each branch either forwards it to a review view model, emits a view
     * model or reports a metric, and several do more than one of these.
     */
    override suspend fun handleAction(
        lt: Lifetime,
        sess: UserSession,
        navigator: Navigation,
        action: MergeRequestChangesContract.Action
    ) {
        when (action) {
            is MergeRequestChangesContract.Action.OpenFile -> {
                // Needs three values: loaded items, a location for the file and a loaded project
                // key. If any is missing, the action does nothing. The repository screen opens
                // with no line selected.
                reviewVM?.itemsVM?.value?.getValueOrNull()?.let { itemsVM ->
                    itemsVM.getFileDetails(action.file.file.fileId)?.location?.let { location ->
                        commonReviewVM?.project?.value?.getValueOrNull()?.key?.key?.let { projectKey ->
                            navigator.openScreen(
                                NavigationScreen.FileInRepo(
                                    projectKey = projectKey,
                                    repoName = location.repository,
                                    branch = location.branch,
                                    commit = location.commit,
                                    path = location.path,
                                    selectedLine = null,
                                    selectionCount = null
                                )
                            )
                        }
                    }
                }
            }
            is MergeRequestChangesContract.Action.FileExpanded -> {
                // Expansion state lives in the items view model; the view only reports the toggle.
                reviewVM?.itemsVM?.value?.getValueOrNull()?.setFileExpanded(
                    fileId = action.file.file.fileId,
                    expanded = action.expanded
                )
                // The metric depends on direction: expanding reports ExpandFile and collapsing
                // reports CollapseFile.
                if (action.expanded) {
                    Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.ExpandFile)
                } else {
                    Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.CollapseFile)
                }
            }
            is MergeRequestChangesContract.Action.OpenFileInBrowser -> getUrl(sess, action.file)?.let {
                // getUrl returns null when the file has no location yet, so no OpenBrowser view
                // model is emitted in that case.
                registerViewModel(MergeRequestChangesContract.ViewModel.OpenBrowser(it))
            }
            is MergeRequestChangesContract.Action.OnLineClick -> {
                // A line with discussions toggles them. A line with none opens the line bottom
                // sheet.
                if (action.line.discussions.isNotEmpty()) {
                    // Collapse wins if any discussion is expanded. With two discussions where one
                    // is expanded, collapse is true and both are collapsed. Only when all are
                    // collapsed does the click expand them.
                    val collapse = action.line.discussions.any { it.expanded }
                    reviewVM?.itemsVM?.value?.getValueOrNull()
                        ?.setLineDiscussionsCollapsed(action.line, collapse)
                } else {
                    // The bottom sheet needs the project key and the file location. The bare
                    // return below leaves handleAction entirely when the location is null.
                    commonReviewVM?.apply {
                        project.value.getValueOrNull()?.key?.let { projectKey ->
                            this@MergeRequestChangesPresenter.reviewVM?.itemsVM?.value?.getValueOrNull()
                                ?.getFileDetails(action.line.fileId)
                                ?.let { details ->
                                    val location = details.location ?: return
                                    // The link points at one line, preferring the new line number
                                    // over the old one, and is made absolute with
                                    // sess.workspaceUrl, while getUrl uses sess.endpoint.baseUrl.
                                    val url = Location.absoluteHref(
                                        location = Navigator.projects.getProjectLocation(projectKey).filesLocation(
                                            repository = location.repository,
                                            commitish = location.commit ?: location.branch,
                                            path = location.path,
                                            line = action.line.line.newLineNumber ?: action.line.line.oldLineNumber,
                                            lineCount = 1
                                        ),
                                        hostUrl = sess.workspaceUrl
                                    )

                                    // Falls back from the new number to the old number, then to
                                    // the line's index. A deleted line with old number 42 and no
                                    // new number gives 42.
                                    val start = with(action.line.line) { newLineNumber ?: oldLineNumber } ?: action.line.index
                                    // Only the part after the last slash of the normalized path is
                                    // shown as the file name.
                                    val normalizedPath = normalizeFilePath(location.path, false)
                                    registerViewModel(
                                        MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet(
                                            line = action.line.line.text,
                                            lineNumber = start,
                                            projectKey = projectKey.key,
                                            fileName = normalizedPath.substringAfterLast("/"),
                                            url = url,
                                            codeViewer = action.codeViewer,
                                            codeLine = action.line,
                                            channelId = channelId.value.getValueOrNull()
                                        )
                                    )
                                }
                        }
                    }
                }
            }
            is MergeRequestChangesContract.Action.OpenLink -> navigator.openUrl(action.link)
            is MergeRequestChangesContract.Action.OnShareLink -> getUrl(sess, action.file)?.let {
                // Shares the same file URL that OpenFileInBrowser opens.
                registerViewModel(MergeRequestChangesContract.ViewModel.ShareLink(it))
            }
            is MergeRequestChangesContract.Action.UpdateCodeOwnerFilter -> {
                // The toast is emitted and the metric reported even when filesProvider is null and
                // the flag was not stored.
                filesProvider?.showChangesOwnedByMe = action.filterEnabled
                if (action.filterEnabled) {
                    registerViewModel(MergeRequestChangesContract.ViewModel.Toast(R.string.code_reviews_on_items_owned_by_you_is_enabled))
                } else {
                    registerViewModel(MergeRequestChangesContract.ViewModel.Toast(R.string.code_reviews_on_items_owned_by_you_is_disabled))
                }
                Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.OwnedByMeToggled)
            }
            is MergeRequestChangesContract.Action.FileRead -> {
                reviewVM?.itemsVM?.value?.getValueOrNull()?.setFileRead(action.file.file, action.read)
                if (action.read) {
                    Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.ReadFile)
                } else {
                    Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.UnreadFile)
                }
            }
            is MergeRequestChangesContract.Action.ElementsShown -> reviewVM?.itemsVM?.value?.getValueOrNull()?.applyItemsUpdate(
                ArrayList(action.elements.flatMap { it.items })
            )
            is MergeRequestChangesContract.Action.WrapLines -> {
                // The choice is saved under "wrapLines" before the live settings change, so it
                // persists for later sessions. If codeReviewSettingsVM is null, nothing is saved
                // or applied, but the metric below is still reported.
                reviewVM?.codeReviewSettingsVM?.run {
                    val wrapLines = action.enabled
                    AppSettings.sharedPrefs.edit().putBoolean("wrapLines", wrapLines).apply()

                    // The non-null assertion throws if the settings view has not loaded a value
                    // yet.
                    val settings = settingsView.value.getValueOrNull()!!
                    val updatedSettings = settings.copy(
                        wrapLines = wrapLines
                    )
                    updateSettings(updatedSettings)
                }
                Metrics.reportCodeReviewSettingChange(sess, MobileAppEvents.CodeReviewSettingsChanged.Setting.WrapLines)
            }
            is MergeRequestChangesContract.Action.ShowLines -> {
                // Same pattern as WrapLines, using the "showLines" preference and the
                // showLineNumbers setting.
                reviewVM?.codeReviewSettingsVM?.run {
                    val showLines = action.enabled
                    AppSettings.sharedPrefs.edit().putBoolean("showLines", showLines).apply()

                    val settings = settingsView.value.getValueOrNull()!!
                    val updatedSettings = settings.copy(
                        showLineNumbers = showLines
                    )
                    updateSettings(updatedSettings)
                }
                Metrics.reportCodeReviewSettingChange(sess, MobileAppEvents.CodeReviewSettingsChanged.Setting.ShowLineNumbers)
            }
            is MergeRequestChangesContract.Action.OverrideFont -> {
                // Saves both the switch and the chosen size, and sets enabledProperty before the
                // settings are updated.
                reviewVM?.codeReviewSettingsVM?.run {
                    val enabled = action.enabled
                    val size = action.size
                    AppSettings.sharedPrefs.edit().putBoolean("overrideFont", enabled).apply()
                    AppSettings.sharedPrefs.edit().putInt("fontSize", size).apply()
                    enabledProperty.value = enabled

                    // When the override is off, size 13 is applied but the chosen size is still
                    // saved. enabled=false with size 18 stores 18 and shows 13, so turning the
                    // override back on can restore 18.
                    val settings = if (!enabled) {
                        settingsView.value.getValueOrNull()!!.copy(fontSize = 13)
                    } else {
                        settingsView.value.getValueOrNull()!!.copy(fontSize = size)
                    }
                    updateSettings(settings)
                }
                Metrics.reportCodeReviewSettingChange(sess, MobileAppEvents.CodeReviewSettingsChanged.Setting.FontSize)
            }
            is MergeRequestChangesContract.Action.ExpandAll -> {
                // The progress indicator is turned on before expanding every file and off right
                // after.
                registerViewModel(MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(true))
                reviewVM?.itemsVM?.value?.getValueOrNull()?.expandAllFiles()
                registerViewModel(MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(false))
            }
            is MergeRequestChangesContract.Action.CollapseAll -> {
                // Mirrors ExpandAll, with progress shown around collapsing every file.
                registerViewModel(MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(true))
                reviewVM?.itemsVM?.value?.getValueOrNull()?.collapseAllFiles()
                registerViewModel(MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(false))
            }
            is MergeRequestChangesContract.Action.ExpandAllDiscussions -> {
                // The show-discussions setting is changed first, then the open discussions are
                // expanded. Both this branch and CollapseAllDiscussions report the same
                // ShowUnresolvedDiscussions setting.
                reviewVM?.codeReviewSettingsVM?.run { setShowDiscussions(true) }
                reviewVM?.expandOrCollapseDiscussions(true)
                Metrics.reportCodeReviewSettingChange(sess, MobileAppEvents.CodeReviewSettingsChanged.Setting.ShowUnresolvedDiscussions)
            }
            is MergeRequestChangesContract.Action.CollapseAllDiscussions -> {
                reviewVM?.codeReviewSettingsVM?.run { setShowDiscussions(false) }
                reviewVM?.expandOrCollapseDiscussions(false)
                Metrics.reportCodeReviewSettingChange(sess, MobileAppEvents.CodeReviewSettingsChanged.Setting.ShowUnresolvedDiscussions)
            }
            is MergeRequestChangesContract.Action.NavigationRequest -> {
                // The new targets are stored in the presenter fields as well as in the live
                // params, so a later rebuild in onSubscribe opens the same file and discussion.
                isFirstLoad = true
                revisions = action.revisions
                fileId = action.fileId
                discussionId = action.discussionId
                batch {
                    // The assignment is wrapped in batch so that the params update is grouped as
                    // one reactive change.
                    reviewVM?.paramsProperty?.value = MobileCodeReviewDiffParams(
                        fileId = action.fileId,
                        discussionId = action.discussionId
                    )
                }
                // Triggers the throttled subscription to reload the diff
                signal.fire()
            }
            is MergeRequestChangesContract.Action.StartDiscussion -> {
                // Does nothing before onSubscribe has created reviewVM.
                reviewVM?.startDiscussion(activity, action.line)
            }
            is MergeRequestChangesContract.Action.AddNewAttachmentFromUri -> {
                // Attachments go to the current discussion input; with no input open, nothing
                // happens.
                reviewVM?.discussionInputRef?.value?.attachFile(action.uri, action.attachmentType)
            }
            is MergeRequestChangesContract.Action.AddNewAttachments -> {
                reviewVM?.discussionInputRef?.value?.let {
                    // The uploader is looked up by the input's attachmentUploaderKey, so files
                    // from the intent land with the same uploader that unsubscribe later
                    // disconnects.
                    ChatPersistence.getAttachmentUploader(activity, it.attachmentUploaderKey).addAttachmentsFromIntent(action.data, action.attachmentType)
                }
            }
            is MergeRequestChangesContract.Action.RemoveAttachment -> {
                reviewVM?.discussionInputRef?.value?.removeAttachment(action.attachment)
            }
            is MergeRequestChangesContract.Action.SendAttachmentsMetric -> {
                // Reports only the start of adding an attachment.
                Metrics.reportAddAttachmentBegin(sess)
            }
            is MergeRequestChangesContract.Action.UpdateInput -> {
                // changedByUser is passed through so the review view model can tell typed edits
                // from other input changes.
                reviewVM?.apply { updateInputData(action.input, action.changedByUser) }
            }
            is MergeRequestChangesContract.Action.SendMessage -> reviewVM?.sendMessage()
            is MergeRequestChangesContract.Action.Reply -> {
                // Reply needs loaded items and a fetched chat handle; otherwise nothing happens.
                // It clears draftDiscussion and points the input at the discussion channel found
                // for the footer.
                reviewVM?.run {
                    val feedInfo = action.footer.info
                    itemsVM.value.getValueOrNull()?.let { itemsVM ->
                        (chatHandle.value as? ChatHandleFetch.Fetched)?.let { chatHandle ->
                            val channelVm = itemsVM.findDiscussionChannel(feedInfo)
                            draftDiscussion = null
                            val input = discussionInputRef.value
                            // With no input yet, a new one is created for the channel. Otherwise
                            // the existing input is retargeted to a new default message that uses
                            // messageDraft.
                            if (input == null) {
                                discussionInputRef.value =
                                    createDiscussionInput(
                                        activity,
                                        fragment,
                                        navigation,
                                        chatHandle,
                                        null,
                                        channelVm
                                    )
                            } else {
                                input.updateTargets(
                                    channelVm,
                                    null,
                                    ChatContract.InputMode.NewMessage.Default(
                                        itemsVM.lifetime,
                                        activity,
                                        messageDraft
                                    )
                                )
                                // The input object itself stays the same, so fire notifies
                                // subscribers that its targets changed.
                                discussionInputRef.fire()
                            }
                        }
                    }
                }
            }
            is MergeRequestChangesContract.Action.Collapse -> {
                // The footer's fileId and discussionId locate the message view model; if none is
                // found, nothing is collapsed.
                val feedInfo = action.footer.info
                reviewVM?.itemsVM?.value?.getValueOrNull()?.findMessageVm(
                    fileId = feedInfo.fileId,
                    discussionId = feedInfo.discussionId
                )
                    ?.setCollapsed(true)
            }
            is MergeRequestChangesContract.Action.ClearSelection -> {
                // Clears the review view model's input state.
                reviewVM?.resetInput()
            }
            is MergeRequestChangesContract.Action.DeleteEditedMessage -> {
                // Reapplies the current edit mode and resets the discussion input, then resets the
                // review view model's own input state.
                reviewVM?.apply {
                    discussionInputRef.value?.let {
                        it.applyEditMode(it.inputMode.value)
                        it.resetInput()
                    }
                    resetInput()
                }
            }
            is MergeRequestChangesContract.Action.ReportSettingsOpen -> {
                // These two actions only report metrics and change no state.
                Metrics.reportOpenScreen(sess, MobileScreenEvent.CodeDiffSettings)
            }
            is MergeRequestChangesContract.Action.ReportLineCopied -> {
                Metrics.reportCodeReviewAction(sess, MobileAppEvents.CodeReviewChangesInteraction.Action.CopyCode)
            }
            is MergeRequestChangesContract.Action.OnClose -> {
                // Only a LifetimeSource can be terminated here. Terminating it makes the next
                // onSubscribe build fresh view models, and Finish tells the view to close.
                reviewVM?.lifetime?.let { if (it is LifetimeSource) it.terminate() }
                registerViewModel(MergeRequestChangesContract.ViewModel.Finish)
            }
        }
    }

    /**
     * Terminates the review lifetime the same way OnClose does before the base class tears down.
     */
    override fun onDestroy() {
        reviewVM?.lifetime?.let { if (it is LifetimeSource) it.terminate() }
        super.onDestroy()
    }

    /**
     * Runs on each subscribe. The view models survive as long as their own lifetime, while every
     * subscription made here ends with the subscribe lifetime.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        sess: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigator: Navigation
    ) {
        // Shows the progress indicator as soon as subscribing starts.
        registerViewModel(MergeRequestChangesContract.ViewModel.ConnectivityViewProgress(true))

        val currentLifetime = reviewVM?.lifetime
        // Existing view models are reused only while their lifetime is alive; a missing or
        // terminated lifetime leads to a full rebuild.
        if (currentLifetime == null || currentLifetime.isTerminated) {
            // The review view models live in a lifetime nested in the cached workspace lifetime,
            // not in the subscribe lifetime.
            val workspaceLt = makeNestedOrTerminated(MergeRequestCache.workspaceLifetime(sess.workspace))
            val reviewCtx = MobileVMCtx(workspaceLt)

            commonReviewVM = CommonReviewVM(reviewCtx, sess.workspace, reviewId)
            // revisions are split on commas, so "a,b" gives ["a","b"], and null stays null.
            filesProvider = MobileCodeReviewFilesProvider(commonReviewVM!!, revisions?.split(','))

            val params = MobileCodeReviewDiffParams(
                fileId = fileId,
                discussionId = discussionId
            )
            // Needs presenterContext to be set here, or the non-null assertion throws.
            reviewVM = AndroidReviewChangesVM(
                lifetime = workspaceLt,
                userSession = sess,
                asyncContext = presenterContext!!,
                activity = activity,
                fragment = fragment,
                navigation = navigator,
                reviewVM = commonReviewVM!!,
                provider = filesProvider!!,
                params = params
            )
        }

        // A local non-null copy, so the code below does not repeat null checks on the field.
        val reviewVM = reviewVM ?: return

        // Commits are delivered to CommitsSubscriber with this presenter, for as long as this
        // subscription lasts.
        filesProvider?.commitsVM?.forEachLifetime(lifetime, CommitsSubscriber(this))

        // A change to the review or to the owned-by-me flag both reach the same SessionSubscriber.
        merge(commonReviewVM!!.reviewVM, filesProvider!!.showChangesOwnedByMeProperty).forEachLifetime(lifetime, SessionSubscriber(sess, this))

        // Merges diff changes, item updates and the private signal, then throttles them to at most
        // one delivery per 100 ms. ChangesSubscriber is unsubscribed when the subscribe lifetime
        // ends.
        throttle(
            intervalMs = 100L,
            context = presenterContext!!,
            source = merge<Any>(
                reviewVM.reactiveChanges,
                reviewVM.itemsVM,
                signal
            )
        ).subscribe(ChangesSubscriber(reviewVM, this, lifetime, sess), lifetime)

        // Each discussion input value is handed to DiscussionInputSubscriber for as long as this
        // subscription lasts.
        reviewVM.discussionInput.forEachLifetime(lifetime, DiscussionInputSubscriber(reviewVM, this))
    }

    /**
     * Builds an absolute link to the whole file, without a line, from the project in the file's
     * location. It returns null when the items are not loaded or the file has no location.
     */
    fun getUrl(sess: UserSession, header: ChangesElement.FileHeader): String? {
        return reviewVM?.itemsVM?.value?.getValueOrNull()?.getFileDetails(header.file.fileId)
            ?.location?.let { location ->
                Location.absoluteHref(
                    location = Navigator.projects.getProjectLocation(location.project).filesLocation(
                        repository = location.repository,
                        commitish = location.commit ?: location.branch,
                        path = location.path
                    ),
                    hostUrl = sess.endpoint.baseUrl
                )
            }
    }

    /**
     * Empty companion object.
     */
    companion object {}

    /**
     * Carries no data; firing it only pushes a new emission into the throttled stream built in
     * onSubscribe.
     */
    private val signal = SignalImpl<Unit>()

    /**
     * Runs on the Android dispatcher and disconnects the input's attachment uploader before the
     * base class unsubscribes. With no discussion input, only the base unsubscribe runs.
     */
    override fun unsubscribe(onUnsubscribed: () -> Unit) {
        runOnAndroidDispatcher {
            val input = reviewVM?.discussionInput?.value
            input?.let { ChatPersistence.getAttachmentUploader(activity, it.attachmentUploaderKey).disconnect2() }
            super.unsubscribe(onUnsubscribed)
        }
    }
}
