/*
 * Implements ViewPager.OnPageChangeListener without state; the scroll-state and selection
 * callbacks are empty, so only onPageScrolled has a body.
 */
package circlet.android.runtime.widgets

import androidx.viewpager.widget.ViewPager

class PicturesPageChangeListener(

) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        throw NullPointerException()
    }

    override fun onPageSelected(position: Int) {
    }
}
