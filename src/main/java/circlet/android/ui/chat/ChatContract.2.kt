package circlet.android.ui.chat

import android.text.Spanned
import android.text.SpannedString
import android.widget.EditText
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.client.api.UserStatusBadge
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.completion.CommonSelectionState
import circlet.gotoEverything.GotoItemDetails
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

interface ChatContract {

    enum class EventType {
        NEUTRAL,
        NEGATIVE,
        POSITIVE
    }

    sealed class InitialMessage {
        data class CodeDiscussion(val discussion: Any, val ref: Any) : InitialMessage()

        data class Message(val msg: AM2MessageVm) : InitialMessage()
    }

    sealed class ChatMessageViewModel {
        abstract val id: String

        /**
         * Fixed default id, so only one Loading row can appear in a list keyed by id without
         * clashing with another.
         */
        data class Loading(override val id: String = "previousLoadingView") : ChatMessageViewModel()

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

        data class SectionHeader(val text: String) : ChatMessageViewModel() {
            /**
             * The id is the header text, so two headers with the same text share an id.
             */
            override val id: String = text
        }

        data class ThreadHeaderSeparator(val text: String) : ChatMessageViewModel() {
            /**
             * Every ThreadHeaderSeparator shares this id whatever its text, so at most one is
             * expected per list.
             */
            override val id: String = "ThreadHeaderSeparator"
        }

        data class SimpleSeparator(override val id: String = "ThreadSeparator") : ChatMessageViewModel()

        /**
         * A single shared instance, so every LimitMessage row has the same id and compares equal.
         */
        object LimitMessage : ChatMessageViewModel() {
            override val id: String = "LimitMessage"
        }

        data class ChannelBeginning(
            override val id: String = "ChannelBeginning",
            val renderDetails: AndroidMessageListNavigationVm.ProviderRenderDetails? = null
        ) :
            ChatMessageViewModel()
    }

    /**
     * Selection offsets are kept as given; isCollapsed is true when both are equal, meaning a
     * caret with no selected range.
     */
    data class InputData(val text: Spanned, val selectionStart: Int, val selectionEnd: Int) : CommonSelectionState {
        fun isCollapsed(): Boolean = selectionStart == selectionEnd

        companion object {
            fun fromEditText(text: EditText, selectionStart: Int, selectionEnd: Int) : InputData =
                InputData(
                    SpannedString.valueOf(text.text ?: ""),
                    selectionStart,
                    selectionEnd)
        }
    }

    data class GoToInfo(
        val text: String,
        val status: AndroidUiProperty<UserStatusBadge>?,
        val details: GotoItemDetails?,
        val mainTextDetails: String?
    )
}
