package circlet.android.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.ui.imageGallery.GalleryImageList
import circlet.android.ui.imageGallery.ParcelableMemberProfile
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable

class ChatFragmentDirections {
    companion object {
        /**
         * Always sends chatWithUserProfileId and requiredWorkspace as null; use
         * ActionChatFragmentSelf to pass them.
         */
        fun actionToChat(
            chatId: String? = null,
            messageId: String? = null,
            editScheduledMessageId: String? = null,
            reviewNumber: String? = null,
            projectKey: String? = null,
            threadSourceChatId: String? = null,
            showToolbar: Boolean = true
        ): NavDirections {
            return GotoanyDirections.chat(
                chatId = chatId,
                messageId = messageId,
                editScheduledMessageId = editScheduledMessageId,
                chatWithUserProfileId = null,
                reviewNumber = reviewNumber,
                projectKey = projectKey,
                threadSourceChatId = threadSourceChatId,
                requiredWorkspace = null,
                showToolbar = showToolbar
            )
        }

        fun actionToChatDetails(
            chatId: String? = null,
            messageId: String? = null,
            editScheduledMessageId: String? = null,
            chatWithUserProfileId: String? = null,
            reviewNumber: String? = null,
            projectKey: String? = null,
            threadSourceChatId: String? = null,
            workspaceKey: String? = null
        ): NavDirections {
            // Routes to the issue destination with all issue identifiers null, so the target must
            // accept chat-only arguments.
            return GotoanyDirections.issue(
                chatId = chatId,
                messageId = messageId,
                editScheduledMessageId = editScheduledMessageId,
                chatWithUserProfileId = chatWithUserProfileId,
                reviewNumber = reviewNumber,
                projectKey = projectKey,
                threadSourceChatId = threadSourceChatId,
                workspaceKey = workspaceKey,
                initialTabItem = null,
                issueId = null,
                issueNumber = null,
                issueKey = null,
                packetRevision = null
            )
        }

        fun actionToImageGallery(
            images: GalleryImageList,
            chatId: String,
            messageId: String,
            profile: ParcelableMemberProfile?,
            showToolbar: Boolean
        ): NavDirections {
            // explicitPosition is fixed at 0, so the gallery always opens on the first image;
            // fullScreenMode takes the showToolbar value.
            return GotoanyDirections.imagePreview(
                images = images,
                explicitPosition = 0,
                chatId = chatId,
                messageId = messageId,
                sender = profile,
                fullScreenMode = showToolbar,
                openInUPAO = false
            )
        }

        fun actionToChatWithUser(profileId: String?, projectKey: String?): NavDirections {
            return GotoanyDirections.profile(profileId, projectKey)
        }
    }

    /**
     * Navigation action back onto this same fragment; its argument keys mirror ChatFragmentArgs.
     */
    data class ActionChatFragmentSelf(
        val chatId: String? = null,
        val messageId: String? = null,
        val editScheduledMessageId: String? = null,
        val chatWithUserProfileId: String? = null,
        val reviewNumber: String? = null,
        val projectKey: String? = null,
        val threadSourceChatId: String? = null,
        val requiredWorkspace: RequiredWorkspace? = null,
        val showToolbar: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.action_chat_fragment_self

        /**
         * Built fresh on every read, and the keys must stay in step with
         * ChatFragmentArgs.fromBundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("messageId", this.messageId)
                result.putString("editScheduledMessageId", this.editScheduledMessageId)
                result.putString("chatWithUserProfileId", this.chatWithUserProfileId)
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("threadSourceChatId", this.threadSourceChatId)
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
                }

                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }

    }
}
