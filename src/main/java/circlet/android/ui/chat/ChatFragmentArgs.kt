/*
 * Carries the chat screen's navigation arguments and converts them to and from an Android Bundle.
 * toBundle writes each property under a key equal to its name, and fromBundle reads those same
 * keys back. When a key is absent, fromBundle uses null for the strings and true for showToolbar,
 * which match the constructor defaults, so a round trip gives back an equal object.
 * requiredWorkspace is stored as Parcelable or as Serializable, depending on which of the two
 * RequiredWorkspace implements; the check is done by reflection when the code runs.
 */
package circlet.android.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.domain.workspace.RequiredWorkspace
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Every property has a default, so callers can supply any subset, and the other fields keep null
 * or true.
 */
data class ChatFragmentArgs(
    val chatId: String? = null,
    val messageId: String? = null,
    val editScheduledMessageId: String? = null,
    val chatWithUserProfileId: String? = null,
    val reviewNumber: String? = null,
    val projectKey: String? = null,
    val threadSourceChatId: String? = null,
    val requiredWorkspace: RequiredWorkspace? = null,
    val showToolbar: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        result.putString("messageId", this.messageId)
        result.putString("editScheduledMessageId", this.editScheduledMessageId)
        result.putString("chatWithUserProfileId", this.chatWithUserProfileId)
        result.putString("reviewNumber", this.reviewNumber)
        result.putString("projectKey", this.projectKey)
        result.putString("threadSourceChatId", this.threadSourceChatId)
        // Parcelable is checked before Serializable. If RequiredWorkspace implements neither, no
        // requiredWorkspace key is written, and fromBundle then reads the value as null.
        if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
            // The nullable cast lets a null value be stored. The key is then still present, so
            // containsKey is true on reading, and get returns null.
            result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
            result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
        }

        result.putBoolean("showToolbar", this.showToolbar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal a Parcelable of an app class such
            // as RequiredWorkspace when get is called later.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val showToolbar: Boolean
            val chatId: String?
            if (bundle.containsKey("chatId")) {
                chatId = bundle.getString("chatId")
            } else {
                chatId = null as String?
            }

            val messageId: String?
            if (bundle.containsKey("messageId")) {
                messageId = bundle.getString("messageId")
            } else {
                messageId = null as String?
            }

            val editScheduledMessageId: String?
            if (bundle.containsKey("editScheduledMessageId")) {
                editScheduledMessageId = bundle.getString("editScheduledMessageId")
            } else {
                editScheduledMessageId = null as String?
            }

            val chatWithUserProfileId: String?
            if (bundle.containsKey("chatWithUserProfileId")) {
                chatWithUserProfileId = bundle.getString("chatWithUserProfileId")
            } else {
                chatWithUserProfileId = null as String?
            }

            val reviewNumber: String?
            if (bundle.containsKey("reviewNumber")) {
                reviewNumber = bundle.getString("reviewNumber")
            } else {
                reviewNumber = null as String?
            }

            val projectKey: String?
            if (bundle.containsKey("projectKey")) {
                projectKey = bundle.getString("projectKey")
            } else {
                projectKey = null as String?
            }

            val threadSourceChatId: String?
            if (bundle.containsKey("threadSourceChatId")) {
                threadSourceChatId = bundle.getString("threadSourceChatId")
            } else {
                threadSourceChatId = null as String?
            }

            var requiredWorkspace: RequiredWorkspace?
            if (bundle.containsKey("requiredWorkspace")) {
                // The exception is thrown only when the key is present and RequiredWorkspace
                // implements neither interface; an absent key never reaches this check.
                if (!Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java) && !Serializable::class.java.isAssignableFrom(
                        RequiredWorkspace::class.java
                    )
                ) {
                    throw UnsupportedOperationException(RequiredWorkspace::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // get returns whatever object was stored, whether it was put as a Parcelable or as
                // a Serializable, and the cast restores the declared type.
                requiredWorkspace = bundle.get("requiredWorkspace") as RequiredWorkspace?
            } else {
                requiredWorkspace = null as RequiredWorkspace?
            }

            // A Bundle built by toBundle always holds showToolbar. For example, a hand-made Bundle
            // with only chatId gives showToolbar = true.
            if (bundle.containsKey("showToolbar")) {
                showToolbar = bundle.getBoolean("showToolbar")
            } else {
                showToolbar = true
            }

            // Arguments are passed by position in the constructor's declared order, so adding or
            // reordering properties means updating this call as well.
            return ChatFragmentArgs(chatId, messageId, editScheduledMessageId, chatWithUserProfileId, reviewNumber, projectKey, threadSourceChatId, requiredWorkspace, showToolbar)
        }
    }
}
