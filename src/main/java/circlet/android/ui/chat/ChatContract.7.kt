package circlet.android.ui.chat

import android.text.Editable
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.StatusBadge
import circlet.m2.message.MessageTag
import circlet.m2.ui.ChatIcon
import libraries.coroutines.extra.Lifetime

interface ChatContract {
    data class SenderInfoViewModel(
        val showSender: Boolean,
        val messageDeleted: Boolean,
        val name: String,
        val timestampText: String,
        val icon: MessageSenderIcon?,
        val uncollapsibleTags: List<MessageTag>,
    ) {
        /**
         * Convenience form with a fixed "13:27" timestamp, never marked deleted and with no
         * uncollapsible tags; every value that varies per message must go through the primary
         * constructor.
         */
        constructor(showSender: Boolean, name: String, icon: MessageSenderIcon.Default) :
                this(showSender, false, name, "13:27", icon, emptyList())
    }

    data class Tags(
        val pinned: Boolean,
        val todo: TodoTagState,
        val issues: AndroidUiSource<List<IssueTag>>,
        val discussionStatus: AndroidUiSource<DiscussionInfo?>,
        val draft: Boolean,
        val savedMessageTags: AndroidUiSource<List<SavedMessageTag>>
    )

    enum class TodoTagState { NONE, OPEN, DONE }

    interface View : ArchView<ViewModel>

    /**
     * The view receives these one at a time, and each subclass updates only its own part of the
     * screen.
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
         * A null message leaves the composer text to the view; localVersion is nullable too, so
         * consumers must handle three states, not two.
         */
        data class InputText(val message: Editable?,
                             val localVersion: Boolean?) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class Attachments(val items: List<AttachmentWithStatusAndData>) : ViewModel()

        sealed class ChangeInputMode : ViewModel() {
            object Default : ChangeInputMode()

            /**
             * Carries its own lifetime so subscriptions tied to this edit session, such as the
             * scheduled time text, end when editing ends.
             */
            data class MessageEditing(val lifetime: Lifetime,
                                      val messageText: ChatMessagesTextRender.CachedText,
                                      val scheduledMessageData: ScheduledMessageData?) : ChangeInputMode() {
                /**
                 * Present only when the edited message is scheduled; null means a regular message
                 * with no reschedule action.
                 */
                data class ScheduledMessageData(val scheduledTimeText: AndroidUiSource<String>, val onReschedule: () -> Unit)
            }

            /**
             * prefixLength counts the leading characters of the quoted text that form the quote
             * prefix, so it must not exceed the length of messageText.
             */
            data class MessageQuoting(val messageText: ChatMessagesTextRender.CachedText, val prefixLength: Int) : ChangeInputMode()
        }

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

        sealed class Error : ViewModel() {
            object NotFound : Error()
        }
    }
}
