package circlet.android.ui.chat.messageRender.unfurls

import android.view.View

import circlet.android.ui.chat.ChatContract

class ChannelSnapshotClickListener(
    private val snapshot: ChatContract.MessageCustomContent.ChannelMessageSnapshot,
    /** 0 for the snapshot body, 1 for its open-channel button; both open the snapshot. */
    private val kind: Int = 0
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A click on the snapshot only runs its onClick; the clicked view is not used.
        snapshot.onClick()
    }
}
