/*
 * Builds the reviewers screen's argument from a navigation Bundle: the chatId key must be present
 * and hold a non-null string, or fromBundle throws IllegalArgumentException.
 */
package circlet.android.ui.chatInfo.reviewers

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelReviewersFragmentArgs(val chatId: String) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelReviewersFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(ChannelReviewersFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("chatId")) {
                val chatId = bundle.getString("chatId")
                chatId ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                return ChannelReviewersFragmentArgs(chatId)
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
