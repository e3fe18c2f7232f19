/*
 * Updates the message's video list. It sets visibility with the same rule as the unfurls updater
 * (non-empty and keepVisible false) and submits only VideoAttachment items.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.client.api.VideoAttachment
import android.view.View
import circlet.android.ui.chat.messageRender.common.adapters.VideosInMessageAdapter

internal class VideosUpdate(val view: ChatMessageView, val keepVisible: Boolean) : (List<*>) -> Unit {
    override fun invoke(unfurls: List<*>) {
        // Layout suppression is lifted before the new list arrives, so the list can lay out the
        // change.
        view.binding.videosRecyclerView.suppressLayout(false)
        view.binding.videosRecyclerView.visibility = if (unfurls.isNotEmpty() && !keepVisible) View.VISIBLE else View.GONE
        (view.binding.videosRecyclerView.adapter as? VideosInMessageAdapter)?.submitList(unfurls.filterIsInstance<VideoAttachment>(), SuppressLayoutRunnable(view, 2))
    }
}
