/*
 * Renders one chat message row by inflating the message layout into itself and filling it from a
 * message view model on each drawMessage call. drawMessage binds the status indicators,
 * background, date label, reactions, tags, sender header and attachment lists in turn, and last
 * the custom and projected content slots. A tag stored on the divider view records which message
 * was drawn last. Adapters and custom views are reused only when the same message is rebound;
 * otherwise they are rebuilt. The Handler, the scheduled flag and lastSenderShown carry the
 * sending-progress timer across binds. Custom content goes through drawCustomContent, which picks
 * a view class per content type, and then bindCustomContent, which reuses or replaces the slot's
 * child view.
 */
package circlet.android.ui.chat.messageRender.common

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.recycler.StackItemDecoration
import circlet.android.runtime.widgets.setTopPadding
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListAdapter
import circlet.android.ui.chat.messageRender.common.adapters.FilesInMessageAdapter
import circlet.android.ui.chat.messageRender.common.adapters.ImageGridAdapter
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlsInMessageAdapter
import circlet.android.ui.chat.messageRender.common.adapters.VideosInMessageAdapter
import circlet.android.ui.chat.messageRender.custom.AbsenceView
import circlet.android.ui.chat.messageRender.custom.BlogPreviewView
import circlet.android.ui.chat.messageRender.custom.CachedTextView
import circlet.android.ui.chat.messageRender.custom.CodeSnippetView
import circlet.android.ui.chat.messageRender.custom.CustomMessageView
import circlet.android.ui.chat.messageRender.custom.MarkdownView
import circlet.android.ui.chat.messageRender.custom.MessageConstructorComposeView
import circlet.android.ui.chat.messageRender.custom.PollView
import circlet.android.ui.chat.messageRender.custom.StickerView
import circlet.android.ui.chat.messageRender.custom.TextWithSidebarView
import circlet.android.ui.chat.messageRender.unfurls.ChannelItemShapshotView
import circlet.android.ui.common.button.setSingleClickListener
import circlet.m2.message.ExternalTag
import circlet.m2.message.MessageAppBadge
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewChatMessageBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class ChatMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    /**
     * Assigned once in the init block below; every other member reads the inflated layout through
     * it.
     */
    val binding: ViewChatMessageBinding

    init {
        // Only fills in an id when none was given, so an id set in XML is kept.
        if (id == View.NO_ID) id = R.id.chatMessageView
        // Inflating with a null parent drops the root's XML layout params, which is why full width
        // and wrap-content height are set by hand before adding.
        val rootView = View.inflate(context, R.layout.view_chat_message, null)
        rootView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(rootView)
        binding = ViewChatMessageBinding.bind(rootView)

        with(binding.imagesRecyclerView) { setupRecyclerView() }
        with(binding.filesRecyclerView) { setupRecyclerView() }
        with(binding.videosRecyclerView) { setupRecyclerView() }
        with(binding.unfurlsRecyclerView) { setupRecyclerView() }
        with(binding.linkPreviewList) {
            (layoutManager as LinearLayoutManager).apply {
                stackFromEnd = true
                reverseLayout = true
            }

            setupRecyclerView()
            // The count check keeps a single StackItemDecoration on the list even if one is
            // already attached.
            if (itemDecorationCount == 0) addItemDecoration(StackItemDecoration(true))
        }

        with(binding.threadList) {
            setupRecyclerView()
            // Set after setupRecyclerView so the flexbox manager is the one left in place; row
            // direction lets reaction chips wrap onto further lines.
            layoutManager = FlexboxLayoutManager(context).apply { flexDirection = FlexDirection.ROW }
        }
    }

    /**
     * Must stay below the init block because it reads binding, and Kotlin runs property
     * initializers and init blocks in source order.
     */
    val customContent =
        CurrentCustomContent(binding.customContent)
    val projectedContent =
        CurrentCustomContent(binding.projectedMessageContent)

    /**
     * Mutable record of what one FrameLayout slot currently shows: the lifetime and content last
     * bound and the child view built for them. drawCustomContent compares against it to decide
     * whether to rebind.
     */
    class CurrentCustomContent(val rootView: FrameLayout) {
        var lifetime: Lifetime? = null
        var content: ChatContract.MessageCustomContent? = null
        var view: ViewGroup? = null

        // Compares all four fields structurally; three of them are vars that drawCustomContent
        // rewrites, so two holders can stop being equal after a draw.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentCustomContent) return false

            if (rootView != other.rootView) return false
            if (lifetime != other.lifetime) return false
            if (content != other.content) return false
            if (view != other.view) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same four fields as equals with the usual 31 multiplier, with null
            // fields adding 0, so equal holders hash alike.
            var result = rootView.hashCode()
            result = 31 * result + (lifetime?.hashCode() ?: 0)
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (view?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CurrentCustomContent(rootView=$rootView, lifetime=$lifetime, content=$content, view=$view)"
        }
    }

    /**
     * The onMessageChanged flag receives drawMessage's isOnTheSameMessage, so true means the row
     * is being rebound to the same message. A null content hides the slot. Otherwise the slot is
     * rebuilt or rebound unless nothing relevant changed.
     */
    fun drawCustomContent(
        lifetime: Lifetime,
        lifetimeScope: CoroutineContext,
        content: ChatContract.MessageCustomContent?,
        currentState: CurrentCustomContent,
        listeners: ChatContract.MessageClickListeners,
        onMessageChanged: Boolean,
        presentationParams: PresentationParams
    ) {
        // The child view and state are left in place, so a later non-null draw can still reuse the
        // view.
        if (content == null) {
            currentState.rootView.isVisible = false
            return
        }
        currentState.rootView.isVisible = true

        // Work is skipped only when all three hold: same message, equal content and the same
        // lifetime. For example, a redraw of the same message under a new lifetime still rebinds,
        // and any different message always rebinds.
        if (!onMessageChanged || currentState.content != content || currentState.lifetime != lifetime) {
            // Pairs the expected view class with a factory, so a view is only constructed when
            // bindCustomContent finds the current child has another class.
            val viewFactory: Pair<Class<out ViewGroup>, () -> ViewGroup>? = when (content) {
                is ChatContract.MessageCustomContent.Text -> {
                    CachedTextView::class.java to { CachedTextView(context) }
                }
                is ChatContract.MessageCustomContent.TextWithMarkdown -> {
                    MarkdownView::class.java to { MarkdownView(context) }
                }
                is ChatContract.MessageCustomContent.TextWithMarker -> {
                    TextWithSidebarView::class.java to { TextWithSidebarView(context) }
                }
                is ChatContract.MessageCustomContent.Absence -> {
                    AbsenceView::class.java to { AbsenceView(context) }
                }
                is ChatContract.MessageCustomContent.MessageConstructor -> {
                    MessageConstructorComposeView::class.java to { MessageConstructorComposeView(context) }
                }
                is ChatContract.MessageCustomContent.CodeDiscussionAdded -> {
                    when {
                        // A snippet is drawn unless code discussions are skipped and there is no
                        // suggested edit; a discussion with a suggested edit is drawn even when
                        // skipping.
                        !presentationParams.skipCodeDiscussions || content.suggestedEdit != null -> {
                            CodeSnippetView::class.java to { CodeSnippetView(context) }
                        }

                        else -> {
                            // Clears and hides the slot; the null factory means nothing is bound,
                            // but the content and lifetime are still recorded below.
                            currentState.rootView.removeAllViews()
                            currentState.rootView.isVisible = false
                            null
                        }
                    }
                }
                is ChatContract.MessageCustomContent.BlogPreview -> {
                    BlogPreviewView::class.java to { BlogPreviewView(context) }
                }
                is ChatContract.MessageCustomContent.PollMessage -> {
                    PollView::class.java to { PollView(context) }
                }
                is ChatContract.MessageCustomContent.StickerMessage -> {
                    StickerView::class.java to { StickerView(context) }
                }
                is ChatContract.MessageCustomContent.ChannelMessageSnapshot -> {
                    ChannelItemShapshotView::class.java to { ChannelItemShapshotView(context) }
                }
                else -> null
            }
            // A null factory comes from the skipped discussion case or from an unlisted content
            // type; in both cases no view is bound here.
            if (viewFactory != null) {
                bindCustomContent(
                    onMessageChanged,
                    content,
                    currentState,
                    lifetime,
                    lifetimeScope,
                    viewFactory.first,
                    viewFactory.second,
                    listeners
                )
            }

            // Recorded after binding so the next call's check compares against what was just
            // drawn.
            currentState.lifetime = lifetime
            currentState.content = content
        }
    }

    /**
     * The unchecked cast requires every factory view to implement CustomMessageView; erasure means
     * a mismatched content type is not caught at this cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindCustomContent(
        onMessageChanged: Boolean,
        content: ChatContract.MessageCustomContent,
        currentState: CurrentCustomContent,
        lifetime: Lifetime,
        lifetimeScope: CoroutineContext,
        viewType: Class<out ViewGroup>,
        viewFactory: () -> ViewGroup,
        clickListeners: ChatContract.MessageClickListeners,
    ) {
        val currentView = currentState.view
        // A new view is built when there is no child or its class differs. It is also built when
        // the constructor view is drawn for a different message. In every other case the existing
        // child only receives setContent.
        if (currentView?.javaClass != viewType ||
            viewType == MessageConstructorComposeView::class.java && !onMessageChanged
        ) {

            // The slot holds at most one child, so the old one is removed before the new one is
            // added.
            currentState.rootView.removeAllViews()
            val newView = viewFactory()
            (newView as CustomMessageView<ChatContract.MessageCustomContent>)
                .setContent(lifetime, lifetimeScope, content, clickListeners)
            // Keep already rendered text views when the same constructor message is redrawn
            if (onMessageChanged && viewType == MessageConstructorComposeView::class.java &&
                currentState.view?.javaClass == viewType
            ) {
                (newView as MessageConstructorComposeView).cachedTextViews =
                    (currentState.view as MessageConstructorComposeView).cachedTextViews
            }

            // The child fills the slot's width and wraps its height.
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Stored so the next call can compare its class against the requested view type.
            currentState.view = newView
            currentState.rootView.addView(newView, layoutParams)
        } else {
            (currentState.view as CustomMessageView<ChatContract.MessageCustomContent>)
                .setContent(lifetime, lifetimeScope, content, clickListeners)
        }
    }

    /**
     * The showSender value from the previous bind; a change restarts the sending-progress timer
     * because the indicator variant depends on it.
     */
    private var lastSenderShown = false
    /**
     * True from the moment the delayed progress runnable is posted until a bind cancels it. It
     * stays true after the runnable has run.
     */
    internal var delayedProgressScheduled = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view;
     * removeCallbacksAndMessages(null) below drops every runnable it still holds.
     */
    private val handler = Handler()

    /**
     * Rebinds every part of the row from item for the given lifetime, in the order the layout's
     * parts are updated. Subscriptions made here use that lifetime, so they are expected to end
     * when the row is rebound. Custom content is drawn last.
     */
    fun drawMessage(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        item: ChatContract.ChatMessageViewModel.Data,
        params: PresentationParams
    ) {
        // A message is identified by its id and its temporary id, which lets a message that gains
        // a new id still match its earlier bind.
        val messageViewTag = MessageViewTag(item.id, item.temporaryId)
        // Existing adapters are reused only when the view is rebound to the same message
        val isOnTheSameMessage = with(binding.divider.tag as? MessageViewTag) {
            // Example: last tag (id a, temp t1) and new tag (id b, temp t1) count as the same
            // message. With new temp null or t2 they do not. With no previous tag, as on first
            // bind, the result is false.
            when {
                this == null -> false
                messageViewTag.id == id -> true
                messageViewTag.temporaryId == null || messageViewTag.temporaryId != temporaryId -> false
                else -> true
            }
        }

        // Written only after the comparison, so the next bind compares against this message.
        binding.divider.tag = messageViewTag

        val content = item.commonContent
        val clickListeners = item.commonContent.clickListeners

        // Goes through setClickListener, so the click lands on innerRoot rather than on this view.
        setClickListener { content.clickListeners.onMessageClickListener() }
        // Resolves to this class's overload taking a Kotlin function, so the listener is attached
        // to innerRoot; returning true consumes the long press.
        setOnLongClickListener {
            content.clickListeners.onMessageLongClickListener()
            true
        }

        // A settled message cancels any pending progress runnable and hides all four indicators.
        if (content.messageStatus == ChatContract.MessageStatus.DEFAULT) {
            handler.removeCallbacksAndMessages(null)
            delayedProgressScheduled = false
            binding.messageStatusProgressDefault.isVisible = false
            binding.messageStatusProgressSubsequent.isVisible = false
            binding.messageStatusFailedDefault.isVisible = false
            binding.messageStatusFailedSubsequent.isVisible = false
        } else {
            // While sending, the progress indicator appears only after 2000 ms, so a quick send
            // never shows it. A redraw of the same message with an unchanged showSender keeps the
            // pending timer and its original deadline. A change of either cancels and reposts it.
            if (content.messageStatus == ChatContract.MessageStatus.SENDING) {
                if (content.senderInfo.showSender != lastSenderShown || isOnTheSameMessage.not()) {
                    handler.removeCallbacksAndMessages(null)
                    delayedProgressScheduled = false
                }
                // Because the flag stays true after the runnable has run, later sending redraws
                // leave an already shown indicator visible instead of hiding it again.
                if (!delayedProgressScheduled) {
                    binding.messageStatusProgressDefault.isVisible = false
                    binding.messageStatusProgressSubsequent.isVisible = false
                    binding.messageStatusFailedDefault.isVisible = false
                    binding.messageStatusFailedSubsequent.isVisible = false
                    // The runnable captures this bind's content and shows the default or the
                    // subsequent variant depending on whether the sender header is shown.
                    handler.postDelayed({
                        binding.messageStatusProgressDefault.isVisible = content.senderInfo.showSender
                        binding.messageStatusProgressSubsequent.isVisible = !content.senderInfo.showSender
                    }, 2000)
                    delayedProgressScheduled = true
                }
            } else if (content.messageStatus is ChatContract.MessageStatus.FAILED) {
                handler.removeCallbacksAndMessages(null)
                delayedProgressScheduled = false
                binding.messageStatusFailedDefault.isVisible = content.senderInfo.showSender
                binding.messageStatusFailedSubsequent.isVisible = !content.senderInfo.showSender
                binding.messageStatusProgressDefault.isVisible = false
                binding.messageStatusProgressSubsequent.isVisible = false
            }
        }

        // Saved after the status handling, so the check above always compares with the previous
        // bind.
        lastSenderShown = content.senderInfo.showSender

        // Background priority: draft or failed first, then pinned, then plain; the highlight
        // checked below overrides all three.
        when {
            content.tags.draft || content.messageStatus is ChatContract.MessageStatus.FAILED -> R.drawable.bg_chat_message_draft
            content.tags.pinned -> R.drawable.bg_chat_message_pinned
            else -> R.drawable.bg_chat_message
        }.run {
            ContextCompat.getDrawable(
                context,
                if (content.drawHighlight) R.drawable.bg_chat_message_highlighted
                else this
            )
        }.also {
            binding.innerRoot.background = it
            // The tag holds the highlighted drawable id as a string only while highlighted and is
            // cleared otherwise.
            binding.innerRoot.tag =
                if (content.drawHighlight) R.drawable.bg_chat_message_highlighted.toString() else null
        }

        binding.newMessagesLabel.isVisible = content.drawNewMessageLabel

        val dayBoundaryLabel = content.dayBoundaryLabel
        binding.timeText.text = dayBoundaryLabel
        // Without a day label the row takes no space. With one, it turns INVISIBLE while the
        // floating date shows the same text, so the label is not shown twice but its space is
        // kept; for example, floating date Today and label Today give INVISIBLE.
        if (dayBoundaryLabel == null) {
            binding.timeText.visibility = View.GONE
        } else {
            item.currentFloatingDate.subscribe({ floatingDate ->
                binding.timeText.visibility =
                    if (floatingDate == dayBoundaryLabel) View.INVISIBLE else View.VISIBLE
            }, lifetime)
        }

        // The small padding is applied only when drawPadding is set; otherwise the top padding is
        // reset to 0, so a recycled row does not keep it.
        val footerTopPadding = if (content.drawPadding) {
            rootView.resources.getDimensionPixelOffset(R.dimen.default_small_padding)
        } else {
            0
        }
        binding.root.setTopPadding(footerTopPadding)

        // The adapter pattern used for every list here works as follows. On the same message only
        // the callbacks are swapped, so the adapter keeps its items and state. On a different
        // message, or with no adapter yet, a fresh adapter is set, so the previous message's items
        // cannot show.
        val reactionsList = binding.threadList
        (reactionsList.adapter as? ReactionsInMessageAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.onAddReactionClick = { clickListeners.onNewReactionClick() }
                currentAdapter.onReactionClick = { reaction -> clickListeners.onReactionClick(reaction) }
                currentAdapter.onReactionLongClick = { reaction -> clickListeners.onReactionLongClick(reaction) }
            } else {
                reactionsList.adapter = ReactionsInMessageAdapter(
                    { clickListeners.onNewReactionClick() },
                    { reaction -> clickListeners.onReactionClick(reaction) },
                    { reaction -> clickListeners.onReactionLongClick(reaction) }
                )
            }
        } ?: run {
            reactionsList.adapter = ReactionsInMessageAdapter(
                { clickListeners.onNewReactionClick() },
                { reaction -> clickListeners.onReactionClick(reaction) },
                { reaction -> clickListeners.onReactionLongClick(reaction) }
            )
        }

        // Each emission looks the adapter up again, submits the reactions and hides the row when
        // the list is null or empty.
        content.reactions.forEach(lifetime, reactionsList) { reactions ->
            (binding.threadList.adapter as? ReactionsInMessageAdapter)?.submitList(reactions)
            binding.threadList.isVisible = !reactions.isNullOrEmpty()
        }

        // This is the tags list view itself, which receives the tags and the tag click callbacks
        // directly.
        val tagsAdapter = binding.tagsList
        tagsAdapter.setData(
            lifetime,
            item.commonContent.tags,
            clickListeners.onTodoClick,
            clickListeners.onIssueClick,
            clickListeners.addSavedMessageTag,
            clickListeners.discussionTagClickListener,
            clickListeners.draftClickListener
        )

        val discussionState = content.discussionState
        // Discussion buttons are only wired for non-draft messages with a discussion state;
        // otherwise they are hidden.
        if (discussionState != null && !item.commonContent.tags.draft) {
            val onCodeDiscussionButtonClick = clickListeners.onCodeDiscussionButtonClick
            // Visibility follows skipCodeDiscussions on each emission, and a click does nothing
            // while the emitted info is null.
            discussionState.subscribe({ discussionInfo ->
                val buttons = binding.codeDiscussionButtons.root
                buttons.isVisible = !params.skipCodeDiscussions
                buttons.setOnClickListener { discussionInfo?.let { onCodeDiscussionButtonClick(it.state, lifetime) } }
            }, lifetime)
        } else {
            binding.codeDiscussionButtons.root.hide()
        }

        // The avatar list adapter follows the same reuse pattern as reactions; its click opens the
        // message.
        val threadInfoList = binding.linkPreviewList
        (threadInfoList.adapter as? AvatarListAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.onClick = { clickListeners.onMessageClickListener() }
            } else {
                threadInfoList.adapter = AvatarListAdapter { clickListeners.onMessageClickListener() }
            }
        } ?: run { threadInfoList.adapter = AvatarListAdapter { clickListeners.onMessageClickListener() } }

        // The avatar list is visible only while thread info is non-null.
        content.threadInfo.subscribe({ threadInfo ->
            binding.linkPreviewList.isVisible = threadInfo != null
        }, lifetime)

        val avatarImage = binding.avatar
        avatarImage.isVisible = content.senderInfo.showSender
        binding.senderContainer.isVisible = content.senderInfo.showSender

        // The name, tags, timestamp and avatar are only rebound while the sender is shown; when
        // hidden they keep their last values behind the gone container.
        if (content.senderInfo.showSender) {
            binding.nameText.text = content.senderInfo.name

            binding.actionsContainer.apply {
                // Cleared first so repeated binds do not pile up tag labels.
                removeAllViews()

                // Only ExternalTag and MessageAppBadge produce a label; any other tag type is
                // dropped by mapNotNull.
                content.senderInfo.uncollapsibleTags.mapNotNull { tag ->
                    when (tag) {
                        is ExternalTag ->
                            (View.inflate(this@ChatMessageView.context, R.layout.view_alert_tag, null) as TextView)
                                .apply { setText(R.string.chat_tag_external) }

                        is MessageAppBadge ->
                            (View.inflate(this@ChatMessageView.context, R.layout.view_alert_tag, null) as TextView)
                                .apply { setText(R.string.app_tag) }

                        else -> null
                    }
                }.forEach {
                    it.show()

                    // Each label is appended at the end with a small left margin separating it
                    // from the previous child.
                    addView(it, childCount, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = this@ChatMessageView.resources.getDimensionPixelSize(R.dimen.small_default_padding)
                    })
                }

            }

            binding.statusText.text = content.senderInfo.timestampText

            val icon = content.senderInfo.icon

            val isClickableIcon = icon is MessageSenderIcon.Profile
            avatarImage.showRipplesOnTouch = isClickableIcon
            // Any listener from a previous bind is removed and the avatar made non-clickable; only
            // a profile icon re-adds a click, which opens that profile.
            avatarImage.setOnClickListener(null)
            avatarImage.isClickable = false
            val imageLoader = content.imageLoader
            if (isClickableIcon) {
                val profile = icon.value
                imageLoader.loadImage(lifetime, ImageType.AvatarImage(avatarImage, profile))
                avatarImage.setOnClickListener { clickListeners.onProfileClick(profile.id) }
            } else if (icon is MessageSenderIcon.ChatIcon) {
                imageLoader.loadImage(lifetime, ImageType.ChatIconImage(avatarImage, icon.icon))
            } else if (icon == MessageSenderIcon.Default) {
                // The default icon is a check tinted with the primary color, drawn on a
                // translucent background with small padding.
                avatarImage.showSinglePicture()
                val ctx = context
                val bgColor = ContextCompat.getColor(ctx, R.color.transparent_white_variation_3)
                val stroke = ContextCompat.getColor(ctx, R.color.colorPrimary)

                val drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_checked)!!
                DrawableCompat.setTint(drawable, stroke)

                avatarImage.picture.setImageDrawable(
                    ctx.createBackgroundDrawable(
                        bgColor to null, drawable, R.dimen.small_default_padding
                    )
                )
                avatarImage.picture.tag = null
            } else if (icon == null) {
                avatarImage.picture.setImageDrawable(null)
                avatarImage.picture.tag = null
            }
        }

        // The hidden-message overlay is drawn as a foreground only on the first message after the
        // limit, and cleared otherwise.
        binding.innerRoot.foreground =
            if (content.firstMessageAfterLimit) AppCompatResources.getDrawable(context, R.drawable.bg_chat_message_hidden)
            else null

        // The edited marker is never shown for a deleted message.
        binding.editedMarker.isVisible = content.drawEditedLabel && !content.messageDeleted

        val postDraftButton = binding.postDraftButton
        // The publish buttons appear only for drafts, but the click listener below is set on every
        // bind.
        postDraftButton.publishButtons.isVisible = item.commonContent.tags.draft

        val onPostDraftButtonClicked = clickListeners.onPostDraftButtonClick
        postDraftButton.label.setOnClickListener { onPostDraftButtonClicked() }

        // The image grid adapter follows the same reuse pattern as reactions.
        val imageList = binding.imagesRecyclerView
        (imageList.adapter as? ImageGridAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.onImageClick = { image -> clickListeners.onImageAttachmentClickListener(image) }
            } else {
                imageList.adapter = ImageGridAdapter { image -> clickListeners.onImageAttachmentClickListener(image) }
            }
        } ?: run {
            imageList.adapter = ImageGridAdapter { image -> clickListeners.onImageAttachmentClickListener(image) }
        }

        // Image emissions are handled by ImagesLayoutUpdate, which receives this view and whether
        // the message was deleted.
        content.imageAttachments.forEach(lifetime, binding.root, ImagesLayoutUpdate(this, content.messageDeleted))

        val videoList = binding.videosRecyclerView
        (videoList.adapter as? VideosInMessageAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.attachmentAction = { video, action ->
                    clickListeners.onVideoAttachmentClickListener(video, action)
                }
            } else {
                videoList.adapter = VideosInMessageAdapter { video, action ->
                    clickListeners.onVideoAttachmentClickListener(video, action)
                }
            }
        } ?: run {
            videoList.adapter = VideosInMessageAdapter { video, action ->
                clickListeners.onVideoAttachmentClickListener(video, action)
            }
        }

        // Video, file and unfurl lists each show only when non-empty and the message is not
        // deleted.
        content.videoAttachments.forEach(lifetime, binding.root) { videos ->
            (binding.videosRecyclerView.adapter as? VideosInMessageAdapter)?.submitList(videos)
            binding.videosRecyclerView.isVisible = videos.isNotEmpty() && !content.messageDeleted
        }

        val filesList = binding.filesRecyclerView
        (filesList.adapter as? FilesInMessageAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.onAttachmentAction = { file, action ->
                    clickListeners.onFileAttachmentClickListener(file, action)
                }
            } else {
                filesList.adapter = FilesInMessageAdapter { file, action ->
                    clickListeners.onFileAttachmentClickListener(file, action)
                }
            }
        } ?: run {
            filesList.adapter = FilesInMessageAdapter { file, action ->
                clickListeners.onFileAttachmentClickListener(file, action)
            }
        }

        content.fileAttachments.forEach(lifetime, binding.root) { files ->
            (binding.filesRecyclerView.adapter as? FilesInMessageAdapter)?.submitList(files)
            binding.filesRecyclerView.isVisible = files.isNotEmpty() && !content.messageDeleted
        }

        // The unfurl adapter is created with the bind's coroutine context, so a reused adapter
        // keeps the context from the bind that created it.
        val unfurlsList = binding.unfurlsRecyclerView
        (unfurlsList.adapter as? UnfurlsInMessageAdapter)?.let { currentAdapter ->
            if (isOnTheSameMessage) {
                currentAdapter.onLinkClick = { link -> clickListeners.onUnfurlClickListener(link) }
            } else {
                unfurlsList.adapter = UnfurlsInMessageAdapter(coroutineContext) { link ->
                    clickListeners.onUnfurlClickListener(link)
                }
            }
        } ?: run {
            unfurlsList.adapter = UnfurlsInMessageAdapter(coroutineContext) { link ->
                clickListeners.onUnfurlClickListener(link)
            }
        }

        content.unfurlAttachments.forEach(lifetime, binding.root) { unfurls ->
            (binding.unfurlsRecyclerView.adapter as? UnfurlsInMessageAdapter)?.submitList(unfurls)
            binding.unfurlsRecyclerView.isVisible = unfurls.isNotEmpty() && !content.messageDeleted
        }


        // Custom content is drawn after the common parts, with isOnTheSameMessage passed as the
        // onMessageChanged flag.
        drawCustomContent(
            lifetime, coroutineContext, item.customContent, customContent,
            content.clickListeners, isOnTheSameMessage, params
        )

        // Projected content is redrawn on each emission into its own slot, with state kept
        // separately from the main custom content.
        item.projectedMessageContent.subscribe({
            drawCustomContent(
                lifetime, coroutineContext, it, projectedContent,
                item.commonContent.clickListeners, isOnTheSameMessage, params
            )
        }, lifetime)
    }

    /**
     * Attaches to innerRoot, not this view; every drawMessage call replaces it.
     */
    fun setClickListener(listener: () -> Unit) {
        binding.innerRoot.setSingleClickListener { listener() }
    }

    /**
     * Also attaches to innerRoot; the listener's Boolean decides whether the long press is
     * consumed.
     */
    fun setOnLongClickListener(listener: () -> Boolean) {
        binding.innerRoot.setOnLongClickListener { listener() }
    }
}
