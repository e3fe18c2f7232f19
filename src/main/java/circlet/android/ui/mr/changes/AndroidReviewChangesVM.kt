/*
 * Backs the changes tab of a code review on Android by extending the shared mobile diff view model
 * with screen wiring, input handling and usage stats. While the lifetime lives it polls once a
 * second for whether the changes page is on screen and tracks the highest load progress seen. When
 * the lifetime ends it reports both, with the total change count, as review metrics. It also runs
 * one discussion input bound to the review chat: a line tap or an input-mode change creates it,
 * typing mirrors its text into the selected discussion draft, and sending clears it again.
 * startDiscussion and the input-mode handler do nothing until both the diff items and the review
 * chat are loaded.
 */
package circlet.android.ui.mr.changes

import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import circlet.android.domain.Metrics
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.ChatViewHandlers
import circlet.android.ui.chat.utils.InputVmBase
import circlet.android.ui.chat.utils.MessageActions
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.codeReviewShell.CodeReviewPageAdapter
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellFragment
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.impl.createUploads
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.MessageDraft
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import mobile.MobileVMCtx
import mobile.code.review.CommonReviewVM
import mobile.code.review.diff.InlineCodeDiffItemsVM
import mobile.code.review.diff.MobileCodeDiffItem
import mobile.code.review.diff.MobileCodeReviewDiffParams
import mobile.code.review.diff.MobileCodeReviewDiffVM
import mobile.code.review.diff.MobileCodeReviewFilesProvider
import mobile.code.review.diff.toLineNumber
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.valueOrNull

/**
 * The private constructor takes the settings view model as a parameter so that one instance is
 * both handed to the superclass and kept as a property; the internal constructor builds it from
 * the session workspace and lifetime.
 */
class AndroidReviewChangesVM private constructor(
    lifetime: LifetimeSource, val userSession: UserSession, val asyncContext: CoroutineContext, val activity: FragmentActivity,
    val fragment: Fragment, val navigation: Navigation,
    val codeReviewSettingsVM: AndroidCodeReviewSettingsVM,
    reviewVM: CommonReviewVM,
    provider: MobileCodeReviewFilesProvider,
    params: MobileCodeReviewDiffParams
) : MobileCodeReviewDiffVM(codeReviewSettingsVM, reviewVM, provider, params) {

    internal constructor(
        lifetime: LifetimeSource, userSession: UserSession, asyncContext: CoroutineContext, activity: FragmentActivity,
        fragment: Fragment, navigation: Navigation,
        reviewVM: CommonReviewVM,
        provider: MobileCodeReviewFilesProvider,
        params: MobileCodeReviewDiffParams
    ) : this(lifetime, userSession, asyncContext, activity, fragment, navigation,
        AndroidCodeReviewSettingsVM(userSession.workspace, lifetime, MobileVMCtx(lifetime)), reviewVM, provider, params)

    /**
     * Highest progress seen, as an integer percent: a progress value of 0.42 becomes 42, and max
     * keeps a later, lower value from lowering it.
     */
    var loadProgress = 0
    /**
     * Number of one-second polls during which the changes page was showing, which roughly counts
     * the seconds it was visible.
     */
    var changesVisits = 0

    /**
     * Set by startDiscussion, cleared by resetInput; while set and the input is visible,
     * updateInputData copies the typed text into it.
     */
    var draftDiscussion : FileDiscussionDraftVM<DiffLineRange,DiffLineNumber>? = null

    init {
        /** periodically check target visibility */
        lifetime.launch(asyncContext) {
            while (!lifetime.isTerminated) {
                delayFor(1000)
                val tabsFragment = navigation.activity.supportFragmentManager.findFragmentById(R.id.tabsFragment)

                // True only when the process is at least STARTED, the first child of the tabs
                // fragment is a CodeReviewShellFragment, and its pager sits on the CHANGES page;
                // any null along the way gives false. The pager index is used directly as an enum
                // ordinal, so page positions must follow ScreenOrder's order.
                val active =
                        tabsFragment?.childFragmentManager?.fragments?.firstOrNull()?.let { screen ->            // <- current visible screen:
                            ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED && screen is CodeReviewShellFragment
                                    && screen.binding?.let { screenBinding ->
                                CodeReviewPageAdapter.ScreenOrder.values()[screenBinding.pager.currentItem]
                            } == CodeReviewPageAdapter.ScreenOrder.CHANGES
                        } ?: false
                if (active)
                    changesVisits++
                if (lifetime.isTerminated)
                    break
            }
        }

        // Runs once, when the lifetime terminates; if the items never loaded, the total change
        // count is reported as 0.
        lifetime.add {
            /** report review stats */
            val totalChanges = itemsVM.value.valueOrNull()?.totalChangesCount?.value ?: 0
            Metrics.reportCodeReviewStats(userSession, changesVisits, totalChanges, loadProgress)
        }

        /** collect progress */
        lifetime.launch(asyncContext) {
            // Suspends until itemsVM has loaded and then observes its progress for the rest of the
            // lifetime; null progress values are skipped.
            awaitLoaded(itemsVM, lifetime).progress.observe({ next ->
                if (next != null)
                    loadProgress = max(loadProgress, (100 * next).toInt())
            }, lifetime)
        }
    }

    /**
     * Review chat opened under the key "review/" plus the review id; code that needs the chat
     * reads this state and returns early unless it is Fetched.
     */
    internal val chatHandle = userSession.chatsAccess.openChat("review/${reviewVM.reviewId}", lifetime, null).fetchState

    /**
     * Null whenever no discussion input is open.
     */
    internal val discussionInput = PropertyImpl<DiscussionInputVm?>(null)
    /**
     * The same property object as discussionInput, not a copy.
     */
    internal val discussionInputRef = discussionInput

    /**
     * This property is passed as the draft to every DiscussionInputVm created here, so replacing
     * its value here changes the draft those inputs read.
     */
    val messageDraft = PropertyImpl<MessageDraft?>(MessageDraft(true))
    val messageUtils = MessageUtils(
        true,
            ChatViewHandlers(activity,
                changeInputMode = { inputMode ->

                    launch(asyncContext) {
                        // Mode changes are ignored until the review chat has been fetched.
                        val ch = chatHandle.value as? ChatHandleFetch.Fetched ?: return@launch

                        val de = discussionInput.value
                        // An existing input is only retargeted. Without one, Default clears the
                        // draft, Quoting and Editing create a new input with no discussion draft,
                        // and other modes change nothing.
                        if (de != null) {
                            de.updateTargets(null, null, inputMode)
                        } else {
                            when (inputMode) {
                                is ChatContract.InputMode.NewMessage.Default -> {
                                    discussionInput.value = null
                                    messageDraft.value = MessageDraft(true)
                                }
                                is ChatContract.InputMode.NewMessage.Quoting -> {
                                    discussionInput.value = createDiscussionInput(activity, fragment, navigation, ch, null, null)
                                }
                                is ChatContract.InputMode.Editing -> {
                                    discussionInput.value = createDiscussionInput(activity, fragment, navigation, ch, null, null)
                                }
                                else -> {}
                            }
                            // Safe call, so after the Default branch, where the input stays null,
                            // nothing is retargeted.
                            discussionInput.value?.updateTargets(null, null, inputMode)
                        }
                    }
                }
            ),
        messageDraft,
        activity,
        fragment,
        navigation,
        userSession,
            asyncContext,
            lifetime,
            isThreadRoot = { _ -> false },
            MessageActions(null, null, userSession.workspace.todoList, userSession, userSession.workspace, lifetime, asyncContext)
    )

    /** diff items of the loaded files paired with the current view settings */
    val reactiveChanges = derived(false) {
        // Reading each file's item list inside derived makes the pair recompute whenever any of
        // those lists changes; the items stay null until itemsVM and its file list have loaded.
        val items = read(itemsVM).valueOrNull()?.files?.let { read(it).valueOrNull()?.map { file -> read(file.items) } }
        val settings = read(codeReviewSettingsVM.settingsView).valueOrNull()
        items to settings
    }

    internal fun resetInput() {
        // Runs before draftDiscussion is cleared, so the old draft's text is first set to an empty
        // string.
        updateInputData(ChatContract.InputData(SpannableString(""), 0, 0), true)
        draftDiscussion = null
        discussionInput.value = null
        messageDraft.value = MessageDraft(true)
    }

    /**
     * The uploader key is the chat channel id followed by "_changes". The draft, text renderer and
     * image loader are shared with this view model; the callers here all pass a null channelVm.
     */
    internal fun createDiscussionInput(activity: FragmentActivity, fragment: Fragment, navigation: Navigation, ch: ChatHandleFetch.Fetched,
                              draftDiscussion: FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>?, channelVm: M2ChannelVm?): DiscussionInputVm =
        DiscussionInputVm(
            lifetime, userSession, asyncContext,
            workspace,
            activity,
            InputVmBase.InitParams(
                attachmentUploaderKey = "${ch.handle.channel.channelId.value}_changes",
                draft = messageDraft,
                textRender = messageUtils.chatTextRender,
                imageLoader = userSession.imageLoader,
                attachmentUploads = AttachmentUploads(
                        uploadsApi = workspace.client.apiService.createUploads(),
                        server = workspace.workspaceKey,
                        client = workspace.client
                ),
                        chatHandle = ch.handle
            ),
            draftDiscussion,
            channelVm = channelVm,
            fragment = fragment,
            navigation = navigation
        )


    suspend fun sendMessage() {
        // If no input is open, nothing is sent, but the input state is still reset.
        discussionInput.value?.sendMessage(null)
        resetInput()
    }

    /**
     * Selects the tapped line as a one-line range and opens the discussion input on the draft that
     * the selection made; nothing happens until the items and the review chat are loaded.
     */
    fun startDiscussion(activity: FragmentActivity, line: MobileCodeDiffItem.CodeLine) {
        val vm = itemsVM.value.valueOrNull() ?: return
        val ch = chatHandle.value as? ChatHandleFetch.Fetched ?: return
        // Must come before findDiscussionDraft, which looks for the draft among the current
        // selections that this call changes.
        vm.selectLineRange(line, line)
        draftDiscussion = findDiscussionDraft(vm, line)
        discussionInput.value = createDiscussionInput(activity, fragment, navigation, ch, draftDiscussion, null)
    }

    fun updateInputData(input: ChatContract.InputData, visible: Boolean) {
        discussionInput.value?.updateInput(input, visible)
        val draftDiscussion = draftDiscussion
        // Text is copied into the discussion draft only while the input is visible.
        if (draftDiscussion != null && visible)
            draftDiscussion.text.value = input.text.toString()
    }

    companion object {
        val supportedItemTypes = setOf(
                MobileCodeDiffItem.BatchLoader::class,
            MobileCodeDiffItem.CodeLine::class,
            MobileCodeDiffItem.File::class,
                MobileCodeDiffItem.Expandable::class,
                MobileCodeDiffItem.BinaryFile::class,
            MobileCodeDiffItem.FileContentPlaceholder::class,
            MobileCodeDiffItem.Message::class,
                MobileCodeDiffItem.DiscussionHeader::class,
            MobileCodeDiffItem.DiscussionFooter::class,
            MobileCodeDiffItem.MessagesLoadMore::class
        )

        /**
         * Looks up the selections for the line's file and returns the first one whose lines
         * include this line's number; it gives null when the file has no selections or none of
         * them covers the line.
         */
        fun findDiscussionDraft(vm: InlineCodeDiffItemsVM<*>, codeLine: MobileCodeDiffItem.CodeLine): FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>? =
            (vm.selections.value[codeLine.fileId] ?: return null).firstOrNull { it.lines.value.contains(codeLine.line.toLineNumber()) }
    }
}
