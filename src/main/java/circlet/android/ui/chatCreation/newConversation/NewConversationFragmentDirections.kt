/*
 * Holds the navigation action from the new-conversation screen to the chat screen. The data class
 * and the constructor of the outer class are both private, so the only way to get an instance is
 * the companion factory. It returns the action as plain NavDirections. The navigation component
 * reads actionId and arguments when the action is used.
 */
package circlet.android.ui.chatCreation.newConversation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.domain.workspace.RequiredWorkspace
import com.jetbrains.space.R
import java.io.Serializable

class NewConversationFragmentDirections private constructor() {
  /**
   * Being a data class, two actions with the same argument values are equal. Every argument is
   * optional, and showToolbar is the only one that is not nullable.
   */
  private data class ActionNewConversationFragmentToChatFragment(
    public val chatId: String? = null,
    public val messageId: String? = null,
    public val editScheduledMessageId: String? = null,
    public val chatWithUserProfileId: String? = null,
    public val reviewNumber: String? = null,
    public val projectKey: String? = null,
    public val threadSourceChatId: String? = null,
    public val requiredWorkspace: RequiredWorkspace? = null,
    public val showToolbar: Boolean = true
  ) : NavDirections {
    /**
     * Every instance carries the same action id, and only the argument values differ.
     */
    public override val actionId: Int = R.id.action_newConversationFragment_to_chatFragment

    /**
     * Each time arguments is read, a new Bundle is built. Each key is the same as its property
     * name, and null strings are still stored under their keys.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        result.putString("messageId", this.messageId)
        result.putString("editScheduledMessageId", this.editScheduledMessageId)
        result.putString("chatWithUserProfileId", this.chatWithUserProfileId)
        result.putString("reviewNumber", this.reviewNumber)
        result.putString("projectKey", this.projectKey)
        result.putString("threadSourceChatId", this.threadSourceChatId)
        // The check looks at the RequiredWorkspace class, not at the value, so the branch is fixed
        // for the type. A null requiredWorkspace is still put under its key. If the type is
        // neither Parcelable nor Serializable, the key is left out completely.
        if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
          result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
          result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
        }
        result.putBoolean("showToolbar", this.showToolbar)
        return result
      }
  }

  public companion object {
    /**
     * Any argument left out takes the same default as the data class, so calling this with no
     * arguments gives null strings and showToolbar set to true.
     */
    public fun actionNewConversationFragmentToChatFragment(
      chatId: String? = null,
      messageId: String? = null,
      editScheduledMessageId: String? = null,
      chatWithUserProfileId: String? = null,
      reviewNumber: String? = null,
      projectKey: String? = null,
      threadSourceChatId: String? = null,
      requiredWorkspace: RequiredWorkspace? = null,
      showToolbar: Boolean = true
    ): NavDirections = ActionNewConversationFragmentToChatFragment(
        chatId,
        messageId,
        editScheduledMessageId,
        chatWithUserProfileId,
        reviewNumber,
        projectKey,
        threadSourceChatId,
        requiredWorkspace,
        showToolbar
    )
  }
}
