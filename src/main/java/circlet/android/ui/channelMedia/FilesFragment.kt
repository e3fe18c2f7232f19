/*
 * Shows a channel's file attachments in the shared channel media list: it builds a generic media
 * presenter typed to file items using the current window size, inflates one file row per item and
 * binds each row's download and open actions to that item.
 */
package circlet.android.ui.channelMedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.app.currentWindowBounds
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.attachments.ExistingAttachmentView
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

class FilesFragment : BaseChannelMediaFragment() {

    companion object {}

    override fun createPresenter(): BasePresenter<ChannelMediaContract.Action, ChannelMediaContract.ViewModel> {
        val bounds = currentWindowBounds()
        return BaseChannelMediaPresenter<ChannelMediaContract.Item.File>(
            channelId,
            bounds.width(),
            bounds.height(),
            this,
            ChannelMediaContract.Type.File,
            this::createNavigation,
            requireActivity(),
            this
        )
    }

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_channel_media_file, parent, false)

    override fun bindItemView(view: View, item: ChannelMediaContract.Item) {
        // The cast throws ClassCastException if a non-file item reaches this method, so the
        // presenter must be built with the File type as createPresenter does.
        item as ChannelMediaContract.Item.File
        // Download progress is forwarded to fileDownloader, keyed by the item id and filename, and
        // a tap on the row opens the item.
        view.findViewById<ExistingAttachmentView>(R.id.attachment)
            .setFileAttachment(item.data, { _, onDownloadProgress ->
                fileDownloader.download(item.id, item.data.filename, onDownloadProgress)
            }, {
                openItem(item)
            })
    }

    override fun onItemSelected(item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.File
    }
}
