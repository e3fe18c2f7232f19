package circlet.android.ui.common.tabs

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Holds the parent fragment, tab strip and pager that make up one tabbed screen.
 */
@StabilityInferred(parameters = 0)
class ViewPagerTabsController(val parent: Fragment, val tabLayout: TabLayout, val viewPager: ViewPager2) {

    /**
     * Pages are built on demand by the factory, and the page count is fixed when the adapter is
     * created.
     */
    class StateAdapter(parent: Fragment, val fragmentFactory: (position: Int) -> Fragment, private val itemCount: Int) :
            FragmentStateAdapter(parent) {

        override fun createFragment(position: Int): Fragment = fragmentFactory(position)

        override fun getItemCount() = itemCount
    }
}
