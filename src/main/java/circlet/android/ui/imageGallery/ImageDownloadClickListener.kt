/*
 * On click, dispatches a DownloadImage action for the image given at construction to the gallery
 * fragment.
 */
package circlet.android.ui.imageGallery

import android.view.View

internal class ImageDownloadClickListener(
    private val fragment: ImageGalleryFragment,
    private val image: GalleryImage
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dispatchAction(ImageGalleryContract.Action.DownloadImage(image))
    }
}
