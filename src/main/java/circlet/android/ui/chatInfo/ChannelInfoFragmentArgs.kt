/*
 * Holds the two required navigation arguments and converts them to and from a Bundle under the
 * keys chatId and channelId. fromBundle first sets the bundle's class loader. It then throws
 * IllegalArgumentException for a key that is missing or mapped to null. It checks chatId before
 * channelId, so a bundle lacking both reports chatId. toBundle writes both strings back, so
 * fromBundle(args.toBundle()) yields equal args.
 */
package circlet.android.ui.chatInfo

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelInfoFragmentArgs(
  val chatId: String,
  val channelId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("chatId", this.chatId)
    result.putString("channelId", this.channelId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelInfoFragmentArgs {
      bundle.classLoader = ChannelInfoFragmentArgs::class.java.classLoader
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
      return ChannelInfoFragmentArgs(__chatId, __channelId)
    }
  }
}
