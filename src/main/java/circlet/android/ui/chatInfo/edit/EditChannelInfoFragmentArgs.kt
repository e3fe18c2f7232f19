/*
 * Holds the two required string navigation arguments for the channel edit screen and rebuilds them
 * from a Bundle. fromBundle checks chatId first and then channelId, and throws
 * IllegalArgumentException when either key is missing or holds null. So every instance it returns
 * has both ids set.
 */
package circlet.android.ui.chatInfo.edit

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditChannelInfoFragmentArgs(
		val chatId: String,
		val channelId: String
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): EditChannelInfoFragmentArgs {
			// The bundle's class loader is set before any read, so its contents are unparcelled
			// with this class's loader.
			bundle.classLoader = EditChannelInfoFragmentArgs::class.java.classLoader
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
			return EditChannelInfoFragmentArgs(__chatId, __channelId)
		}
	}
}
