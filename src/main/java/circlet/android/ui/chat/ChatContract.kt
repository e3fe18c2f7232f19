/*
 * Defines the contract between the chat screen's view and its presenter. Action subclasses carry
 * user and lifecycle events inward, and ViewModel subclasses carry render states out to the
 * ArchView. ChatMessageViewModel, MessageCommonContent and the MessageCustomContent variants
 * describe each row of the message list. The row fields include reactive sources, click callbacks
 * and image loaders. InputMode holds the composer's current mode: each concrete mode subscribes to
 * a draft or a text property in its init block and writes a mention-highlighted InputText into the
 * shared inputState. Several classes write equals, hashCode and toString by hand, field by field,
 * in the data-class style.
 */
package circlet.android.ui.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import circlet.android.app.Endpoint
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AndroidInChatNavigationProvider
import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.formatters.MCCachedOutlineLegacy
import circlet.android.ui.chat.formatters.PollMessageValue
import circlet.android.ui.chat.formatters.cacheElements
import circlet.android.ui.chat.formatters.cacheInlineElements
import circlet.android.ui.chat.formatters.cacheText
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.contactList.ChatListScrollInfo
import circlet.client.api.Attachment
import circlet.client.api.FileAttachment
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.ImageAttachment
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UserStatusBadge
import circlet.client.api.VideoAttachment
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCOutlineV2
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.common.Mention
import circlet.completion.CommonSelectionState
import circlet.completion.completedMentionsCacheFor
import circlet.completion.mentions.CompletedMentionsCache
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.StatusBadge
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.channel.MessageDraft
import circlet.m2.mc.MCButtonVM
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.PostponedMessageVm
import circlet.m2.ui.ChatIcon
import circlet.platform.api.KotlinXDateTime
import circlet.stickers.api.Sticker
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import platform.client.ui.FontIcon
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * A namespace only: the interface has no members to implement, just nested types.
 */
interface ChatContract {
    /**
     * Base of every event the view sends to the presenter. Payload-free events are singleton
     * objects, which compare by identity. Events with a payload are data classes or hand-written
     * classes that compare by field values.
     */
    abstract class Action : ArchAction {
        /**
         * Sealed, so a when over scroll events must cover Program, Up and Bottom. All three carry
         * the same three fields, and only the subclass type tells them apart.
         */
        sealed class OnScroll : Action() {
            abstract val floatingDateYLocation: Int
            abstract val chatListScrollInfo: ChatListScrollInfo
            /**
             * Nullable, so a handler must cope with a scroll event that brings no item list.
             */
            abstract val items: List<ChatMessageViewModel>?

            data class Program(
                override val chatListScrollInfo: ChatListScrollInfo,
                override val floatingDateYLocation: Int,
                override val items: List<ChatMessageViewModel>?
            ) : OnScroll()

            data class Up(
                override val chatListScrollInfo: ChatListScrollInfo,
                override val floatingDateYLocation: Int,
                override val items: List<ChatMessageViewModel>?
            ) : OnScroll()

            data class Bottom(
                override val chatListScrollInfo: ChatListScrollInfo,
                override val floatingDateYLocation: Int,
                override val items: List<ChatMessageViewModel>?
            ) : OnScroll()
        }

        /**
         * Equal message ids make equal actions, because equality comes from the data class.
         */
        data class SetLastVisibleItem(val messageId: String) : Action()

        object OnScrollButtonPressed : Action()

        object NavigationJumpDown : Action()
        object NavigationJumpUp : Action()

        /**
         * This top-level action and InChatNavigationActions.SelectProvider carry the same provider
         * type, but they are distinct classes, so a handler matches them in separate branches.
         */
        data class SetNavigationProvider(val provider: AndroidInChatNavigationProvider) : Action()

        object OnChatVisible : Action()

        object OnChatHidden : Action()

        // Equality, hash and text take attachmentType before data.
        class AddNewAttachments(
            val data: Intent,
            val attachmentType: UploadingAttachmentType
        ) : Action() {
            /**
             * Checks identity, then type, then attachmentType, and only then data. The data
             * comparison is whatever Intent's own equals does.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AddNewAttachments) return false
                if (attachmentType != other.attachmentType) return false
                return data == other.data
            }

            /**
             * Combines the same two fields equals uses, so equal actions hash alike. For example,
             * type hash 7 and data hash 3 give 7 * 31 + 3 = 220.
             */
            override fun hashCode(): Int = attachmentType.hashCode() * 31 + data.hashCode()

            override fun toString(): String =
                "AddNewAttachments(attachmentType=$attachmentType, data=$data)"
        }

        // Equality, hash and text take attachmentType before uri.
        class AddNewAttachmentFromUri(
            val uri: Uri,
            val attachmentType: UploadingAttachmentType
        ) : Action() {
            /**
             * Same order as AddNewAttachments: identity, type, attachmentType, then Uri equality.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AddNewAttachmentFromUri) return false
                if (attachmentType != other.attachmentType) return false
                return uri == other.uri
            }

            /**
             * Same 31-multiplier scheme as AddNewAttachments, built from the two fields equals
             * compares.
             */
            override fun hashCode(): Int = attachmentType.hashCode() * 31 + uri.hashCode()

            override fun toString(): String =
                "AddNewAttachmentFromUri(attachmentType=$attachmentType, uri=$uri)"
        }

        /**
         * Carries the whole attachment record, so equality rests on AttachmentWithStatusAndData's
         * own equals.
         */
        data class RemoveAttachment(
            val attachment: AttachmentWithStatusAndData
        ) : Action()

        /**
         * LoadPrevious and LoadNext are payload-free paging requests. LoadingChunk is the type
         * that carries the loading and nothing-is-left flags.
         */
        object LoadPrevious : Action()

        object LoadNext : Action()

        object ClearScreenMode : Action()

        object SendMessage : Action()

        object SendAttachmentsMetric : Action()

        object DeleteEditedMessage : Action()

        object NotifyAboutTyping : Action()

        /**
         * newInput is a full snapshot of text plus selection, built by InputData.fromEditText.
         * changedByUser is a separate flag, so two updates with the same text but different flags
         * are not equal.
         */
        data class UpdateCurrentInputText(
            val newInput: InputData,
            val changedByUser: Boolean
        ) : Action()

        object FavoriteChat : Action()

        /**
         * Carries the chosen time itself, so the handler needs no further state to schedule.
         */
        data class ScheduleMessage(val scheduledTime: KotlinXDateTime) : Action()

        object ConfirmMessageEdit : Action()

        object ConfirmNewMessage : Action()

        object InputScrolled : Action()

        object ScrollToBottom : Action()

        object TogglePin : Action()

        data class CopyLink(val link: String) : Action()

        data class ShareLink(val link: String) : Action()

        data class OpenAttachment(val attachment: AttachmentWithStatusAndData) : Action()

        /**
         * Carries the whole ScreenIsReady state, so the picker handler has channelId,
         * hasInputField and readOnlyReason at hand.
         */
        data class OpenAttachmentPicker(val screen: ViewModel.ScreenIsReady) : Action()

        /**
         * Holds an Android View, so equality of two such actions delegates to the View's equals.
         */
        data class OnActionButtonClicked(val view: android.view.View) : Action()

        /**
         * Sealed, with SelectProvider as its only subclass.
         */
        sealed class InChatNavigationActions : Action() {
            data class SelectProvider(val provider: AndroidInChatNavigationProvider) : InChatNavigationActions()
        }
    }

    /**
     * The button states the composer can show. The chosen one is sent out inside
     * ViewModel.ShowActionButton.
     */
    enum class ActionButton {
        STICKER,
        SEND_ACTIVE,
        SEND_DISABLED,
        EDIT,
        EDIT_DISABLED,
        DELETE
    }

    /**
     * Tone of a TextWithMarker row, which defaults to NEUTRAL when none is given.
     */
    enum class EventType {
        NEUTRAL,
        NEGATIVE,
        POSITIVE
    }

    sealed class InitialMessage {
        /**
         * Both fields are typed Any, so the compiler checks nothing about what is passed. Equality
         * falls back on those objects' equals.
         */
        data class CodeDiscussion(val discussion: Any, val ref: Any) : InitialMessage()

        data class Message(val msg: AM2MessageVm) : InitialMessage()
    }

    /**
     * Each row exposes an id string. Loading, ThreadHeaderSeparator, SimpleSeparator, LimitMessage
     * and ChannelBeginning use fixed or default ids, so any code that keys rows by id sees two
     * instances of one kind as the same row.
     */
    sealed class ChatMessageViewModel {
        abstract val id: String

        /**
         * The default id is constant, so every Loading row built without an argument has the same
         * id.
         */
        data class Loading(override val id: String = "previousLoadingView") : ChatMessageViewModel()

        /**
         * Besides static content, each row carries reactive sources: projectedMessageContent and
         * currentFloatingDate. It also carries the lifetime and coroutine context those sources
         * live in.
         */
        data class Data(
            override val id: String,
            val temporaryId: String?,
            val newDay: Boolean,
            val floatingDate: String,
            val commonContent: MessageCommonContent,
            val customContent: MessageCustomContent,
            val projectedMessageContent: AndroidUiSource<MessageCustomContent>,
            val currentFloatingDate: AndroidUiSource<CharSequence>,
            val tags: List<SavedMessageLabel>,
            val lifetime: Lifetime,
            val coroutineContext: CoroutineContext
        ) : ChatMessageViewModel()

        /**
         * The id is a body property, so the data class compares only text. Two headers with equal
         * text are equal and share an id.
         */
        data class SectionHeader(val text: String) : ChatMessageViewModel() {
            override val id: String = text
        }

        /**
         * The id is constant whatever the text, and, being declared in the body, it plays no part
         * in equals. Two separators with different text are unequal yet have the same id.
         */
        data class ThreadHeaderSeparator(val text: String) : ChatMessageViewModel() {
            override val id: String = "ThreadHeaderSeparator"
        }

        data class SimpleSeparator(override val id: String = "ThreadSeparator") : ChatMessageViewModel()

        /**
         * A singleton row with a fixed id.
         */
        object LimitMessage : ChatMessageViewModel() {
            override val id: String = "LimitMessage"
        }

        /**
         * renderDetails defaults to null, so a plain beginning row needs no navigation details.
         */
        data class ChannelBeginning(
            override val id: String = "ChannelBeginning",
            val renderDetails: AndroidMessageListNavigationVm.ProviderRenderDetails? = null
        ) :
            ChatMessageViewModel()
    }

    /**
     * An immutable snapshot of the composer. isCollapsed is true when nothing is selected:
     * selection 4..4 gives true, 2..5 gives false.
     */
    data class InputData(val text: Spanned, val selectionStart: Int, val selectionEnd: Int) : CommonSelectionState {
        override fun isCollapsed(): Boolean = selectionStart == selectionEnd

        companion object {
            /**
             * A null editable becomes an empty string. SpannedString.valueOf turns the Editable
             * into a separate immutable SpannedString, so later typing does not alter the
             * snapshot. The selection comes from the arguments, not from the EditText.
             */
            fun fromEditText(text: EditText, selectionStart: Int, selectionEnd: Int) : InputData =
                InputData(
                    SpannedString.valueOf(text.text ?: ""),
                    selectionStart,
                    selectionEnd)
        }
    }

    /**
     * status and details are nullable, so a go-to entry can have neither a status badge nor
     * details.
     */
    data class GoToInfo(
        val text: String,
        val status: AndroidUiProperty<UserStatusBadge?>?,
        val details: GotoItemDetails?,
        val mainTextDetails: String?
    )

    /**
     * Base of the composer modes. Superclass property initializers run before subclass init
     * blocks, so inputState already exists when a subclass init writes into it. The constructor
     * properties, such as activity, are also assigned before those blocks, so highlightMentions
     * can resolve its color there.
     */
    abstract class InputMode {
        abstract val activity: Activity

        abstract class NewMessage : InputMode() {
            /**
             * The draft property both NewMessage modes subscribe to while their lifetime lasts.
             */
            abstract val draft: MutableProperty<MessageDraft?>

            data class Default(
                private val lifetime: Lifetime,
                override val activity: Activity,
                override val draft: MutableProperty<MessageDraft?>,
            ) : NewMessage() {

                init {
                    // For each draft value, a non-null draft has its clientText highlighted using
                    // the draft's own mentions. A null draft yields an InputText with a null
                    // message and a null localVersion.
                    draft.forEach(lifetime) {
                        val highlightedDraft = if (it != null) highlightMentions(it.mentions, it.clientText) else null

                        inputState.value = ViewModel.InputText(
                            highlightedDraft,
                            it?.locallyCreated
                        )
                    }
                }
            }

            @Suppress("ReplaceSingleLineLet")
            data class Quoting(
                private val lifetime: LifetimeSource,
                override val activity: Activity,
                val quotedMessageVm: M2MessageVMBase,
                override val draft: MutableProperty<MessageDraft?>,
                val authorId: String,
                val authorName: String,
            ) : NewMessage() {

                /**
                 * Takes the projected item's current value when there is one, otherwise the
                 * message itself. It is read once at construction, so later projection changes are
                 * not seen.
                 */
                val quotedItem: ChannelItemModel = quotedMessageVm.message.let {
                    it.projectedItem?.value ?: it
                }

                init {
                    // Same mapping as Default: highlight the draft's clientText with its mentions,
                    // or send nulls when there is no draft.
                    draft.forEach(lifetime) {
                        inputState.value = ViewModel.InputText(
                            if (it != null) highlightMentions(it.mentions, it.clientText) else null,
                            it?.locallyCreated
                        )
                    }
                }
            }
        }

        data class Editing(
            private val lifetime: Lifetime,
            override val activity: Activity,
            val editedMessage: M2MessageVMBase,
            val workspace: Workspace,
        ) : InputMode() {
            /**
             * Same projection rule as Quoting, evaluated once when the mode is created.
             */
            val channelItem: ChannelItemModel = editedMessage.message
                .let { it.projectedItem?.value ?: it }
            /**
             * A null attachment list becomes an empty list, and entries whose attachment is null
             * are dropped.
             */
            val attachments: PropertyImpl<List<Attachment>> = PropertyImpl(channelItem.attachments?.mapNotNull { it.attachment } ?: emptyList())
            /**
             * Keeps only the plain text from the pair plainWithRanges returns; the ranges are not
             * stored here.
             */
            val mentionText: PropertyImpl<String> = PropertyImpl(Mention.plainWithRanges(channelItem.text).first)
            /**
             * Built from the original message text and reused for every later mentionText value.
             * Mentions are therefore looked up against the cache made at construction.
             */
            internal val mentionsCache = workspace.completedMentionsCacheFor(channelItem.text)
            /**
             * Non-null only when the edited message is a PostponedMessageVm whose item is present;
             * other messages get null.
             */
            val scheduledTime = PropertyImpl<KotlinXDateTime?>((editedMessage as? PostponedMessageVm)?.item?.time)

            init {
                // Each new mentionText value is re-highlighted and published. localVersion is
                // always null while editing.
                mentionText.forEach(lifetime) {
                    inputState.value = ViewModel.InputText(
                        highlightMentions(mentionsCache, it),
                        null
                    )
                }
            }
        }

        /**
         * Starts with no message and no local-version flag. Each subclass init block then
         * overwrites it with the mode's text.
         */
        val inputState = PropertyImpl(ViewModel.InputText(null, null))
        /**
         * The same property object as inputState, only exposed under a second name.
         */
        val input: PropertyImpl<ViewModel.InputText> = inputState

        fun highlightMentions(cache: CompletedMentionsCache, text: String): SpannableStringBuilder {
            val ranges = cache.getMentionsForText(text).map { it.first }
            return SpannableStringBuilder(text).also { builder ->
                ranges.forEach {
                    builder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(activity, 2131034761)), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Written by hand, but equals, hashCode and toString cover all six fields, just as a data
     * class would.
     */
    class IssueTag(
        val id: String,
        val color: Int,
        val stringId: String,
        val title: String,
        val projectId: String,
        val resolved: Boolean,
    ) {
        override fun toString(): String {
            return "IssueTag" +
                "(" +
                "id=" + id +
                ", color=" + color +
                ", stringId=" + stringId +
                ", title=" + title +
                ", projectId=" + projectId +
                ", resolved=" + resolved +
                ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IssueTag) return false

            if (id != other.id) return false
            if (color != other.color) return false
            if (stringId != other.stringId) return false
            if (title != other.title) return false
            if (projectId != other.projectId) return false
            if (resolved != other.resolved) return false

            return true
        }

        /**
         * Folds the fields in declaration order with multiplier 31, so equal tags give equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31*result + color.hashCode()
            result = 31*result + stringId.hashCode()
            result = 31*result + title.hashCode()
            result = 31*result + projectId.hashCode()
            // The Boolean adds 1 when resolved and 0 otherwise.
            result = 31*result + (if (resolved) 1 else 0)
            return result
        }
    }

    /**
     * A row of the mention completion list. Equality covers all eight fields, including lifetime,
     * imageLoader and the onSelected lambda.
     */
    class MentionSuggestion(
        val id: String,
        val lifetime: Lifetime,
        val userStatus: AndroidUiSource<Boolean>?,
        val me: TD_MemberProfile,
        val imageLoader: ImageLoader,
        val icon: ChatIcon?,
        val gotoInfo: GoToInfo,
        val onSelected: () -> Unit,
    ) {
        override fun toString(): String {
            return "MentionSuggestion" +
                "(" +
                "id=" + id +
                ", lifetime=" + lifetime +
                ", userStatus=" + userStatus +
                ", me=" + me +
                ", imageLoader=" + imageLoader +
                ", icon=" + icon +
                ", gotoInfo=" + gotoInfo +
                ", onSelected=" + onSelected +
                ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MentionSuggestion) return false

            if (id != other.id) return false
            if (lifetime != other.lifetime) return false
            if (userStatus != other.userStatus) return false
            if (me != other.me) return false
            if (imageLoader != other.imageLoader) return false
            if (icon != other.icon) return false
            if (gotoInfo != other.gotoInfo) return false
            // Kotlin lambdas do not define value equality, so suggestions built with separate
            // lambda instances are never equal, even when every other field matches.
            if (onSelected != other.onSelected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31*result + lifetime.hashCode()
            // Nullable fields add 0 when null, so a missing status and a missing icon hash alike.
            result = 31*result + (userStatus?.hashCode() ?: 0)
            result = 31*result + me.hashCode()
            result = 31*result + imageLoader.hashCode()
            result = 31*result + (icon?.hashCode() ?: 0)
            result = 31*result + gotoInfo.hashCode()
            result = 31*result + onSelected.hashCode()
            return result
        }
    }

    /**
     * The type-specific body of a message row, placed beside the shared MessageCommonContent.
     */
    sealed class MessageCustomContent {
        /**
         * iconRes defaults to the preview drawable, so callers pass it only to override it.
         */
        data class BlogPreview(
            val archived: Boolean,
            val hint: CharSequence,
            val title: CharSequence,
            val subtitle: CharSequence?,
            val imagePreviewId: String?,
            val imageLoader: ImageLoader,
            @DrawableRes
            val iconRes: Int = R.drawable.ic_20_preview
        ) : MessageCustomContent()

        /**
         * The approvement message, button text and action are reactive sources, so they can change
         * after the row is built.
         */
        data class Absence(
            val icon: FontIcon,
            @ColorInt
            val tint: Int,
            val actionText: CharSequence,
            val dates: CharSequence,
            val details: CharSequence?,
            val archived: Boolean,
            val location: CharSequence?,
            val datesDiff: CharSequence?,
            val approvementMessage: AndroidUiSource<CharSequence>,
            val approvementButtonText: AndroidUiSource<CharSequence>,
            val approvementAction: AndroidUiSource<() -> Unit>
        ) : MessageCustomContent()

        /**
         * onClick is part of equality, so snapshots with different click lambdas are unequal.
         */
        data class ChannelMessageSnapshot(
            val id: String,
            val lifetime: Lifetime,
            val title: AndroidUiSource<CharSequence>,
            val text: ChatMessagesTextRender.CachedText,
            val date: CharSequence,
            val onClick: () -> Unit
        ) : MessageCustomContent()

        /**
         * expanded is a reactive property, and onExpand takes the requested expanded state.
         */
        data class CodeDiscussionAdded(
            val projectKey: String?,
            val reviewNumber: String?,
            val discussionId: String,
            val anchor: CodeDiscussionAnchor,
            val codeBlock: CodeBlock,
            val suggestedEdit: CodeDiscussionSuggestedEdit?,
            val discussionState: AndroidUiProperty<DiscussionState?>?,
            val commit: CommitInfo?,
            val expanded: AndroidUiProperty<Boolean>,
            val imageLoader: ImageLoader,
            val onExpand: (Boolean) -> Unit
        ) : MessageCustomContent()
    

        /**
         * Nested in the sealed class but not a subclass of it, so it is no content variant itself.
         * It serves as the commit field of CodeDiscussionAdded.
         */
        data class CommitInfo(val author: TD_MemberProfile?,
                              val authorName: String,
                              val commitHash: String,
                              val commitMsg: String,
                              val link: String)

        /**
         * type defaults to NEUTRAL.
         */
        data class TextWithMarker(val message: CharSequence, val type: EventType = EventType.NEUTRAL) : MessageCustomContent()

        /**
         * Holds a message whose text has already been formatted and cached by create, plus what
         * rendering needs: parser, endpoint, image loader and the button view models keyed by
         * button.
         */
        data class MessageConstructor(val details: MCMessage,
                                      val markdownParser: MarkdownParser,
                                      val endpoint: Endpoint,
                                      val imageLoader: ImageLoader,
                                      val buttonVMs: Map<MCButton, MCButtonVM>) : MessageCustomContent() {
            companion object {
                /**
                 * Creates one IncrementalIdGenerator and passes it to every caching call, so the
                 * counter they share runs across both the content and the outline of this message.
                 * The endpoint and image loader are taken from the user session.
                 */
                fun create(details: MCMessage,
                           markdownParser: MarkdownParser,
                           userSession: UserSession,
                           buttonVMs: Map<MCButton, MCButtonVM>,
                           messageId: String): MessageConstructor {
                    val generator = IncrementalIdGenerator()
                    val cachedContent = cacheElements(details.content, markdownParser, messageId, generator)
                    // For a legacy outline, a null text gives a null outline; otherwise a cached
                    // legacy outline keeps the icon and the cached text. A V2 outline is copied
                    // with cached inline elements, and any other value, null included, passes
                    // through unchanged.
                    val cachedOutline = when (val o = details.outline) {
                        is MCOutlineLegacy -> o.text?.let { text -> MCCachedOutlineLegacy(o.icon, cacheText(text, markdownParser, messageId, generator)) }

                        is MCOutlineV2 -> o.copy(elements = cacheInlineElements(o.elements, markdownParser, messageId, generator))

                        else -> o
                    }
                    // copy keeps every other MCMessage field and swaps in only the cached outline
                    // and content.
                    val cachedDetails = details.copy(outline = cachedOutline, content = cachedContent)
                    return MessageConstructor(cachedDetails, markdownParser, userSession.endpoint, userSession.imageLoader, buttonVMs)
                }
            }

            // Holds a mutable counter starting at -1. A new instance is made on every create call,
            // so counters never carry over between messages.
            class IncrementalIdGenerator {
                var lastId = -1
            }
        }

        data class StickerMessage(val sticker: Sticker, val imageLoader: ImageLoader) : MessageCustomContent()

        data class PollMessage(val source: AndroidUiProperty<PollMessageValue>) : MessageCustomContent()

        /**
         * draft is stored next to the cached text, so two Text rows with equal text but different
         * draft flags are unequal.
         */
        data class Text(val cachedText: ChatMessagesTextRender.CachedText, val draft: Boolean) : MessageCustomContent()

        data class TextWithMarkdown(val texts: List<ChatMessagesTextRender.CachedText>, val draft: Boolean) : MessageCustomContent()
    }

    /**
     * Content shared by every message kind. Attachment lists are reactive properties over mutable
     * lists, while reactions, thread info and the floating date are sources.
     */
    data class MessageCommonContent(
        val videoAttachments: AndroidUiProperty<MutableList<VideoAttachment>>,
        val fileAttachments: AndroidUiProperty<MutableList<FileAttachment>>,
        val imageAttachments: AndroidUiProperty<MutableList<ImageInMessage>>,
        val unfurlAttachments: AndroidUiProperty<MutableList<UnfurlInMessage>>,
        val threadInfo: AndroidUiSource<List<AvatarListItem>>,
        val reactions: AndroidUiSource<List<ReactionViewModel>>,
        val senderInfo: SenderInfoViewModel,
        val dayBoundaryLabel: String?,
        val currentFloatingDate: AndroidUiSource<CharSequence>,
        val tags: Tags,
        val discussionState: AndroidUiSource<DiscussionInfo>?,
        val firstMessageAfterLimit: Boolean,
        val drawEditedLabel: Boolean,
        val drawPadding: Boolean,
        val drawHighlight: Boolean,
        val drawNewMessageLabel: Boolean,
        val imageLoader: ImageLoader,
        val clickListeners: MessageClickListeners,
        val messageDeleted: Boolean,
        val messageStatus: MessageStatus
    )

    /**
     * Every listener defaults to a no-op so callers set only what they need. The long-click
     * default returns false. onContentClickListener defaults to null, not to a no-op, so callers
     * must null-check it before invoking it.
     */
    data class MessageClickListeners(
        val onMessageClickListener: () -> Unit = {},
        val onMessageLongClickListener: () -> Boolean = { false },
        val onUnfurlClickListener: (String) -> Unit = {},
        val onFileAttachmentClickListener: (
            item: FileAttachment,
            downloadCallback: ((fileNumber: Int, messageTimestamp: Long) -> Unit)?
        ) -> Unit = { _, _ -> },
        val onVideoAttachmentClickListener: (
            item: VideoAttachment,
            downloadCallback: ((videoNumber: Int, messageTimestamp: Long) -> Unit)?
        ) -> Unit = { _, _ -> },
        val onImageAttachmentClickListener: (
            image: ImageAttachment,
        ) -> Unit = { item ->
        },
        val onNewReactionClick: () -> Unit = {},
        val onReactionClick: (ReactionViewModel) -> Unit = {},
        val onReactionLongClick: (ReactionViewModel) -> Unit = {},
        val onProfileClick: (profileId: String) -> Unit = {},
        val onCodeBlockClick: (
            discussionId: String?,
            discussionChannelId: String?,
            codeBlockId: String?,
            anchor: CodeDiscussionAnchor?,
            codeBlockMessage: CodeBlock?,
        ) -> Unit = { _, _, _, _, _ -> },
        val onCodeDiscussionButtonClick: (state: DiscussionState, rootStateLifetime: Lifetime) -> Unit = { _, _ -> },
        val onPostDraftButtonClick: () -> Unit = {},
        val onTodoClick: () -> Unit = {},
        val onIssueClick: (List<IssueTag>) -> Unit = {},
        val addSavedMessageTag: (List<String>) -> Unit = {},
        val discussionTagClickListener: (DiscussionState) -> Unit = {},
        val draftClickListener: () -> Unit = {},
        val onPollResultsClick: () -> Unit = {},
        val onPollAddOptionClick: (viewHolderHashCodes: List<Int>) -> Unit = {},
        val onPollUpdateClick: () -> Unit = {},
        val onContentClickListener: (() -> Unit)? = null,
    )

    /**
     * Pairs the in-progress flag with whether anything is left to load.
     */
    data class LoadingChunk(val loading: Boolean, val nothingIsLeft: Boolean)

    /**
     * DEFAULT and SENDING are singletons; only FAILED carries state.
     */
    sealed class MessageStatus {

        object DEFAULT : MessageStatus()

        object SENDING : MessageStatus()

        // Keeps the workspace lifetime and the failed message view model, so the failure menu has
        // what it needs.
        data class FAILED(val workspaceLifetime: Lifetime, val messageVm: M2MessageVMBase) : MessageStatus() {

            /**
             * Posts a FailedMenuAction built from the activity and this status through
             * runOnMainThread, so showMenu can be called from any thread.
             */
            fun showMenu(context: Activity) {
                runOnMainThread(FailedMenuAction(context, this))
            }
        }
    }

    /**
     * preselectedByUser is the only var. As a constructor property it takes part in equals and
     * hashCode, so changing it after creation changes both. index follows it, so a caller who
     * keeps the default must pass index by name.
     */
    data class PollMessageVariant(val name: CharSequence,
                                  val votedFor: Boolean,
                                  val voteCounter: CharSequence?,
                                  val votePercentage: Int,
                                  val multiValued: Boolean,
                                  val canVote: Boolean,
                                  val pollVoted: Boolean,
                                  val onItemClick: () -> Unit,
                                  var preselectedByUser: Boolean = false,
                                  val index: Int)

    data class SavedMessageTag(val id: String, val property: AndroidUiSource<Data>, val lifetime: Lifetime?) {
        companion object {
            /**
             * Built once in the companion, so every use of empty shares the same instance and the
             * same backing property. Its lifetime is null.
             */
            val empty: SavedMessageTag = run {
                val defaultValue = Data("", "", 0, "")
                val property = AndroidUiSource(PropertyImpl(defaultValue))

                SavedMessageTag("", property, null)
            }
        }

        /**
         * Holds the color both as an Int and as a string.
         */
        data class Data(val id: String, val name: String, val intColor: Int, val stringColor: String)
    }

    data class SenderInfoViewModel(
        val showSender: Boolean,
        val messageDeleted: Boolean,
        val name: String,
        val timestampText: String,
        val icon: MessageSenderIcon?,
        val uncollapsibleTags: List<MessageTag>,
    ) {
        /**
         * Fills in messageDeleted as false, a fixed timestamp text and an empty tag list, and
         * accepts only the Default icon type.
         */
        constructor(showSender: Boolean, name: String, icon: MessageSenderIcon.Default) :
                this(showSender, false, name, "13:27", icon, emptyList())
    }

    data class Tags(
        val pinned: Boolean,
        val todo: TodoTagState,
        val issues: AndroidUiSource<List<IssueTag>>,
        val discussionStatus: AndroidUiSource<DiscussionInfo>,
        val draft: Boolean,
        val savedMessageTags: AndroidUiSource<List<SavedMessageTag>>
    )

    /**
     * NONE, OPEN and DONE are the only to-do states a message row can show.
     */
    enum class TodoTagState { NONE, OPEN, DONE }

    /**
     * The view side of the contract; it renders ViewModel states.
     */
    interface View : ArchView<ViewModel>

    /**
     * Base of every state sent to the view. Each subclass is one independent update rather than a
     * whole screen snapshot.
     */
    sealed class ViewModel : ArchViewModel {
        data class HeaderMenu(
            val pinned: Boolean,
            val link: String?,
            val parentName: String?,
            val onParentClickListener: (() -> Unit),
            val onChannelInfoClickListener: (() -> Unit)
        ) : ViewModel()

        /**
         * message is null when there is no draft. localVersion is null when there is no draft and
         * always null in editing mode.
         */
        data class InputText(val message: Editable?,
                             val localVersion: Boolean?) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class Attachments(val items: List<AttachmentWithStatusAndData>) : ViewModel()

        /**
         * Default is a singleton. The editing and quoting variants carry the cached message text
         * they display.
         */
        sealed class ChangeInputMode : ViewModel() {
            object Default : ChangeInputMode()

            data class MessageEditing(val lifetime: Lifetime,
                                      val messageText: ChatMessagesTextRender.CachedText,
                                      val scheduledMessageData: ScheduledMessageData?) : ChangeInputMode() {
                /**
                 * scheduledTimeText is reactive, so the shown time updates without a new
                 * ChangeInputMode.
                 */
                data class ScheduledMessageData(val scheduledTimeText: AndroidUiSource<String>, val onReschedule: () -> Unit)
            }

            /**
             * The quoted message text is sent together with prefixLength.
             */
            data class MessageQuoting(val messageText: ChatMessagesTextRender.CachedText, val prefixLength: Int) : ChangeInputMode()
        }

        /**
         * Equality includes the header click lambda and the lifetime, so headers rebuilt with new
         * lambda instances are unequal.
         */
        data class Header(val lifetime: Lifetime,
                          val chatIcon: ChatIcon,
                          val imageLoader: ImageLoader,
                          val title: String,
                          val subtitle: String?,
                          val privateChannel: Boolean,
                          val feed: Boolean,
                          val badge: StatusBadge?,
                          val isGuest: Boolean,
                          val me: TD_MemberProfile,
                          val onHeaderClickListener: () -> Unit
        ) : ViewModel()

        data class MentionSuggestionList(val mentions: List<MentionSuggestion>) : ViewModel()

        /**
         * NotFound is currently the only error subclass.
         */
        sealed class Error : ViewModel() {
            object NotFound : Error()
        }

        /**
         * channelId names the channel the attachments go to; a null or empty readOnlyReason means
         * the chat can be written to.
         */
        data class ScreenIsReady(val channelId: String, val hasInputField: Boolean, val readOnlyReason: String?) : ViewModel()

        /**
         * A singleton: it carries no data.
         */
        object MenuDialog : ViewModel()

        sealed class MessageMenu : ViewModel() {
            data class OpenEmojiReactorsMenu(val messageId: String, val channelId: String, val emoji: String?) : MessageMenu()

            data class OpenEmojiSelectorMenu(val messageId: String, val channelId: String) : MessageMenu()

            data class OpenStickerMenu(val chatId: String?, val channelId: String?) : MessageMenu()
        }

        /**
         * counter is nullable.
         */
        data class ShowExcessiveCharCount(val counter: Int?) : ViewModel()

        /**
         * Sends the chosen ActionButton state with the contact info and whether scheduling is
         * offered.
         */
        data class ShowActionButton(
            val actionButton: ActionButton,
            val contentInfo: M2ChannelContactInfo?,
            val canSchedule: Boolean
        ) : ViewModel()

        /**
         * openScheduledMessageList just calls onClick. Equality includes that lambda, so only the
         * same instance makes two states equal.
         */
        data class ScheduledMessagesIcon(val onClick: () -> Unit, val showIcon: Boolean) : ViewModel() {
            fun openScheduledMessageList() = onClick()
        }

        /**
         * Show carries the text to display; Hide is a singleton with none.
         */
        sealed class WhoIsTyping : ViewModel() {
            data class Show(val text: String) : WhoIsTyping()

            object Hide : WhoIsTyping()
        }

        /**
         * The whole ordered list of rows to render.
         */
        data class MessageList(val items: List<ChatMessageViewModel>) : ViewModel()

        /**
         * actionText is nullable, but an action lambda is always supplied.
         */
        data class Snackbar(val text: String, val actionText: String?, val action: () -> Unit) : ViewModel()

        sealed class ScrollButton : ViewModel() {
            object Show : ScrollButton()

            object Hide : ScrollButton()
        }

        /**
         * counter is the number of messages below the visible ones; 0 hides the badge.
         */
        data class ScrollButtonBadge(val counter: Int) : ViewModel()

        /**
         * ShowInstantly carries the date text, while the two hide variants differ only in whether
         * the view animates.
         */
        sealed class MessageDate : ViewModel() {
            data class ShowInstantly(val text: String) : MessageDate()

            object HideInstantly : MessageDate()

            object HideWithAnimation : MessageDate()
        }

        /**
         * The visibility, counter and jump flags are reactive properties, so the navigation bar
         * updates without a new state. currentFilterIcon and selectedProvider are nullable.
         */
        data class ShowInChatNavigation(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val isVisible: AndroidUiProperty<Boolean>,
            val counter: AndroidUiProperty<Int>,
            val canJumpUp: AndroidUiProperty<Boolean>,
            val canJumpDown: AndroidUiProperty<Boolean>,
            val currentFilterIcon: AndroidMessageListNavigationVm.ProviderIcon?,
            val selectedProvider: AndroidInChatNavigationProvider?,
            val providers: List<AndroidInChatNavigationProvider>
        ) : ViewModel()

        /**
         * A single flag sent on its own as a separate state.
         */
        data class ThreadMode(val isThread: Boolean) : ViewModel()

        /**
         * Passes the list's scroll mode through to the view unchanged.
         */
        data class SetScrollMode(val scrollMode: ChatScrollableMode) : ViewModel()
    }
}
