/*
 * Forwards a view click to the channel item snapshot's onClick, with the same call made for every
 * kind value.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.view.View
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage

class ChannelItemClickListener(private val snapshot: UnfurlInMessage.ChannelItemSnapshot, private val kind: Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> snapshot.onClick()
            else -> snapshot.onClick()
        }
    }
}
