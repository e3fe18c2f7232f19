/*
 * Resets the fragment's progress bar to zero, unanimated, when a binding exists.
 */
package circlet.android.ui.imageGallery

internal class HideProgressAction(
    private val fragment: ImageGalleryFragment
) : Runnable {
    override fun run() {
        fragment.binding?.progressBar?.setProgress(0, false)
    }
}
