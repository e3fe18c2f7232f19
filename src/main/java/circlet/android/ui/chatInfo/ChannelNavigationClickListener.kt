/*
 * Routes a tap on a channel-info row to one of six screens, picking the screen from the row index
 * fixed when the listener is built. Every branch asks the fragment for its navigation controller,
 * skips the tap if none is returned, and otherwise calls navigateSafe with a direction built from
 * the fragment's chat id and channel id args.
 */
package circlet.android.ui.chatInfo

import android.view.View
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import com.jetbrains.space.GotoanyDirections

/**
 * One instance is made per row, so the index passed here decides the only screen that row can ever
 * open.
 */
class ChannelNavigationClickListener(
    private val fragment: ChannelInfoFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Indexes 0 to 4 open media, edit info, notifications, members and pinned messages, in
        // that order; any other value falls to the else branch.
        when (index) {
            0 -> {
                // The null-safe let means a fragment without a reachable navigation controller
                // ignores the tap instead of failing.
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.channelMedia(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }
            1 -> {
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.editChannelInfo(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }
            2 -> {
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.channelNotifications(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }
            3 -> {
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.channelMembers(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }

            4 -> {
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.channelPinnedMessages(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }
            else -> {
                // This branch catches every index outside 0 to 4, such as 5 or -1, and opens the
                // invite-members screen for them.
                fragment.findNavController()?.let {
                    it.navigateSafe(
                        GotoanyDirections.inviteMembersToChannel(
                            fragment.args.chatId,
                            fragment.args.channelId
                        )
                    )
                }
            }
        }
    }
}
