/*
 * Holds a private PagerAdapter whose page objects are ItemView instances wrapping a root View.
 */
package circlet.android.runtime.widgets

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter

@StabilityInferred(parameters = 0)
class PicturesGalleryView
{
    private inner class Adapter : PagerAdapter() {
        override fun getCount(): Int {
            return throw NullPointerException()
        }

        /**
         * A page matches a view only when that view is the ItemView's root. Casting any other page
         * object throws ClassCastException.
         */
        override fun isViewFromObject(view: View, itemViewAny: Any): Boolean {
            return view == (itemViewAny as ItemView).root
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val holder = ItemView(container)
            throw NullPointerException()
        }

        override fun destroyItem(container: ViewGroup, position: Int, itemViewAny: Any) {
            // Casts the page object back to ItemView and detaches its root from the pager
            // container.
            container.removeView((itemViewAny as ItemView).root)
        }
    }

    private inner class ItemView(parent: ViewGroup) {
        val root: View? = null

        init {
            throw NullPointerException()
        }
    }
}
