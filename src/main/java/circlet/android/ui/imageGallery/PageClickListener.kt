/*
 * Forwards a click to the adapter's itemClickListener with the page position fixed at
 * construction.
 */
package circlet.android.ui.imageGallery

import android.view.View

internal class PageClickListener(
    private val adapter: ImageGalleryViewPagerAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemClickListener(position)
    }
}
