/*
 * Holds the chat id navigation argument and converts it to and from a Bundle under the key
 * "chatId". fromBundle accepts only a present, non-null value, so readers always get a usable id.
 */
package circlet.android.ui.scheduledMessages

import android.os.Bundle

import androidx.navigation.NavArgs

data class ScheduledMessagesFragmentArgs(
    val chatId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduledMessagesFragmentArgs {
            // The class loader is set before the bundle is read.
            bundle.classLoader = ScheduledMessagesFragmentArgs::class.java.classLoader
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
                // A key that is present but holds null fails the same way as a missing key.
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            return ScheduledMessagesFragmentArgs(__chatId)
        }
    }
}
