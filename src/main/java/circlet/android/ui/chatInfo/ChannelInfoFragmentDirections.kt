/*
 * Builds NavDirections by passing chatId and channelId to GotoanyDirections.issue and every other
 * argument as null.
 */
package circlet.android.ui.chatInfo

import androidx.navigation.NavDirections
import com.jetbrains.space.GotoanyDirections

class ChannelInfoFragmentDirections private constructor() {
  companion object {
    fun createChannelInfoAction(chatId: String, channelId: String): NavDirections =
        GotoanyDirections.issue(chatId, null, channelId, null, null, null, null, null, null, null, null, null, null)
  }
}
