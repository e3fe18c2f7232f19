/*
 * Shows a merge request's changed files as a scrolling list, keeps a floating copy of the nearest
 * file header pinned above it, and hosts a comment input with mentions and attachments. User
 * gestures become MergeRequestChangesContract.Action values sent through dispatchAction, and the
 * presenter built in createPresenter answers with ViewModel values that renderViewModel applies to
 * the view binding. The binding lives only between onCreateView and onDestroyView, while the three
 * adapters outlive it and are reattached to each new view. The text watcher and paste listener are
 * attached only between onResume and onPause, so typing and pasting reach the presenter only while
 * the fragment is resumed.
 */
package circlet.android.ui.mr.changes

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseFragment
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.hideKeyboard
import androidx.core.view.isInvisible
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.setHeightMax
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.attachments.openAttachment
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.attachments.ChatUploadAttachmentsAdapter
import circlet.android.ui.chat.mentions.MentionsAdapter
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.AttachmentUtils
import circlet.android.ui.chat.utils.InputEditText
import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChangesFileHeaderBinding
import com.jetbrains.space.databinding.FragmentCodeReviewChangesBinding
import libraries.klogging.KLogging

class MergeRequestChangesFragment : BaseFragment<MergeRequestChangesContract.Action, MergeRequestChangesContract.ViewModel>(), MergeRequestChangesContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView; every path that uses binding!! relies on
     * being called while the view exists.
     */
    internal var binding: FragmentCodeReviewChangesBinding? = null
    /**
     * Its currentList is what ScrollListener passes to updateFloatingHeader, so it must hold the
     * same items the RecyclerView shows.
     */
    internal var reviewChangesAdapter: ReviewChangesAdapter? = null
    private var mentionsAdapter: MentionsAdapter? = null
    private var attachmentsAdapter: ChatUploadAttachmentsAdapter? = null
    /**
     * The header last bound into the floating header view; updateFloatingHeader compares against
     * it with equality to skip rebinding when the same file stays on top.
     */
    private var floatingHeaderFile: ChangesElement.FileHeader? = null
    /**
     * Supplies the review id, revisions, file id and discussion id that createPresenter forwards
     * to the presenter.
     */
    private val navArgs: MergeRequestChangesFragmentArgs by navArgs()

    companion object : KLogging()

    /**
     * Inflates only when no binding exists; because onDestroyView nulls the binding, each new view
     * gets a fresh inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            val v = inflater.inflate(R.layout.fragment_code_review_changes, container, false)
            binding = FragmentCodeReviewChangesBinding.bind(v)
        }
        return binding!!.root
    }

    /**
     * Detaching here keeps text edits and pastes made while paused from being dispatched to the
     * presenter.
     */
    override fun onPause() {
        with(binding!!.newMessageLayout.textInput) {
            removeTextChangedListener(textInputChangeListener)
            mediaListener = null
        }
        super.onPause()
    }

    /**
     * Pairs with onPause: a TextView keeps a list of watchers, so adding without the matching
     * removal would register the same watcher twice and dispatch each edit twice.
     */
    override fun onResume() {
        super.onResume()
        with(binding!!.newMessageLayout.textInput) {
            addTextChangedListener(textInputChangeListener)
            mediaListener = mediaInputListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters are created once and attached to each new view, so the same list state
        // survives view re-creation.
        if (reviewChangesAdapter == null) {
            reviewChangesAdapter = ReviewChangesAdapter(
                { h, expanded -> dispatchAction(MergeRequestChangesContract.Action.FileExpanded(h, expanded)) },
                { h, read -> dispatchAction(MergeRequestChangesContract.Action.FileRead(h, read)) },
                { h -> showFileHeaderMenu(h) },
                { codeLine, codeViewer -> dispatchAction(MergeRequestChangesContract.Action.OnLineClick(codeLine, codeViewer)) },
                { dispatchAction(MergeRequestChangesContract.Action.ReportLineCopied) },
                { uri -> uri?.let { dispatchAction(MergeRequestChangesContract.Action.OpenLink(it)) } },
                { discussion -> dispatchAction(MergeRequestChangesContract.Action.Reply(discussion)) },
                { discussion -> dispatchAction(MergeRequestChangesContract.Action.Collapse(discussion)) }
            )
        }
        // The retained adapter is attached to the new RecyclerView; onDestroyView detaches it from
        // the old one.
        binding!!.recyclerView.adapter = reviewChangesAdapter
        binding!!.recyclerView.apply {
            setupRecyclerView()
            // Durations are in milliseconds and apply to item add, move and remove animations.
            itemAnimator?.apply {
                addDuration = 150
                moveDuration = 150
                removeDuration = 150
            }
            (layoutManager as? LinearLayoutManager)?.apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 10
            }
            setItemViewCacheSize(50)
        }
        binding!!.recyclerView.apply {
            // Clearing first keeps exactly one ScrollListener on the list, even though
            // onViewCreated runs again for each new view.
            clearOnScrollListeners()
            addOnScrollListener(ScrollListener(this, this@MergeRequestChangesFragment))
        }

        updateSettingsMenu()

        // Initial label and tint for the commits header; a Commits view model later replaces the
        // label with a counter when not all commits are selected.
        binding!!.commitsHeader.apply {
            button.setText(R.string.chat_input_view_commits_drop_title)
            button.setTextColorRes(R.color.blueberry)
            chevronDown.setImageTint(R.color.blueberry)
            root.setBackgroundTint(2131034186)
        }

        binding!!.newMessageLayout.newMessageAttachments.setupRecyclerView()

        // The attachment sheet is shown with the child fragment manager, and a metrics action is
        // dispatched on every tap whether or not anything is attached.
        binding!!.newMessageLayout.attachmentButton.setSingleClickListener {
            val fm = childFragmentManager
            AttachmentUtils.showAttachmentSheet(this@MergeRequestChangesFragment, fm, null, false)
            dispatchAction(MergeRequestChangesContract.Action.SendAttachmentsMetric)
        }

        // Hides the input, closes the keyboard and asks the presenter to drop the current
        // selection; MessageQuoting and MessageEditing renders later set a listener on this button
        // that only dispatches ClearSelection.
        binding!!.chatModeLayout.closeButton.setSingleClickListener {
            updateInputVisibility(binding!!, isTextInputVisible = false)
            binding!!.root.hideKeyboard(false)
            dispatchAction(MergeRequestChangesContract.Action.ClearSelection)
        }

        binding!!.mentionsSelector.itemAnimator = null
        if (mentionsAdapter == null) {
            // When the adapter invokes this callback, the list scrolls back to its first item;
            // binding is read with a safe call because the adapter outlives the view.
            mentionsAdapter = MentionsAdapter {
                binding?.mentionsSelector?.scrollToPosition(0)
            }
        }
        binding!!.mentionsSelector.adapter = mentionsAdapter

        if (attachmentsAdapter == null) {
            // The first callback opens a tapped attachment, the second dispatches its removal; the
            // list itself changes only when the presenter sends a new Attachments view model.
            attachmentsAdapter = ChatUploadAttachmentsAdapter(
                {
                    openAttachment(it, this)
                },
                {
                    dispatchAction(MergeRequestChangesContract.Action.RemoveAttachment(it))
                }
            )
        }
        binding!!.newMessageLayout.newMessageAttachments.adapter = attachmentsAdapter

        // The limit 8192 is formatted into the counter text shown under the input.
        binding!!.newMessageLayout.symbolsCountText.text = getString(R.string.comment_symbols_limit, 8192)
    }

    private fun updateSettingsMenu() {
        binding!!.changesSettingContainer.show()
        // Builds an UpdateSettingsMenu for this fragment and invokes it at once on each tap.
        binding!!.settingsIcon.setSingleClickListener { UpdateSettingsMenu(this)() }
    }

    /**
     * The fragment is passed in two parameter positions, together with the activity, the
     * navigation arguments and createNavigation as a function reference.
     */
    override fun createPresenter(): BasePresenter<MergeRequestChangesContract.Action, MergeRequestChangesContract.ViewModel> {
        val activity = requireActivity()
        return MergeRequestChangesPresenter(
            navArgs.reviewId,
            activity,
            this,
            navArgs.revisions,
            navArgs.fileId,
            navArgs.discussionId,
            this,
            this::createNavigation
        )
    }

    /**
     * Each branch handles one ViewModel subtype; branches that touch the view use
     * requireNotNull(binding), so those view models are expected only while the view exists.
     */
    override fun renderViewModel(viewModel: MergeRequestChangesContract.ViewModel) {
        when (viewModel) {
            is MergeRequestChangesContract.ViewModel.ConnectivityViewProgress -> {
                val binding = requireNotNull(binding)
                if (viewModel.isLoading) {
                    binding.connectivityView.show()
                } else {
                    binding.connectivityView.hide()
                }
            }
            is MergeRequestChangesContract.ViewModel.Commits -> {
                with(requireNotNull(binding).commitsHeader) {
                    root.show()
                    // With every commit selected the plain title is shown; otherwise the plural
                    // counter is used, e.g. 2 of 5 selected picks the quantity for 2 and formats 2
                    // and 5.
                    val total = viewModel.total
                    val reviewed = viewModel.selected
                    if (reviewed == total) {
                        button.setText(R.string.chat_input_view_commits_drop_title)
                    } else {
                        button.text = resources.getQuantityString(R.plurals.chat_input_view_commits_drop_counter_text, reviewed, reviewed, total)
                    }
                    // The click listener is set again on each render so it captures the latest
                    // selection numbers.
                    root.setSingleClickListener { ShowCommitSelectionAction(viewModel, this@MergeRequestChangesFragment)() }
                }
            }
            is MergeRequestChangesContract.ViewModel.CodeOwner -> {
                val binding = requireNotNull(binding)
                with(binding.codeOwnerBanner) {
                    // The banner shows only when filterVisible; amber tint marks an enabled
                    // filter, and a tap sends the opposite of the rendered state, e.g. enabled
                    // true dispatches false.
                    visibility = if (viewModel.filterVisible) View.VISIBLE else View.GONE
                    setImageTint(
                        if (viewModel.filterEnabled) R.color.amber
                        else R.color.blueberry
                    )
                    setSingleClickListener {
                        dispatchAction(MergeRequestChangesContract.Action.UpdateCodeOwnerFilter(!viewModel.filterEnabled))
                    }
                }
            }
            is MergeRequestChangesContract.ViewModel.Elements -> {
                // The callback runs after the diff has been applied, so the floating header is
                // recomputed against the new items; a first visible position of -1 (nothing laid
                // out) is skipped.
                reviewChangesAdapter?.let { listView ->
                    listView.submitList(viewModel.items) {
                        val first = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        if (first != null && first >= 0) {
                            updateFloatingHeader(first, viewModel.items)
                        }
                    }
                }
                // The early return leaves the empty-state view shown; a non-empty list falls
                // through to hide it.
                if (viewModel.items.isEmpty()) {
                    requireNotNull(binding).emptyState.setText(R.string.no_files_to_show)
                    requireNotNull(binding).emptyState.show()
                    return
                }
                requireNotNull(binding).emptyState.hide()
            }
            is MergeRequestChangesContract.ViewModel.TooManyFiles -> {
                // Separator and warning are toggled together, while the warning text is updated
                // with shownCount even when hidden.
                requireNotNull(binding).tooManyFilesSeparator.setVisibility(if (viewModel.tooMany) View.VISIBLE else View.GONE)
                requireNotNull(binding).tooManyFilesWarning.setVisibility(if (viewModel.tooMany) View.VISIBLE else View.GONE)
                requireNotNull(binding).tooManyFilesWarning.setText(getString(R.string.mr_changes_too_much_files, viewModel.shownCount))
            }
            is MergeRequestChangesContract.ViewModel.FilesCollapseState -> {
            }
            is MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet -> {
                // Returns without a sheet when the fragment has no activity; the header shows the
                // trimmed line and a one-based number, e.g. lineNumber 41 is shown as 42.
                val items = mutableListOf<MenuItem>()
                val act = activity ?: return
                items += MenuItem.Header(
                    title = viewModel.line.trim(),
                    subtitle = getString(R.string.mr_changes_line_number, viewModel.lineNumber + 1)
                )
                items += MenuItem.Divider(false)
                items += MenuItem.Button(
                    icon = ContextCompat.getDrawable(
                        act,
                        R.drawable.ic_add_comment_circle_24dp
                    )!!,
                    title = getString(R.string.code_review_add_comment),
                    clickListener =
                    ActionThread.UI to { showSelectedLineMenuAddComment(viewModel) }
                )
                items += MenuItem.Button(
                    icon = ContextCompat.getDrawable(
                        act,
                        R.drawable.ic_content_copy_24dp
                    )!!,
                    title = getString(R.string.code_viewer_copy_line),
                    clickListener =
                    ActionThread.UI to { showSelectedLineMenuCopy(act, viewModel) }
                )
                items += MenuItem.Button(
                    icon = ContextCompat.getDrawable(
                        act,
                        R.drawable.ic_code_ownership_24dp
                    )!!,
                    title = getString(R.string.code_viewer_create_issue),
                    clickListener =
                    ActionThread.UI to { showSelectedLineMenuIssue(viewModel) }
                )
                val sheet = showItemsBottomSheetForFragment(items, BottomSheetView.Mode.WRAP_CONTENT)
                // The line's highlight is cleared when the sheet closes, whether or not one of the
                // actions was chosen (the comment box that Add comment opens stays open).
                sheet.setOnDismissListener { viewModel.codeViewer.clearSelection() }
            }
            is MergeRequestChangesContract.ViewModel.Finish -> {
                // Popping goes through the activity's navigation controller; without an activity
                // or controller nothing is popped, but OnClose has still been dispatched.
                dispatchAction(MergeRequestChangesContract.Action.OnClose)
                activity?.let {
                    it.findNavControllerForActivity()?.popBackStack()
                }
            }
            is MergeRequestChangesContract.ViewModel.Toast -> {
                // Toast, share and browser branches all do nothing when the fragment is detached
                // from its activity.
                activity?.let {
                    Toast.makeText(it, viewModel.messageRes, Toast.LENGTH_SHORT).show()
                }
            }
            is MergeRequestChangesContract.ViewModel.ShareLink -> {
                activity?.let {
                    shareText(it, viewModel.url)
                }
            }
            is MergeRequestChangesContract.ViewModel.OpenBrowser -> {
                activity?.let {
                    it.openUrl(viewModel.url, false)
                }
            }
            is MergeRequestChangesContract.ViewModel.MentionSuggestionList -> {
                // The suggestion list may grow no taller than the input container as measured in
                // the last layout pass, and is hidden when there are no suggestions.
                requireNotNull(binding).mentionsSelector.setHeightMax(binding!!.newMessageLayout.messageInputContainer.measuredHeight)
                requireNotNull(binding).mentionsSelector.setVisibility(if (viewModel.mentions.isEmpty()) View.GONE else View.VISIBLE)
                mentionsAdapter?.submitList(viewModel.mentions)
            }

            is MergeRequestChangesContract.ViewModel.Attachments -> {
                // The attachment strip under the input is hidden whenever the list is empty.
                attachmentsAdapter?.submitList(viewModel.items)
                requireNotNull(binding).newMessageLayout.newMessageAttachments.setVisibility(if (viewModel.items.isEmpty()) View.GONE else View.VISIBLE)
            }
            is MergeRequestChangesContract.ViewModel.Input -> {
                // Text pushed by the presenter goes through updateInputText with the watcher; when
                // it returns data, that data is sent back as UpdateInput with false, whereas typed
                // edits arrive from the watcher with true.
                requireNotNull(binding).newMessageLayout.textInput.let { inputEditText ->
                    requireNotNull(binding).newMessageLayout.textInputScroll.let { textInputScroll ->
                        val inputData = InputFieldUtils.updateInputText(
                            viewModel.input,
                            inputEditText,
                            textInputScroll,
                            textInputChangeListener
                        )
                        if (inputData != null) {
                            dispatchAction(MergeRequestChangesContract.Action.UpdateInput(inputData, false))
                        }
                    }
                }
            }
            is MergeRequestChangesContract.ViewModel.InputActionButton -> {
                requireNotNull(binding).newMessageLayout.let { newMessageLayout ->
                    val actionButton = newMessageLayout.sendButton
                    // The icon is applied first; the ordinal then decides the click behaviour, and
                    // ordinal 0 overrides the icon with SEND_DISABLED.
                    val buttonState = viewModel.button
                    InputFieldUtils.setActionButtonIcon(actionButton, buttonState)
                    // ActionButton constants are matched by their declaration position
                    when (buttonState.ordinal) {
                        // States with ordinals not listed here keep whatever click listener the
                        // button already had.
                        1, 3 -> {
                            actionButton.setSingleClickListener { dispatchAction(MergeRequestChangesContract.Action.SendMessage) }
                        }
                        5 -> {
                            actionButton.setSingleClickListener { DeleteEditedMessageButtonAction(newMessageLayout, this@MergeRequestChangesFragment)() }
                        }
                        2, 4 -> {
                            actionButton.setOnClickListener(null)
                        }
                        0 -> {
                            InputFieldUtils.setActionButtonIcon(actionButton, ChatContract.ActionButton.SEND_DISABLED)
                            actionButton.setOnClickListener(null)
                        }
                    }
                }
            }
            is MergeRequestChangesContract.ViewModel.ShowExcessiveCharCount -> {
                // The counter value is handed to InputFieldUtils, which updates the warning on the
                // message layout.
                requireNotNull(binding).newMessageLayout.let { newMessageLayout ->
                    InputFieldUtils.setMaximumCountWarning(newMessageLayout, viewModel.counter)
                }
            }
            is MergeRequestChangesContract.ViewModel.InputMode -> {
                val mode = viewModel.mode
                // A null mode closes the input: the watcher is detached while the text is cleared
                // so the clearing is not dispatched as an UpdateInput, and the attachment strip is
                // emptied locally.
                if (mode == null) {
                    val binding = requireNotNull(binding)
                    updateInputVisibility(binding, false)
                    binding.newMessageLayout.textInput.removeTextChangedListener(textInputChangeListener)
                    binding.newMessageLayout.textInput.setText("")
                    binding.newMessageLayout.textInput.addTextChangedListener(textInputChangeListener)
                    attachmentsAdapter?.submitList(emptyList())
                    binding.root.hideKeyboard(false)
                } else {
                    val binding = requireNotNull(binding)
                    // Read before updateInputVisibility makes the container visible, so it tells
                    // whether the input was already open.
                    val inputAlreadyVisible = binding.inputContainer.visibility == View.VISIBLE

                    updateInputVisibility(binding, true)
                    binding.chatModeLayout.root.show()
                    binding.newMessageLayout.let { newMessageLayout ->
                        newMessageLayout.root.show()
                        if (!inputAlreadyVisible) {
                            // Only a newly opened input is made invisible while the mode is
                            // applied; invisible keeps its layout space, unlike gone.
                            newMessageLayout.textInput.isInvisible = true
                        }
                    }

                    val newMessageLayout = binding.newMessageLayout
                    val chatModeLayout = binding.chatModeLayout
                    val separator = binding.modeViewSeparator
                    when (mode) {
                        is ChatContract.ViewModel.ChangeInputMode.Default -> {
                            // A line index takes precedence over a reply target; the description
                            // shows the line one-based, e.g. lineInd 9 is shown as 10.
                            val lineIndex = viewModel.lineInd
                            val replyTarget = viewModel.threadLastMsg
                            if (lineIndex != null) {
                                val context = newMessageLayout.root.context
                                chatModeLayout.modeTitle.text = context.getString(2131952028)
                                chatModeLayout.modeDescription.text = context.getString(2131951962, lineIndex + 1)
                                newMessageLayout.textInput.setHint(2131952029)
                                chatModeLayout.modeIcon.setImageResource(2131165496)
                                chatModeLayout.chatModeView.visibility = View.VISIBLE
                                separator.visibility = View.VISIBLE
                            } else if (replyTarget != null) {
                                chatModeLayout.modeTitle.text = newMessageLayout.root.context.getString(2131952008)
                                chatModeLayout.modeDescription.text = replyTarget
                                newMessageLayout.textInput.setHint(2131951888)
                                chatModeLayout.modeIcon.setImageResource(2131166410)
                                chatModeLayout.chatModeView.visibility = View.VISIBLE
                                separator.visibility = View.VISIBLE
                            } else {
                                // With neither a line nor a reply target, the mode bar and
                                // separator are hidden.
                                InputFieldUtils.hideChatModeLayout(newMessageLayout, chatModeLayout, separator)
                            }
                        }
                        is ChatContract.ViewModel.ChangeInputMode.MessageQuoting -> {
                            InputFieldUtils.setMessageReplyFieldStyle(mode.messageText, newMessageLayout, chatModeLayout, separator)
                            // This close button listener only asks the presenter to clear the
                            // selection; hiding the input then depends on the InputMode the
                            // presenter sends back.
                            binding.chatModeLayout.closeButton.setOnClickListener {
                                dispatchAction(MergeRequestChangesContract.Action.ClearSelection)
                            }
                        }
                        is ChatContract.ViewModel.ChangeInputMode.MessageEditing -> {
                            InputFieldUtils.setMessageEditingFieldStyle(mode, newMessageLayout, chatModeLayout, separator)
                            binding.chatModeLayout.closeButton.setOnClickListener {
                                dispatchAction(MergeRequestChangesContract.Action.ClearSelection)
                            }
                        }
                        else -> Unit
                    }
                    // With the mode applied, the input is shown again.
                    newMessageLayout.textInput.isInvisible = false
                }
            }
        }
    }

    /**
     * Used by both list rows and the floating header; returns without a sheet when the fragment
     * has no context, and each button dispatches an action carrying the header it was opened for.
     */
    private fun showFileHeaderMenu(header: ChangesElement.FileHeader) {
        val items = mutableListOf<MenuItem>()
        val context = context ?: return
        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(context, 2131166423)!!,
            title = getString(R.string.code_review_share_link_to_file),
            clickListener =
            ActionThread.UI to { dispatchAction(MergeRequestChangesContract.Action.OnShareLink(header)) }
        )
        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(context, 2131166317)!!,
            title = getString(R.string.code_review_open_file),
            clickListener =
            ActionThread.UI to { dispatchAction(MergeRequestChangesContract.Action.OpenFile(header)) }
        )
        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(context, 2131166311)!!,
            title = getString(R.string.open_in_browser),
            clickListener =
            ActionThread.UI to { dispatchAction(MergeRequestChangesContract.Action.OpenFileInBrowser(header)) }
        )
        showItemsBottomSheetForFragment(items, BottomSheetView.Mode.WRAP_CONTENT)
    }

    /**
     * Scans backwards from the first visible position for the nearest file header at or above it;
     * the loop reaches -1, where getOrNull yields null, so a list with no header before that point
     * hides the floating header.
     */
    internal fun updateFloatingHeader(first: Int, items: List<ChangesElement>) {
        if (binding == null) return
        var headerFile: ChangesElement.FileHeader? = null
        var headerFilePos = -1

        for (x in first downTo -1) {
            when (val it = items.getOrNull(x)) {
                is ChangesElement.FileHeader -> {
                    headerFile = it
                    headerFilePos = x
                    break
                }
                else -> continue
            }
        }

        binding!!.floatingHeader.root.setVisibility(if (headerFile == null) View.GONE else View.VISIBLE)
        if (headerFile == null) return

        // update view & subscribe on it
        if (floatingHeaderFile != headerFile) {
            // Rebinding only when the header differs avoids resetting the view and its callbacks
            // on every scroll event.
            binding!!.floatingHeader.bind(
                headerFile,
                { h, expanded -> dispatchAction(MergeRequestChangesContract.Action.FileExpanded(h, expanded)) },
                { h, read -> dispatchAction(MergeRequestChangesContract.Action.FileRead(h, read)) },
                { h -> showFileHeaderMenu(h) }
            )
            floatingHeaderFile = headerFile
        }

        // find next header
        var nextHeaderPos = -1
        // The next header after the pinned one is the row that pushes the floating header up as it
        // reaches the top.
        for (x in headerFilePos + 1 until items.size) {
            if (items.getOrNull(x) is ChangesElement.FileHeader) {
                nextHeaderPos = x
                break
            }
        }

        // check whether the next header near to the top of the screen
        val bottom = binding!!.floatingHeader.root.bottom

        // Only a header row currently attached to the list has a view holder; otherwise -1 means
        // no push.
        val top = if (nextHeaderPos != -1) {
            binding!!.recyclerView.findViewHolderForAdapterPosition(nextHeaderPos)?.itemView?.let {
                ChangesFileHeaderBinding.bind(it).root.top
            } ?: -1
        } else {
            -1
        }

        // E.g. floating bottom 120 and next header top 80 give -40, moving the floating header up
        // by 40; a top of 150 gives a positive gap and no offset. Layout bottom ignores
        // translationY, so the offset does not feed back into later results.
        val y = (top - bottom).toFloat()
        val translationY = if (top == -1 || y >= 0) 0f else y
        binding!!.floatingHeader.root.translationY = translationY
    }

    private fun showSelectedLineMenuAddComment(viewModel: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet) {
        // Starting a discussion is left to the presenter, which answers with the view models that
        // open the input.
        dispatchAction(MergeRequestChangesContract.Action.StartDiscussion(viewModel.codeLine))
    }

    private fun showSelectedLineMenuIssue(viewModel: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet) {
        // Builds a SelectedLineOpenCodeViewerAction for this fragment and the selected line, and
        // invokes it at once.
        SelectedLineOpenCodeViewerAction(this, viewModel)()
    }

    private fun showSelectedLineMenuCopy(act: FragmentActivity, viewModel: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet) {
        // The clipboard service may be missing, in which case nothing is copied, yet the copy is
        // still reported to the presenter.
        val clipboard = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("code changes", viewModel.line))
        dispatchAction(MergeRequestChangesContract.Action.ReportLineCopied)
    }

    /**
     * The settings bar and bottom divider are shown exactly when the input is hidden, and the
     * input container exactly when it is shown.
     */
    private fun updateInputVisibility(binding: FragmentCodeReviewChangesBinding, isTextInputVisible: Boolean) {
        binding.changesSettingContainer.setVisibility(if (isTextInputVisible) View.GONE else View.VISIBLE)
        binding.dividerBottom.setVisibility(if (isTextInputVisible) View.GONE else View.VISIBLE)
        binding.inputContainer.setVisibility(if (isTextInputVisible) View.VISIBLE else View.GONE)
    }

    private val mediaInputListener = object : InputEditText.MediaListener {
        override fun onMediaPasted(uri: Uri, mimeType: String) {
            // The type is chosen by MIME prefix, case-sensitively: image/png gives IMAGE,
            // application/pdf gives FILE.
            val attachmentType = when {
                mimeType.startsWith("image/") -> UploadingAttachmentType.IMAGE
                else -> UploadingAttachmentType.FILE
            }

            dispatchAction(MergeRequestChangesContract.Action.AddNewAttachmentFromUri(uri, attachmentType))
        }
    }

    private val textInputChangeListener = object : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Only the state after an edit is reported; the cursor is taken from the edited text and
        // capped at the field's length, while a -1 (no selection) passes through unchanged.
        override fun afterTextChanged(s: Editable?) {
            with(binding!!.newMessageLayout.textInput) {
                val cursorPos = Math.min(Selection.getSelectionStart(s), text.length)
                // Start and end are the same position, so the input data carries a collapsed
                // cursor rather than a range.
                val inputData = ChatContract.InputData.fromEditText(this, cursorPos, cursorPos)
                dispatchAction(MergeRequestChangesContract.Action.UpdateInput(inputData, true))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes that map to no attachment type give null, and those results are ignored
        // along with cancelled results and null data.
        val type = AttachmentUploader.attachmentTypeFromRequestCode(requestCode)
        if (data != null && resultCode == Activity.RESULT_OK && type != null) {
            dispatchAction(MergeRequestChangesContract.Action.AddNewAttachments(data, type))
        }
    }

    /**
     * Recomputes the floating header on every scroll step, using the adapter's current list.
     */
    private inner class ScrollListener(val recyclerView: RecyclerView, val host: MergeRequestChangesFragment) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisible = (recyclerView.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()

            // With no visible item or the list already at its very top, the floating header is
            // hidden instead of recomputed.
            if (firstVisible < 0 || !recyclerView.canScrollVertically(-1)) {
                binding?.floatingHeader?.root?.setVisibility(View.GONE)
            } else {
                host.updateFloatingHeader(firstVisible, reviewChangesAdapter?.currentList ?: emptyList())
            }
        }
    }

    override fun onDestroyView() {
        // Adapters are detached before the binding is dropped, since they are kept across view
        // re-creation and would otherwise stay attached to the destroyed views.
        binding?.recyclerView?.adapter = null
        binding?.mentionsSelector?.adapter = null
        binding?.newMessageLayout?.newMessageAttachments?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
