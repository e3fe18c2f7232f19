/*
 * Reads the chat and channel ids a destination receives from its argument bundle. Both are
 * required strings: a missing key or a key holding null throws IllegalArgumentException. chatId is
 * checked first, so when both are missing the message names chatId.
 */
package circlet.android.ui.chatInfo.notifications

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelNotificationsFragmentArgs(
    val chatId: String,
    val channelId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelNotificationsFragmentArgs {
            bundle.classLoader = ChannelNotificationsFragmentArgs::class.java.classLoader
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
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
            return ChannelNotificationsFragmentArgs(__chatId, __channelId)
        }
    }
}
