/*
 * Describes navigation from the new-channel screen to the chat screen. Every chat argument is
 * optional, and the toolbar is shown by default. The private constructor leaves the companion's
 * actionGlobalChatFragment as the entry point. It passes all nine arguments, in the same order, to
 * GotoanyDirections.chat. The nested action class builds the same kind of argument Bundle under
 * fixed keys, tied to the action id it declares.
 */
package circlet.android.ui.chatCreation.newChannel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.domain.workspace.RequiredWorkspace
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable

class NewChannelFragmentDirections private constructor() {
  private data class ActionNewChannelFragmentToChatFragment(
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
    override val actionId: Int = R.id.action_newChannelFragment_to_chatFragment

    /**
     * A new Bundle is built on each read, and null strings are stored as null under their keys, so
     * every string key is present even when unset.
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
        // Chooses at runtime how requiredWorkspace enters the Bundle: as a Parcelable if its class
        // implements Parcelable, otherwise as a Serializable; if neither applies, the key is left
        // out. A null workspace is stored as null under the chosen key.
        if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
          result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
          result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
        }
        result.putBoolean("showToolbar", this.showToolbar)
        return result
      }
  }

  companion object {
    /**
     * The defaults match the action class. A call with only chatId and showToolbar, as
     * openChatScreen makes, sends null for the other seven arguments.
     */
    fun actionGlobalChatFragment(
      chatId: String? = null,
      messageId: String? = null,
      editScheduledMessageId: String? = null,
      chatWithUserProfileId: String? = null,
      reviewNumber: String? = null,
      projectKey: String? = null,
      threadSourceChatId: String? = null,
      requiredWorkspace: RequiredWorkspace? = null,
      showToolbar: Boolean = true
    ): NavDirections = GotoanyDirections.chat(chatId, messageId, editScheduledMessageId, chatWithUserProfileId, reviewNumber,
        projectKey, threadSourceChatId, requiredWorkspace, showToolbar)
  }
}
