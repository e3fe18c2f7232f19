/*
 * Builds the NavDirections the chat screen uses to leave for other destinations. Chat, profile and
 * image-preview navigation go through GotoanyDirections, so they use that graph's argument sets.
 * The three switch functions instead target destination ids directly with ActionOnlyNavDirections.
 * ActionChatFragmentSelf re-enters the chat screen and encodes the same keys as
 * ChatFragmentArgs.toBundle, so ChatFragmentArgs.fromBundle can decode its arguments.
 */
package circlet.android.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.ui.imageGallery.GalleryImageList
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable

/**
 * The class has no instance members; callers use only the companion functions and the nested
 * self-action type.
 */
class ChatFragmentDirections {
    companion object {
        /**
         * chatWithUserProfileId and requiredWorkspace are always passed as null, so this route
         * cannot open a direct chat by profile or pin a workspace; showToolbar is forwarded
         * unchanged.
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

        /**
         * Unlike actionToChat, this function forwards chatWithUserProfileId, so a chat can be
         * opened by the other user's profile id.
         */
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
            // The chat destination carries these arguments; it has no workspace key, so the chat
            // opens in the current workspace.
            return GotoanyDirections.chat(
                chatId = chatId,
                messageId = messageId,
                editScheduledMessageId = editScheduledMessageId,
                chatWithUserProfileId = chatWithUserProfileId,
                reviewNumber = reviewNumber,
                projectKey = projectKey,
                threadSourceChatId = threadSourceChatId,
                requiredWorkspace = null
            )
        }

        /**
         * The subtitle falls back to domain when customerName is null; a null customer name with
         * domain d shows d under the title.
         */
        fun actionToImageGallery(
            imagesList: GalleryImageList,
            title: String,
            domain: String,
            customerName: String?,
            isTeamImage: Boolean
        ): NavDirections {
            // The gallery opens on the first image; only images stored in the team's server
            // (isTeamImage) can be downloaded.
            return GotoanyDirections.imagePreview(
                images = imagesList,
                selectedImage = 0,
                title = title,
                subtitle = customerName ?: domain,
                memberProfile = null,
                showDownloadButton = isTeamImage,
                showImageName = false
            )
        }

        // The new-chat menu's options (MainActivity): the graphs hold the creation screens as
        // destinations with no action leading to them, and a destination id navigates as well.
        fun switchToChannels(): NavDirections = ActionOnlyNavDirections(R.id.newChannelFragment)

        fun switchToContacts(): NavDirections = ActionOnlyNavDirections(R.id.newDmFragment)

        fun switchToTeamConversations(): NavDirections = ActionOnlyNavDirections(R.id.newConversationFragment)

        /**
         * Navigates to the profile destination and passes profileId and projectKey positionally,
         * nulls included.
         */
        fun actionToChatWithUser(profileId: String?, projectKey: String?): NavDirections {
            return GotoanyDirections.profile(profileId, projectKey)
        }
    }

    /**
     * Has the same properties and defaults as ChatFragmentArgs, so the chat screen that receives
     * it sees the same argument shape.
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
        /**
         * The action id is fixed, so every instance navigates along the same self-action whatever
         * its arguments are.
         */
        override val actionId: Int = R.id.action_chat_fragment_self

        /**
         * A new Bundle is built on each access. Its keys and its requiredWorkspace branch mirror
         * ChatFragmentArgs.toBundle, so any change to one must be copied to the other.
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

                // showToolbar is always written, so on reading the true default applies only to
                // Bundles built elsewhere.
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }

    }
}
