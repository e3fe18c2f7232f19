package circlet.android.ui.chat.messageRender.unfurls

import android.view.View

import circlet.android.ui.chat.ChatContract

class ChannelSnapshotClickListener(
    private val snapshot: ChatContract.MessageCustomContent.ChannelMessageSnapshot
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A click on the snapshot only runs its back reference; the clicked view is not used.
        snapshot.backReference()
    }
}
