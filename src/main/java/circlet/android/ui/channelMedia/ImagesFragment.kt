/*
 * Shows a channel's images as a grid. The column count and image loader arrive through
 * applyScreenSettings and are kept in fields that createLayoutManager, createItemView and
 * bindItemView read, so settings must be applied before the grid is built. Each cell's height is
 * the parent width divided by the column count, and selecting an image opens a one-image gallery
 * preview through the parent fragment's navigation.
 */
package circlet.android.ui.channelMedia

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.app.currentWindowBounds
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.imageGallery.GalleryImageList
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R

class ImagesFragment : BaseChannelMediaFragment() {

    companion object {}

    /**
     * Stays -1 until applyScreenSettings sets it from imagesColumnsCount, and GridLayoutManager
     * rejects a span count below 1.
     */
    private var spanCount = -1
    /**
     * Set in createItemView and also passed to the image loader as the target size in
     * bindItemView.
     */
    private var itemSize = -1
    private lateinit var channelImagesLoader: ImageLoader

    override fun createPresenter(): BasePresenter<ChannelMediaContract.Action, ChannelMediaContract.ViewModel> {
        val bounds = currentWindowBounds()
        return ChannelImagesPresenter(
            channelId,
            bounds.width(),
            bounds.height(),
            this,
            requireActivity(),
            this
        )
    }

    override fun createLayoutManager(): LinearLayoutManager =
        GridLayoutManager(requireContext(), spanCount).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view types 1 and 3 take the whole row
                override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
                    // Other view types fill one column, so a row of images holds spanCount cells.
                    1, 3 -> spanCount
                    else -> 1
                }
            }
        }

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_channel_image, parent, false).apply {
            // Example: a 1080-pixel-wide parent with 4 columns gives 270-pixel cells, and the
            // remainder of the integer division is dropped.
            itemSize = parent.width / spanCount
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize)
        }

    override fun bindItemView(view: View, item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Image
        val imageType = ImageType.ChatAttachmentImage(view as ImageView, item.data, itemSize)
        channelImagesLoader.loadImage(item.lifetime, imageType)
    }

    override fun applyScreenSettings(settings: ChannelMediaContract.ViewModel.ScreenSettings) {
        channelImagesLoader = settings.imagesLoader
        spanCount = settings.imagesColumnsCount
    }

    override fun onItemSelected(item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Image

        val attachment = item.data
        // Falls back to a generic string resource when the attachment has no name.
        val title = attachment.name ?: getString(R.string.channel_no_name_media)

        // With no parent fragment or no navigation controller, selecting an image does nothing.
        parentFragment?.findNavController()?.apply {
            val direction = GalleryImageList.Downloadable(
                listOf(
                    GalleryImage.Downloadable(width = attachment.width, height = attachment.height, id = item.id, name = null)
                )
            )

            // The gallery holds only this image, so the start index is 0.
            navigateSafe(GotoanyDirections.imagePreview(direction, 0, title, "", null, true, false))
        }
    }

    class ChannelImagesPresenter(
        channelId: String,
        screenWidth: Int,
        screenHeight: Int,
        view: ChannelMediaContract.View,
        activity: FragmentActivity,
        fragment: Fragment
    ) : BaseChannelMediaPresenter<ChannelMediaContract.Item.Image>(
        channelId,
        screenWidth,
        screenHeight,
        view,
        ChannelMediaContract.Type.Image,
        fragment::createNavigation,
        activity,
        fragment
    ) {
        /**
         * Integer arithmetic: for a 1080 by 2340 window, 1080 / 3 is 360, 2340 / 360 is 6, times 3
         * is 18, plus 6 gives 24.
         */
        override fun computeSpanCount(screenWidth: Int, screenHeight: Int, activity: Activity) =
            screenHeight / (screenWidth / 3) * 3 + 6
    }
}
