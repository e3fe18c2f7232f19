/*
 * Shows a chat's message list, input field, toolbar and in-chat navigation, in a presenter-driven
 * pattern. User events become ChatContract.Action values sent through dispatchAction, and the
 * presenter answers with ChatContract.ViewModel values that renderViewModel applies to the views.
 * The root view and its binding are inflated once and reused when the view is recreated, and each
 * adapter is created only while still null, so lists and listeners outlive a view teardown.
 * Lifecycle order matters: onResume attaches the text watcher and media listener and reports the
 * chat visible, and onPause removes them and reports it hidden. A scroll mode field, set by the
 * presenter, is applied again after adapter updates and after keyboard inset changes.
 */
package circlet.android.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.domain.chats.AndroidInChatNavigationProvider
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.attachments.getContentTypeFromMime
import circlet.android.runtime.utils.disableItemAnimations
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.hideKeyboardOnTouch
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setMenuItemTitleColor
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.showMenuDialog
import circlet.android.runtime.utils.showSnackbar
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.createInsetDrawable
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.attachments.ChatUploadAttachmentsAdapter
import circlet.android.ui.chat.emojiReactor.EmojiReactorFragment
import circlet.android.ui.chat.emojiSelector.EmojiSelectorFragment
import circlet.android.ui.chat.mentions.MentionsAdapter
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsFragment
import circlet.android.ui.chat.stickerSelector.StickerSelectorFragment
import circlet.android.ui.chat.utils.InputEditText
import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.chat.utils.KeyboardListener
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ChatPaginationScrollListener
import circlet.m2.channel.ChatScrollableMode
import circlet.ui.CircletFontIconTypeface
import com.google.android.material.card.MaterialCardView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentChatBinding
import com.jetbrains.space.databinding.ScrollButtonsLayoutBinding
import kotlin.math.min
import libraries.klogging.KLogging

/**
 * Implements WithToggledScroll through scrollEnabled and scrollableMode, which the list's layout
 * manager and applyScrollMode read.
 */
class ChatFragment : BaseFragment<ChatContract.Action, ChatContract.ViewModel>(), ChatContract.View, WithToggledScroll {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment contributes a menu only when the toolbar is shown; otherwise
        // onCreateOptionsMenu is not called, optionsMenu stays null and every HeaderMenu model is
        // ignored.
        if (navArgs.showToolbar) {
            setHasOptionsMenu(true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        // Removes the insets listener set in onViewCreated, so its KeyboardListener callback,
        // which reads binding, stops firing once the fragment is detached.
        view?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        super.onDetach()
    }

    /**
     * Set in onCreateView from rootBinding and cleared in onDestroyView; renderViewModel and
     * applyScrollMode return early while it is null.
     */
    internal var binding: FragmentChatBinding? = null
    /**
     * Created on the first onViewCreated and kept across view recreation; its callback reapplies
     * the current scroll mode.
     */
    internal var messageAdapter: ChatAdapter? = null
    private var attachmentsAdapter: ChatUploadAttachmentsAdapter? = null
    private var mentionsAdapter: MentionsAdapter? = null
    /**
     * rootView and rootBinding are never cleared, so onCreateView hands back the same inflated
     * tree after the view was destroyed.
     */
    private var rootView: ConstraintLayout? = null
    private var rootBinding: FragmentChatBinding? = null
    /**
     * Assigned in onCreateOptionsMenu; while null, the HeaderMenu branch does nothing.
     */
    private var optionsMenu: Menu? = null
    /**
     * Records whether the scroll buttons are slid in, so Show and Hide animate only on a change;
     * Hide moves the view by a relative amount, so two Hides in a row without this flag would push
     * it down twice.
     */
    private var scrollButtonsVisible: Boolean = false
    /**
     * Mirrors the thread mode: the ThreadMode branch keeps it equal to the negation of isThread,
     * and updateReverseLayout uses it when the whole list fits on screen.
     */
    private var reverseLayout: Boolean = false

    internal val navArgs: ChatFragmentArgs by navArgs()

    override fun onPause() {
        // Assumes the view still exists at pause, which holds because onDestroyView runs after
        // onPause.
        with(binding!!) {
            newMessageLayout.textInput.run {
                // Removed here and added again in onResume, so the watcher is registered at most
                // once and no typing or input updates are sent while the chat is hidden.
                removeTextChangedListener(textInputChangeListener)
                mediaListener = null
            }
        }
        dispatchAction(ChatContract.Action.OnChatHidden)
        super.onPause()
    }

    /**
     * Always true, so the list's layout manager always allows vertical scrolling.
     */
    override val scrollEnabled: Boolean = true

    /**
     * Starts as KeepPosition, for which applyScrollMode does nothing until the presenter sends
     * SetScrollMode.
     */
    override var scrollableMode: ChatScrollableMode = ChatScrollableMode.KeepPosition()

    override fun onResume() {
        super.onResume()
        with(binding!!) {
            newMessageLayout.textInput.run {
                // Re-attaches what onPause removed; the media listener turns pasted or inserted
                // media into attachments.
                addTextChangedListener(textInputChangeListener)
                mediaListener = mediaInputListener
            }
        }
        dispatchAction(ChatContract.Action.OnChatVisible)
    }

    /**
     * Sends the current text and cursor to the presenter after every edit, and a typing notice for
     * each real change.
     */
    private val textInputChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            binding!!.newMessageLayout.textInput.run {
                // The cursor is capped at the text length, e.g. a selection start of 12 in a
                // 10-character text becomes 10, and it is passed as both ends, so the presenter
                // sees a collapsed selection.
                val selection = min(Selection.getSelectionStart(s), text.length)
                val inputData = ChatContract.InputData.fromEditText(this, selection, selection)
                // The flag is true for edits seen by this watcher; the InputText branch of
                // renderViewModel sends the same action with false.
                dispatchAction(ChatContract.Action.UpdateCurrentInputText(inputData, true))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A typing notice goes out only when characters were removed or added; a call with
            // before and count both 0 sends nothing.
            if (before != 0 || count != 0) dispatchAction(ChatContract.Action.NotifyAboutTyping)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            // The layout manager is set only once because the view is reused; replacing it would
            // drop the reverseLayout value set by ThreadMode.
            if (messages.layoutManager == null) {
                messages.layoutManager =
                    object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
                        // Vertical scrolling is allowed only while scrollEnabled is true.
                        override fun canScrollVertically(): Boolean = scrollEnabled
                    }
            }

            // With the toolbar, the header margin and divider are shown; without it, toolbar and
            // margin are removed from layout, while the divider only turns invisible and keeps its
            // space.
            if (navArgs.showToolbar) {
                this@ChatFragment.initToolbarDefaults(toolbarLayout.toolbarWithDescription, null)
                toolbarLayout.root.isVisible = true
                recyclerViewHeaderMargin.isVisible = true
                divider.show()
            } else {
                toolbarLayout.root.isGone = true
                recyclerViewHeaderMargin.isGone = true
                divider.isInvisible = true
            }

            if (mentionsAdapter == null) {
                // The mentions adapter's callback scrolls the suggestion list back to its first
                // row; it reads binding again because the view may have been recreated since.
                mentionsAdapter = MentionsAdapter { this@ChatFragment.binding?.mentionsSelector?.scrollToPosition(0) }
                mentionsSelector.adapter = mentionsAdapter
            }

            // Item animations are turned off for the attachments row below the input.
            newMessageLayout.newMessageAttachments.disableItemAnimations()

            if (messageAdapter == null) {
                // The adapter's callback reruns applyScrollMode, so the scroll mode is applied
                // again from the adapter.
                messageAdapter = ChatAdapter { applyScrollMode() }
                messages.adapter = messageAdapter
                messages.disableItemAnimations()
                // Uses safe calls because disableItemAnimations may leave no item animator; if one
                // is present, moves take 50 ms and additions 200 ms.
                messages.itemAnimator?.moveDuration = 50L
                messages.itemAnimator?.addDuration = 200L
            }

            // Each keyboard inset change posts applyScrollMode to the list, so it runs after the
            // next layout pass with the resized list.
            ViewCompat.setOnApplyWindowInsetsListener(view, KeyboardListener(view) {
                this@ChatFragment.binding!!.messages.post { applyScrollMode() }
            })

            // Created once, like the other adapters, so pending attachments survive a view
            // recreation.
            if (attachmentsAdapter == null) {
                attachmentsAdapter = setupAttachmentAdapter()
                newMessageLayout.newMessageAttachments.adapter = attachmentsAdapter
            }

            // Touches on the main content hide the soft keyboard.
            this@ChatFragment.hideKeyboardOnTouch(mainContent)

            // Every scroll of the input area is reported to the presenter.
            newMessageLayout.textInputScroll.setOnScrollChangeListener { _, _, _, _, _ ->
                dispatchAction(ChatContract.Action.InputScrolled)
            }

            // The counter text is formatted with the fixed value 8192.
            newMessageLayout.counterText.text = getString(R.string.chat_counter_message, 8192)
        }
    }

    /**
     * The first callback removes an attachment from the pending list and the second opens it; both
     * go through the presenter.
     */
    private fun setupAttachmentAdapter() = ChatUploadAttachmentsAdapter(
        { dispatchAction(ChatContract.Action.RemoveAttachment(it)) },
        { dispatchAction(ChatContract.Action.OpenAttachment(it)) }
    )

    /**
     * Runs on a worker thread, so it only builds the presenter from the navigation arguments and
     * passes the fragment in both view roles.
     */
    @WorkerThread
    override fun createPresenter(): BasePresenter<ChatContract.Action, ChatContract.ViewModel> {
        return ChatPresenter(
            this,
            this::createNavigation,
            requireActivity(),
            this,
            navArgs.chatId,
            navArgs.threadSourceChatId,
            navArgs.reviewNumber,
            navArgs.projectKey,
            navArgs.messageId,
            navArgs.editScheduledMessageId,
            navArgs.requiredWorkspace
        )
    }

    /**
     * Applies one presenter model to the views; with no view the model is dropped, and each branch
     * sets only the views its model is about.
     */
    override fun renderViewModel(viewModel: ChatContract.ViewModel) {
        val binding = binding ?: return
        when (viewModel) {
            is ChatContract.ViewModel.ScreenIsReady -> {
                // Row animations are removed from the mention suggestions.
                binding.mentionsSelector.itemAnimator = null
                // The input field is shown only when the model says the chat has one.
                binding.newMessageLayout.chatNewMessageRoot.isVisible = viewModel.hasInputField
                binding.hintText.run {
                    // The read-only hint is shown only for a non-empty reason; null or empty hides
                    // it.
                    isVisible = !viewModel.readOnlyReason.isNullOrEmpty()
                    text = viewModel.readOnlyReason
                }
                // The picker action carries this ScreenIsReady model, so the picker works from it
                // until the next ScreenIsReady replaces the listener.
                binding.newMessageLayout.attachmentButton.setSingleClickListener {
                    dispatchAction(ChatContract.Action.OpenAttachmentPicker(viewModel))
                }
                // The badge, the upper button and the container all scroll to the bottom.
                binding.scrollButtons.run {
                    scrollButtonBadge.setOnClickListener { dispatchAction(ChatContract.Action.ScrollToBottom) }
                    upperScrollButton.setOnClickListener { dispatchAction(ChatContract.Action.ScrollToBottom) }
                    root.setOnClickListener { dispatchAction(ChatContract.Action.ScrollToBottom) }
                }
                // The pagination listener asks for earlier and later pages near the ends of the
                // list, and reports the last visible message and each scroll with its direction.
                binding.messages.run {
                    // Existing scroll listeners are cleared first, so a repeated ScreenIsReady
                    // does not stack pagination listeners.
                    clearOnScrollListeners()
                    (layoutManager as LinearLayoutManager).let {
                        addOnScrollListener(
                            ChatPaginationScrollListener(
                                it,
                                loadPreviousPage = LoadPreviousClick(this@ChatFragment),
                                loadNextPage = LoadNextClick(this@ChatFragment),
                                onLastVisibleItemPosition = LastVisibleItemChanged(this@ChatFragment),
                                onScrolledDown = BottomScrollListener(this@ChatFragment),
                                onScrolledUp = UpScrollListener(this@ChatFragment),
                                onProgramScroll = ProgramScrollListener(this@ChatFragment)
                            )
                        )
                    }
                }
            }
            is ChatContract.ViewModel.Header -> {
                // Header data is applied only when the toolbar is shown; otherwise the model is
                // ignored.
                if (navArgs.showToolbar) {
                    // The view named title carries the model's subtitle and is hidden when there
                    // is none; the view named subtitle carries the model's title and gets two
                    // lines when it stands alone.
                    val hasSubtitle = !viewModel.subtitle.isNullOrEmpty()
                    binding.toolbarLayout.title.run {
                        isVisible = hasSubtitle
                        text = viewModel.subtitle
                    }
                    binding.toolbarLayout.subtitle.run {
                        text = viewModel.title
                        maxLines = if (hasSubtitle) 1 else 2
                    }
                    val guestView = binding.toolbarLayout.guestTag.root
                    guestView.isVisible = viewModel.isGuest
                    val context = requireContext()
                    val badge = viewModel.badge
                    val icon = badge?.icon
                    // The end drawable is chosen in order: feed, then private channel, then the
                    // badge icon; with none of these it is cleared. Each drawn case writes a tag
                    // naming what is shown.
                    if (viewModel.feed) {
                        val boundsSize = resources.getDimensionPixelSize(R.dimen.toolbar_badge_size)
                        val color = ContextCompat.getColor(context, R.color.graphite)
                        val feedDrawable =
                            CircletFontIconTypeface.feed.createTintedDrawable(context, color)
                                .let { createSizedLayerDrawable(it, boundsSize, boundsSize, Gravity.CENTER) }
                                .let { createInsetDrawable(it, 4) }

                        binding.toolbarLayout.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            feedDrawable,
                            null
                        )
                        binding.toolbarLayout.subtitle.tag = "feed"
                    } else if (viewModel.privateChannel) {
                        val boundsSize = resources.getDimensionPixelSize(2131099891)
                        val color = ContextCompat.getColor(context, R.color.graphite)
                        val privateDrawable =
                            ContextCompat.getDrawable(context, R.drawable.ic_lock_24)!!
                                .apply {
                                    setTint(color)
                                }
                                .let { createSizedLayerDrawable(it, boundsSize, boundsSize, Gravity.CENTER) }

                        binding.toolbarLayout.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            privateDrawable,
                            null
                        )
                        binding.toolbarLayout.subtitle.tag = "private"
                    } else if (icon == null) {
                        binding.toolbarLayout.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    } else {
                        val boundsSize = resources.getDimensionPixelSize(R.dimen.toolbar_badge_size)
                        // icon comes from badge, so badge is non-null here; its colour goes
                        // through ColorUtils to a status colour resource.
                        val color = ContextCompat.getColor(context, ColorUtils.getStatusColorRes(badge!!.color))
                        val iconDrawable = icon
                            .createTintedDrawable(context, color)
                            .let { createSizedLayerDrawable(it, boundsSize, boundsSize, Gravity.CENTER) }

                        binding.toolbarLayout.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            iconDrawable,
                            null
                        )
                        // The tag holds the icon's name, so it tells which badge icon is shown.
                        binding.toolbarLayout.subtitle.tag = icon.name
                    }
                    // The chat picture loads under the model's lifetime, so the load is tied to
                    // that lifetime.
                    viewModel.imageLoader.loadImage(
                        viewModel.lifetime,
                        ImageType.ChatIconImage(binding.toolbarLayout.toolbarPicture, viewModel.chatIcon)
                    )
                    // Tapping the toolbar calls the header callback from this model.
                    binding.toolbarLayout.toolbarWithDescription.setOnClickListener { viewModel.onHeaderClickListener() }
                }
            }
            is ChatContract.ViewModel.HeaderMenu -> {
                // Skipped entirely until onCreateOptionsMenu has stored the menu.
                optionsMenu?.apply {
                    // The mute item opens the channel info callback rather than muting directly.
                    findItem(R.id.mute)?.setOnMenuItemClickListener {
                        viewModel.onChannelInfoClickListener()
                        true
                    }
                    findItem(R.id.go_to_parent_channel)?.let {
                        // The parent item is shown only for a non-empty parent name, though its
                        // title is formatted in every case.
                        it.isVisible = !viewModel.parentName.isNullOrEmpty()
                        it.title = getString(R.string.chat_go_to_parent_channel_menu_text, viewModel.parentName)
                        it.setOnMenuItemClickListener {
                            viewModel.onParentClickListener()
                            true
                        }
                    }
                    val link = viewModel.link
                    findItem(R.id.copy_link)?.let {
                        // Copy and share both depend on the link: with one they are shown and
                        // dispatch the link, and without it they are hidden and given a listener
                        // that just consumes the click.
                        if (!link.isNullOrEmpty()) {
                            it.isVisible = true
                            it.setOnMenuItemClickListener {
                                dispatchAction(ChatContract.Action.CopyLink(link))
                                true
                            }
                        } else {
                            it.isVisible = false
                            it.setOnMenuItemClickListener { true }
                        }
                    }
                    findItem(R.id.channel_utils_context_menu)?.let {
                        if (!link.isNullOrEmpty()) {
                            it.isVisible = true
                            it.setOnMenuItemClickListener {
                                dispatchAction(ChatContract.Action.ShareLink(link))
                                true
                            }
                        } else {
                            it.isVisible = false
                            it.setOnMenuItemClickListener { true }
                        }
                    }
                    // The pin item reads as unpin when pinned and pin otherwise, with a colour
                    // chosen the same way.
                    val pinnedTitle = R.string.chat_unpin_chat_button_text.takeIf { viewModel.pinned }
                        ?: R.string.chat_pin_chat_button_text
                    val pinnedColor = if (viewModel.pinned) 2131034303 else 2131034877
                    this.setMenuItemTitleColor(requireContext(), R.id.pin_icon, pinnedTitle, pinnedColor)
                    findItem(R.id.pin_icon)?.isVisible = true
                }
            }
            is ChatContract.ViewModel.MenuDialog -> {
                requireContext().showMenuDialog(null)
            }
            is ChatContract.ViewModel.MessageMenu.OpenEmojiReactorsMenu ->
                EmojiReactorFragment.newInstance(viewModel.messageId, viewModel.channelId, viewModel.emoji)
                    .show(childFragmentManager, "EmojiReactor")
            is ChatContract.ViewModel.MessageMenu.OpenEmojiSelectorMenu ->
                EmojiSelectorFragment.newInstance(viewModel.messageId, viewModel.channelId)
                    .show(childFragmentManager, "EmojiSelector")
            is ChatContract.ViewModel.MessageMenu.OpenStickerMenu ->
                StickerSelectorFragment.newInstance(viewModel.chatId, viewModel.channelId)
                    .show(childFragmentManager, "StickerSelector")
            is ChatContract.ViewModel.ChangeInputMode.MessageEditing -> {
                // Switches the input to editing style; the check icon then confirms the edit.
                InputFieldUtils.setMessageEditingFieldStyle(
                    viewModel,
                    binding.newMessageLayout,
                    binding.chatModeLayout,
                    binding.modeViewSeparator
                )
                binding.chatModeLayout.checkIcon.setOnClickListener {
                    dispatchAction(ChatContract.Action.ConfirmMessageEdit)
                }
            }
            is ChatContract.ViewModel.ChangeInputMode.MessageQuoting -> {
                // Switches the input to reply style around the quoted text and hides the
                // scheduling button.
                InputFieldUtils.setMessageReplyFieldStyle(
                    viewModel.messageText,
                    binding.newMessageLayout,
                    binding.chatModeLayout,
                    binding.modeViewSeparator
                )
                binding.chatModeLayout.run {
                    scheduledTimeButton.isVisible = false
                    checkIcon.setOnClickListener {
                        dispatchAction(ChatContract.Action.ConfirmNewMessage)
                        // After confirming, the mode bar is hidden at once, before any later
                        // ChangeInputMode arrives.
                        InputFieldUtils.hideChatModeLayout(binding.newMessageLayout, binding.chatModeLayout, binding.modeViewSeparator)
                    }
                }
            }
            is ChatContract.ViewModel.ChangeInputMode.Default ->
                InputFieldUtils.hideChatModeLayout(
                    binding.newMessageLayout,
                    binding.chatModeLayout,
                    binding.modeViewSeparator
                )
            is ChatContract.ViewModel.ShowExcessiveCharCount ->
                InputFieldUtils.setMaximumCountWarning(
                    binding.newMessageLayout,
                    viewModel.counter
                )
            is ChatContract.ViewModel.ShowActionButton -> {
                // The icon is set first, then the listeners are chosen by the position of the
                // action button's enum value. Each branch sets both the click and the long-click
                // listener, so none from an earlier state stays; positions 2 and 4 clear both.
                InputFieldUtils.setActionButtonIcon(binding.newMessageLayout.sendButton, viewModel.actionButton)
                when (viewModel.actionButton.ordinal) {
                    0 -> binding.newMessageLayout.sendButton.apply {
                        // Position 0 opens the sticker menu on tap.
                        setSingleClickListener { OpenStickerMenuClick(this@ChatFragment)() }
                        setOnLongClickListener(null)
                    }
                    1 -> binding.newMessageLayout.sendButton.apply {
                        setSingleClickListener { dispatchAction(ChatContract.Action.SendMessage) }
                        // Position 1 sends on tap; a long press opens the scheduling options only
                        // when scheduling is allowed, and returns true to consume it.
                        if (viewModel.canSchedule) {
                            setOnLongClickListener {
                                ScheduledMessageOptionsFragment.newInstance(
                                    viewModel.contentInfo,
                                    ScheduleMessageDateChosen(this@ChatFragment),
                                    ScheduleDateClick(this@ChatFragment)
                                ).show(childFragmentManager, "ScheduledMessageMenu")
                                true
                            }
                        } else {
                            setOnLongClickListener(null)
                        }
                    }
                    2, 4 -> binding.newMessageLayout.sendButton.apply {
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                    3 -> binding.newMessageLayout.sendButton.apply {
                        // Position 3 confirms the message being edited.
                        setSingleClickListener { dispatchAction(ChatContract.Action.ConfirmMessageEdit) }
                        setOnLongClickListener(null)
                    }
                    5 -> binding.newMessageLayout.sendButton.apply {
                        // Position 5 opens a delete dialog for the button.
                        setSingleClickListener { ShowDeleteDialog(this, this@ChatFragment)() }
                        setOnLongClickListener(null)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is ChatContract.ViewModel.ScheduledMessagesIcon -> {
                // The view named divider acts as the scheduled messages icon: shown only when the
                // model asks, and its tap calls the model's callback.
                val divider = binding.newMessageLayout.divider
                divider.isVisible = viewModel.showIcon
                divider.setSingleClickListener { viewModel.onClick() }
            }
            is ChatContract.ViewModel.WhoIsTyping -> {
                when (viewModel) {
                    is ChatContract.ViewModel.WhoIsTyping.Show -> {
                        // Text is set before the row is shown, so it never appears with stale
                        // text.
                        binding.newMessageWhoIsTypingText.text = viewModel.text
                        binding.newMessageWhoIsTypingRoot.isVisible = true
                    }
                    is ChatContract.ViewModel.WhoIsTyping.Hide -> {
                        binding.newMessageWhoIsTypingRoot.isVisible = false
                    }
                }
            }
            is ChatContract.ViewModel.MessageList -> messageAdapter?.apply {
                // The new message list replaces the old one in the adapter.
                submitList(viewModel.items)
            }
            is ChatContract.ViewModel.InputText ->
                binding.newMessageLayout.run {
                    // The presenter's text is written into the field; when updateInputText returns
                    // data, it goes back with the flag false, unlike edits seen by the watcher.
                    InputFieldUtils.updateInputText(
                        viewModel,
                        textInput,
                        textInputScroll,
                        textInputChangeListener
                    )?.let { data ->
                        dispatchAction(ChatContract.Action.UpdateCurrentInputText(data, false))
                    }
                }
            is ChatContract.ViewModel.Attachments -> {
                attachmentsAdapter?.submitList(viewModel.items)
                // The attachments row is shown only while there are pending items.
                binding.newMessageLayout.newMessageAttachments.isVisible = viewModel.items.isNotEmpty()
            }
            is ChatContract.ViewModel.ConnectivityViewProgress -> {
                // The progress indicator follows the loading flag.
                if (viewModel.isLoading) {
                    binding.connectivityView.showProgress()
                } else {
                    binding.connectivityView.hideProgress()
                }
            }
            is ChatContract.ViewModel.Snackbar -> {
                // The snackbar action calls back into the model.
                requireActivity().showSnackbar(viewModel.text, viewModel.actionText) { viewModel.action() }
            }
            is ChatContract.ViewModel.Error -> {
                when (viewModel) {
                    is ChatContract.ViewModel.Error.NotFound -> {
                        // Only the not-found error is shown, as a visible text.
                        binding.errorText.apply {
                            visibility = View.VISIBLE
                            text = context.getString(R.string.chat_not_found_text)
                        }
                    }
                }
            }
            is ChatContract.ViewModel.ScrollButton -> {
                when (viewModel) {
                    is ChatContract.ViewModel.ScrollButton.Show -> {
                        // The root is made visible on each Show, but the slide back to offset 0
                        // runs only when it was hidden.
                        binding.scrollButtons.root.isVisible = true
                        if (!scrollButtonsVisible) {
                            scrollButtonsVisible = true
                            binding.scrollButtons.root.animate().translationY(0f).setDuration(200)
                        }
                    }
                    is ChatContract.ViewModel.ScrollButton.Hide -> {
                        if (scrollButtonsVisible) {
                            scrollButtonsVisible = false
                            // Hide slides the buttons down by a dimension over 200 ms and leaves
                            // them visible; the relative move is why the flag must guard it.
                            binding.scrollButtons.root.animate()
                                .translationYBy(requireContext().resources.getDimensionPixelSize(2131100427).toFloat())
                                .setDuration(200)
                        }
                    }
                }
            }
            is ChatContract.ViewModel.ScrollButtonBadge -> {
                binding.scrollButtons.run {
                    // The badge is hidden at 0 and caps its text, e.g. 5 shows 5, 99 shows 99 and
                    // 100 shows 99+.
                    scrollButtonBadge.isVisible = viewModel.counter > 0
                    scrollButtonBadge.text = if (viewModel.counter < 100) viewModel.counter.toString() else "99+"
                }
            }
            is ChatContract.ViewModel.MessageDate -> {
                when (viewModel) {
                    is ChatContract.ViewModel.MessageDate.ShowInstantly -> {
                        binding.titleText.text = viewModel.text
                        // A zero-length animation makes the date appear at once, and it also
                        // replaces any fade still running.
                        binding.titleText.animate().setDuration(0).alpha(1f)
                    }
                    is ChatContract.ViewModel.MessageDate.HideInstantly -> {
                        binding.titleText.animate()?.setDuration(0)?.alpha(0f)
                    }
                    is ChatContract.ViewModel.MessageDate.HideWithAnimation -> {
                        // HideWithAnimation fades the date out over 300 ms, while HideInstantly
                        // does it at once.
                        binding.titleText.animate()?.setDuration(300)?.alpha(0f)
                    }
                }
            }
            is ChatContract.ViewModel.ShowInChatNavigation -> {
                binding.inChatNavigationView.apply {
                    // Visibility follows the model's flow for as long as its lifetime and the root
                    // view last.
                    viewModel.isVisible.forEach(viewModel.lifetime, root) {
                        root.isVisible = it
                    }
                    val icon = viewModel.currentFilterIcon
                    // A filter icon replaces the counter; without one the counter is shown and
                    // follows the counter flow.
                    if (icon != null) {
                        providerIcon.show()
                        providerCounter.hide()
                        viewModel.imageLoader.loadImage(
                            viewModel.lifetime,
                            ImageType.FontIconImage(
                                providerIcon,
                                icon.icon,
                                ContextCompat.getColor(requireContext(), icon.color),
                                false,
                                null
                            )
                        )
                    } else {
                        providerIcon.hide()
                        providerCounter.show()
                        viewModel.counter.forEach(viewModel.lifetime, root) { counter ->
                            with(providerCounter) {
                                // A counter of 0 hides the view and any other value shows it, e.g.
                                // 3 shows 3.
                                visibility = if (counter > 0) View.VISIBLE else View.GONE
                                text = counter.toString()
                            }
                        }
                    }
                    navigationButton.apply {
                        // The tap opens the provider popup built in onLayoutClicked.
                        setOnClickListener { onLayoutClicked(this, this@ChatFragment, viewModel) }
                    }
                    // The navigation is active while a jump either way is possible, so each flow
                    // reads the other's current value instead of overwriting it.
                    viewModel.canJumpUp.forEach(viewModel.lifetime, root) {
                        // The binding receiver is the scroll buttons, but the view toggled is the
                        // navigation root; e.g. canJumpUp false with canJumpDown true still leaves
                        // it active.
                        binding.scrollButtons.toggleTagColor(
                            it || viewModel.canJumpDown.currentValue,
                            toggledView = root
                        )
                    }
                    viewModel.canJumpDown.forEach(viewModel.lifetime, root) {
                        binding.scrollButtons.toggleTagColor(
                            it || viewModel.canJumpUp.currentValue,
                            toggledView = root
                        )
                    }
                }
            }
            is ChatContract.ViewModel.ThreadMode -> with(binding) {
                // Flips only when the stored state disagrees, keeping reverseLayout equal to the
                // negation of isThread: with false and isThread false it becomes true; a thread
                // sets it back to false.
                if (reverseLayout.not() != viewModel.isThread) {
                    reverseLayout = reverseLayout.not()
                    (messages.layoutManager as LinearLayoutManager).reverseLayout = reverseLayout
                }
            }
            is ChatContract.ViewModel.MentionSuggestionList -> {
                with(binding) {
                    // The suggestions are placed between the toolbar and the input: bottom margin
                    // is the input's measured height, top margin the app bar height, applied to a
                    // copy of the root constraints.
                    val set = ConstraintSet()
                    set.clone(rootLayout)
                    // measuredHeight is from the last layout pass, so it reads 0 if the input has
                    // not been measured yet.
                    set.setMargin(mentionsSelector.id, ConstraintSet.BOTTOM, newMessageLayout.maxHeightLayout.measuredHeight)
                    set.setMargin(mentionsSelector.id, ConstraintSet.TOP, mentionsSelector.resources.getDimensionPixelSize(R.dimen.app_bar_height))
                    set.applyTo(rootLayout)
                    // The list is shown only with at least one suggestion and hidden when empty.
                    mentionsSelector.isVisible = viewModel.mentions.isNotEmpty()
                    mentionsAdapter?.submitList(viewModel.mentions)
                }
            }
            is ChatContract.ViewModel.SetScrollMode -> {
                // The new mode is stored, so the adapter and keyboard callbacks reapply it later,
                // and is applied at once.
                scrollableMode = viewModel.scrollMode
                applyScrollMode()
            }
        }
    }

    /**
     * Does nothing while the adapter or view is missing; KeepPosition and Top leave the scroll
     * position alone.
     */
    private fun applyScrollMode() {
        val adapter = messageAdapter ?: return
        val binding = binding ?: return
        val mode = scrollableMode
        when (mode) {
            is ChatScrollableMode.KeepPosition -> {
            }
            ChatScrollableMode.ScrollToBottom -> {
                // Targets the last item, e.g. index 9 for 10 items; an empty list gives -1.
                val scrollIndex = adapter.itemCount - 1
                // The reverse setting is fixed before scrolling, so the scroll uses the layout
                // order that will be drawn.
                updateReverseLayout()
                binding.messages.scrollToPosition(scrollIndex)
            }
            is ChatScrollableMode.FocusMessage -> {
                // Works on a copy of the current list; the cast assumes every item is a
                // ChatMessageViewModel.
                val list = adapter.currentList.toList()
                val message = list.find { item -> (item as ChatContract.ChatMessageViewModel).id == mode.messageId }
                // A message that is not loaded gives -1 and the method returns without scrolling;
                // one at index 7 scrolls to position 7.
                val scrollIndex = list.indexOf(message)
                if (scrollIndex <= -1) return
                binding.messages.scrollToPosition(scrollIndex)
            }
            ChatScrollableMode.Top -> {
            }
        }
    }

    /**
     * Decides the list order from whether it can scroll at all.
     */
    private fun updateReverseLayout() {
        val binding = binding ?: return
        val messages = binding.messages
        val layoutManager = messages.layoutManager as? LinearLayoutManager ?: return
        // When the list cannot scroll up or down, it fits on screen.
        if (!messages.canScrollVertically(1) && !messages.canScrollVertically(-1)) {
            // the whole list fits on the screen, so the thread mode decides the order
            layoutManager.reverseLayout = reverseLayout
        } else {
            // Any list taller than the screen is reversed, whatever the thread mode.
            layoutManager.reverseLayout = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code maps to an attachment type; null means the result is not an attachment
        // pick and is ignored.
        val fileType = AttachmentUploader.attachmentTypeFromRequestCode(requestCode)
        // A result is used only when it is OK, carries data and matches an attachment request.
        if (data != null && resultCode == Activity.RESULT_OK && fileType != null) {
            dispatchAction(ChatContract.Action.AddNewAttachments(data, fileType))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_toolbar_optional, menu)
        // Stored for the HeaderMenu branch, which fills in items after the menu exists.
        this.optionsMenu = menu
        // Group dividers separate the menu's item groups.
        MenuCompat.setGroupDividerEnabled(menu, true)
        // The pin item's click is wired here once; HeaderMenu only changes its title and colour.
        menu.findItem(R.id.pin_icon).setOnMenuItemClickListener {
            dispatchAction(ChatContract.Action.TogglePin)
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation happens only on the first call; later calls reuse the stored tree.
        if (rootView == null) {
            rootBinding = FragmentChatBinding.inflate(inflater, container)
            rootView = rootBinding!!.rootLayout
        }
        // onDestroyView drops the binding; the reused root comes back with its own
        binding = rootBinding
        // Returns the same root each time, so the views built in onViewCreated keep their
        // adapters.
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only binding is cleared; rootView and rootBinding stay, so the next onCreateView brings
        // back the same tree.
        binding = null
    }

    /**
     * The MIME type maps to image, video or, for anything else including an unknown type, a plain
     * file.
     */
    private val mediaInputListener =
        InputEditText.MediaListener { uri, contentType ->
            val fileType = when (getContentTypeFromMime(contentType)?.contentType) {
                "image" -> UploadingAttachmentType.IMAGE
                "video" -> UploadingAttachmentType.VIDEO
                else -> UploadingAttachmentType.FILE
            }
            dispatchAction(ChatContract.Action.AddNewAttachmentFromUri(uri, fileType))
        }

    /**
     * The companion also provides logging through KLogging.
     */
    companion object : KLogging() {
        /** The in-chat navigation button's click: a popup that lists the providers to pick from. */
        fun onLayoutClicked(navigationButton: LinearLayout, fragment: ChatFragment, model: ChatContract.ViewModel) = with(navigationButton) {
            // The cast requires the model to be a ShowInChatNavigation; any other model throws.
            val viewModel = model as ChatContract.ViewModel.ShowInChatNavigation
            val verticalOffset = resources.getDimensionPixelSize(2131099904)
            val horizontalOffset = resources.getDimensionPixelSize(2131099915)
            val context = fragment.requireActivity()
            // Choosing a provider goes through the fragment to the presenter.
            val onProviderSelected: (AndroidInChatNavigationProvider) -> Unit = { provider ->
                fragment.dispatchAction(ChatContract.Action.InChatNavigationActions.SelectProvider(provider))
            }
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The popup's content is a rounded card holding a vertical list of provider rows.
            val card = MaterialCardView(context, null)
            card.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            card.radius = card.resources.getDimensionPixelSize(2131100416).toFloat()
            card.preventCornerOverlap = true
            val itemsLayout = LinearLayout(context)
            itemsLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemsLayout.orientation = LinearLayout.VERTICAL
            itemsLayout.setBackgroundResource(2131166656)
            card.addView(itemsLayout)
            // The popup is focusable and sized to its content.
            val popupWindow = PopupWindow(
                card,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // Each provider gets a row with its title and counter text, in the order the model
            // lists them.
            for (provider in viewModel.providers) {
                val item = inflater.inflate(2131492941, null)
                val nameView = item.findViewById<TextView>(2131297464)
                val counterView = item.findViewById<TextView>(2131297462)
                nameView.text = provider.title
                counterView.text = provider.counter
                // Providers with an unread property get a distinct counter colour and background.
                if (provider.unreadProperty != null) {
                    counterView.setTextColorRes(2131034883)
                    counterView.setBackgroundResource(2131165454)
                }
                // The selected provider is matched by title, so every provider with that title is
                // highlighted.
                if (provider.title == viewModel.selectedProvider?.title) {
                    item.setBackgroundColor(ContextCompat.getColor(context, 2131034311))
                }
                // A tap selects the provider and closes the popup.
                item.setOnClickListener {
                    onProviderSelected(provider)
                    popupWindow.dismiss()
                }
                itemsLayout.addView(item)
            }
            popupWindow.elevation = context.resources.getDimensionPixelSize(2131099866).toFloat()
            val location = IntArray(2)
            getLocationOnScreen(location)
            // The popup's x is the button's left edge plus the horizontal offset.
            val x = location[0] + horizontalOffset
            val yLocation = IntArray(2)
            getLocationOnScreen(yLocation)
            // Shown at screen coordinates with top-left gravity; e.g. a button at (40, 1200) with
            // offsets 8 and 16 opens at (48, 1216).
            popupWindow.showAtLocation(
                fragment.view,
                Gravity.TOP or Gravity.LEFT,
                x,
                yLocation[1] + verticalOffset
            )
        }
    }
}

/**
 * Marks [toggledView] activated while a jump in the in-chat navigation is possible, so its
 * state-list colours show the active look.
 */
private fun ScrollButtonsLayoutBinding.toggleTagColor(active: Boolean, toggledView: View) {
    toggledView.isActivated = active
}
