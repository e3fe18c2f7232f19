/*
 * Shows the channel's video attachments as a list of file rows, using the shared channel media
 * presenter created for the Video type and sized to the current window. Each row hands its
 * attachment to an attachment view, together with a download callback and a long-tap callback.
 */
package circlet.android.ui.channelMedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.app.currentWindowBounds
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.attachments.ExistingAttachmentView
import circlet.android.runtime.utils.attachments.getVideoTitle
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

class VideosFragment : BaseChannelMediaFragment() {
    companion object {}

    override fun createPresenter(): BasePresenter<ChannelMediaContract.Action, ChannelMediaContract.ViewModel> {
        val windowBounds = currentWindowBounds()
        return BaseChannelMediaPresenter<ChannelMediaContract.Item.Video>(
            channelId,
            windowBounds.width(),
            windowBounds.height(),
            this,
            ChannelMediaContract.Type.Video,
            this::createNavigation,
            requireActivity(),
            this
        )
    }

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_channel_media_file, parent, false)

    override fun bindItemView(view: View, item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Video

        val ctx = requireContext()
        val attachment = item.data
        // The title is worked out once per bind and reused by every download started from this
        // row.
        val title = attachment.getVideoTitle(ctx)
        view.findViewById<ExistingAttachmentView>(R.id.videoAttachmentView)
            .setVideoAttachment(
                attachment,
                { _attachment, progress ->
                    fileDownloader.download(item.id, title, progress)
                },
                {
                    // Long taps go through the base fragment's handler with the same item.
                    onItemLongTap(item)
                }
            )
    }

    override fun onItemClick(item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Video
    }
}
