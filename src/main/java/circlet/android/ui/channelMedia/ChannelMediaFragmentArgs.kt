/*
 * Holds the two required navigation arguments of ChannelMediaFragment and rebuilds them from a
 * Bundle. fromBundle validates each key in turn and throws IllegalArgumentException at the first
 * one that is missing or null. Equality and hashing depend on both ids.
 */
package circlet.android.ui.channelMedia

import android.os.Bundle
import androidx.navigation.NavArgs

class ChannelMediaFragmentArgs(
  val chatId: String,
  val channelId: String
) : NavArgs {
  override fun toString(): String = "ChannelMediaFragmentArgs(chatId=" + chatId + ", channelId=" +
      channelId + ")"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChannelMediaFragmentArgs) return false
    if (chatId != other.chatId) return false
    if (channelId != other.channelId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = chatId.hashCode()
    // Combines both ids with the usual multiplier of 31; for example, string hashes 1 and 2 give
    // 31*1+2 = 33.
    result = 31 * result + channelId.hashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelMediaFragmentArgs {
      // Sets the loader the bundle uses when it unparcels its contents.
      bundle.setClassLoader(ChannelMediaFragmentArgs::class.java.classLoader)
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
      return ChannelMediaFragmentArgs(__chatId, __channelId)
    }
  }
}
