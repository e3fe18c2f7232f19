/*
 * Navigation arguments for the members screen, holding a chat id and a channel id. fromBundle
 * reads both as strings and throws IllegalArgumentException if either key is missing or holds
 * null, so a constructed instance always has both values.
 */
package circlet.android.ui.chatInfo.subscribers

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelMembersFragmentArgs(
    val chatId: String,
    val channelId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelMembersFragmentArgs {
            // The class loader is set before any value is read, so that unparcelling resolves
            // classes through this app's loader.
            bundle.classLoader = ChannelMembersFragmentArgs::class.java.classLoader
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
                // A key that is present but maps to null fails here, with a message that differs
                // from the one for a missing key.
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            val __channelId : String?
            if (bundle.containsKey("channelId")) {
                __channelId = bundle.getString("channelId")
                if (__channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            return ChannelMembersFragmentArgs(__chatId, __channelId)
        }
    }
}
