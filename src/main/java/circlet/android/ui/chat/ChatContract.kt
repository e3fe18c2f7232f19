package circlet.android.ui.chat

import android.content.Intent
import android.net.Uri
import circlet.android.domain.chats.AndroidInChatNavigationProvider
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.ui.contactList.ChatListScrollInfo
import circlet.platform.api.KotlinXDateTime

interface ChatContract {
    abstract class Action : ArchAction {
        /**
         * Each scroll variant carries the same three fields, so a handler can read them from
         * OnScroll without checking the subtype.
         */
        sealed class OnScroll : Action() {
            abstract val floatingDateYLocation: Int
            abstract val chatListScrollInfo: ChatListScrollInfo
            /**
             * Nullable, so a scroll can be reported without a message list; handlers must cope
             * with null as well as empty.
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
         * Identifies the message by id only, not by list position, so it stays valid when items
         * are inserted above it.
         */
        data class SetLastVisibleItem(val messageId: String) : Action()

        object OnScrollButtonPressed : Action()

        object NavigationJumpDown : Action()
        object NavigationJumpUp : Action()

        data class SetNavigationProvider(val provider: AndroidInChatNavigationProvider) : Action()

        object OnChatVisible : Action()

        object OnChatHidden : Action()

        // Equality, hash and text take attachmentType before data.
        class AddNewAttachments(
            val data: Intent,
            val attachmentType: UploadingAttachmentType
        ) : Action() {
            /**
             * Two instances are equal only when both attachmentType and data match. Intent does
             * not override equals, so distinct Intent objects never compare equal even with
             * identical contents.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AddNewAttachments) return false
                if (attachmentType != other.attachmentType) return false
                return data == other.data
            }

            /**
             * Hash combines attachmentType then data with the usual 31 multiplier, matching equals
             * so equal actions hash alike.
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
             * Uri compares by its string form, so two separately parsed Uris for the same address
             * make equal actions.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AddNewAttachmentFromUri) return false
                if (attachmentType != other.attachmentType) return false
                return uri == other.uri
            }

            override fun hashCode(): Int = attachmentType.hashCode() * 31 + uri.hashCode()

            override fun toString(): String =
                "AddNewAttachmentFromUri(attachmentType=$attachmentType, uri=$uri)"
        }

        data class RemoveAttachment(
            val attachment: AttachmentWithStatusAndData
        ) : Action()

        object LoadPrevious : Action()

        object LoadNext : Action()

        object ClearScreenMode : Action()

        object SendMessage : Action()

        object SendAttachmentsMetric : Action()

        object DeleteEditedMessage : Action()

        object NotifyAboutTyping : Action()

        /**
         * changedByUser separates typing from programmatic updates of the input, such as restoring
         * a draft.
         */
        data class UpdateCurrentInputText(
            val newInput: InputData,
            val changedByUser: Boolean
        ) : Action()

        object FavoriteChat : Action()

        data class ScheduleMessage(val scheduledTime: KotlinXDateTime) : Action()
    }

    /**
     * SEND_ACTIVE and SEND_DISABLED are separate values, as are EDIT and EDIT_DISABLED, so the
     * enabled state is part of the button kind.
     */
    enum class ActionButton {
        STICKER,
        SEND_ACTIVE,
        SEND_DISABLED,
        EDIT,
        EDIT_DISABLED,
        DELETE
    }
}
