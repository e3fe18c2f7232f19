/*
 * Binds a TabLayout to a ViewPager2 of fragment pages owned by a parent Fragment, giving one tab
 * and one page per title.
 */
package circlet.android.ui.common.tabs

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@StabilityInferred(parameters = 0)
class ViewPagerTabsController(val parent: Fragment, val tabLayout: TabLayout, val viewPager: ViewPager2) {

    /**
     * The page count is fixed when the adapter is built, and the factory builds fragments on
     * demand for positions 0 through itemCount - 1.
     */
    class StateAdapter(parent: Fragment, val fragmentFactory: (position: Int) -> Fragment, private val itemCount: Int) :
            FragmentStateAdapter(parent) {

        override fun createFragment(position: Int): Fragment = fragmentFactory(position)

        override fun getItemCount() = itemCount
    }

    /** Fills the pager with a page per title, built by [fragments], and names the tabs after [titles]. */
    fun setup(titles: List<String>, fragments: (position: Int) -> Fragment) {
        viewPager.adapter = StateAdapter(parent, fragments, titles.size)
        // Runs after the adapter is set because TabLayoutMediator.attach needs an adapter;
        // titles.size is also the page count, so every position has a title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
