package circlet.android.ui.imageGallery

import circlet.android.ui.imageGallery.ImageGalleryContract.ViewModel

internal class ImageListClickCallback(
    private val fragment: ImageGalleryFragment,
    private val model: ViewModel,
    private val kind: Int
) : Runnable {

    override fun run() {
        // 0 selects the page in the pager, any other value scrolls the thumbnail list
        when (kind) {
            // Both branches assume the model is ViewModel.Images and throw otherwise. Nothing
            // happens once binding is null.
            0 -> fragment.binding?.viewPager?.setCurrentItem((model as ViewModel.Images).selectedImagePosition, false)
            else -> fragment.binding?.thumbnailList?.scrollToPosition((model as ViewModel.Images).selectedImagePosition)
        }
    }
}
