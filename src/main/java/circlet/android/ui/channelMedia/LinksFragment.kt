/*
 * Shows the channel's shared links as a list in which each row is a preview card built from the
 * link's unfurl data. A row shows just the raw link when the unfurl lacks a title or site name.
 * The presenter is created for the Link media type and sized to the current window, and the screen
 * settings it sends back supply the navigation used to open a link on tap. The favicon and preview
 * images are loaded through the base fragment's image loader, tied to each item's lifetime.
 */
package circlet.android.ui.channelMedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import circlet.android.app.currentWindowBounds
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.setTextOrHide
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

class LinksFragment : BaseChannelMediaFragment() {
    companion object {}

    lateinit var navigation: Navigation

    /**
     * This must run before any row is tapped, since onItemClick reads the lateinit navigation that
     * is only assigned here.
     */
    override fun applyScreenSettings(settings: ChannelMediaContract.ViewModel.ScreenSettings) {
        super.applyScreenSettings(settings)
        navigation = settings.navigation
    }

    override fun createPresenter(): BasePresenter<ChannelMediaContract.Action, ChannelMediaContract.ViewModel> {
        val windowBounds = currentWindowBounds()
        return BaseChannelMediaPresenter<ChannelMediaContract.Item.Link>(
            channelId,
            windowBounds.width(),
            windowBounds.height(),
            this,
            ChannelMediaContract.Type.Link,
            this::createNavigation,
            requireActivity(),
            this
        )
    }

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_channel_media_link, parent, false)

    override fun bindItemView(view: View, item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Link
        val unfurl = item.data.unfurl
        val artSiteName: TextView = view.findViewById(R.id.artSiteName)
        val artTitle: TextView = view.findViewById(R.id.artTitle)
        val artDesc: TextView = view.findViewById(R.id.artDesc)
        val artImage: ImageView = view.findViewById(R.id.artImage)
        val artImageFav: ImageView = view.findViewById(R.id.icon)
        val artImageLayout: View = view.findViewById(R.id.layout_art_image)
        val layoutArt: View = view.findViewById(R.id.layout_art)
        val artLink: TextView = view.findViewById(R.id.artLink)

        val title = unfurl.title
        val siteName = unfurl.sitename

        // Both title and site name must be non-blank for the card to show. For example, a title
        // with an empty site name still shows only the link text.
        if (title.isNullOrBlank() || siteName.isNullOrBlank()) {
            artLink.text = unfurl.link
            layoutArt.isVisible = false
            artLink.isVisible = true
        } else {
            layoutArt.isVisible = true
            artLink.isVisible = false
            // Title is known non-blank here; setTextOrHide still handles the description being
            // null or empty.
            artTitle.setTextOrHide(unfurl.title)
            artDesc.setTextOrHide(unfurl.text)
            artSiteName.setTextOrHide(siteName)
        }

        val context = requireContext()
        // This one pixel size serves as both sides of the square favicon and as the fallback for
        // each missing preview dimension.
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.article_preview_favicon_size)
        val imageCornerRadius = resources.getDimensionPixelSize(R.dimen.tiny_light_corner_radius)

        // Both image loads are tied to this same item lifetime.
        val reusableLifetime = item.lifetime
        // With no favicon the icon is hidden, whatever this recycled view last showed.
        artImageFav.isVisible = false
        // Only null skips the load; any non-null favicon value is passed to the loader as is.
        unfurl.favicon?.let {
            artImageFav.isVisible = true
            imageLoader.loadImage(
                reusableLifetime,
                ImageType.UrlImage(
                    artImageFav,
                    it,
                    ImageSize(imageSize, imageSize),
                    imageCornerRadius
                )
            )
        }
        // The background and full opacity are set on every bind, so a recycled row always starts
        // from the same mask.
        artImageLayout.setBackgroundResource(R.drawable.item_mask_with_shadow_article_preview)
        artImageLayout.alpha = 1.0f
        val imageUrl = unfurl.image
        if (imageUrl.isNullOrBlank()) {
            artImage.isVisible = false
        } else {
            artImage.isVisible = true
            // Each side falls back separately. With imageWidth 800, no imageHeight and a 24 px
            // favicon size, the request is 800 by 24.
            val width = unfurl.imageWidth ?: imageSize
            val height = unfurl.imageHeight ?: imageSize
            imageLoader.loadImage(
                reusableLifetime,
                ImageType.UrlImage(
                    artImage,
                    imageUrl,
                    ImageSize(width, height),
                    imageCornerRadius
                )
            )
        }
    }

    override fun onItemClick(item: ChannelMediaContract.Item) {
        item as ChannelMediaContract.Item.Link
        // The URL is opened as given, path and query included.
        navigation.openUrl(item.data.unfurl.link)
    }
}
