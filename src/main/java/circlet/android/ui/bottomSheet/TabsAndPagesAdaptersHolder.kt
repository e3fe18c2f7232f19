/*
 * Keeps one page adapter per tab and an outer pager adapter whose list items are those page
 * adapters, and links both to a TabLayout. bindAdapters must run first: it creates the page
 * adapters, stores tabLayout, pagerAdapter and adapters, and attaches a TabLayoutMediator.
 * updateAdapters returns early until then. After that it resizes the adapter list to the new tab
 * map, resubmits each page's data, replaces tabsData in place and rebinds the tabs when the key
 * order changed. All page data passes through submitDataToAdapterGradually, which fills the first
 * page at once and staggers the rest.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.runOnMainThreadDelayed
import circlet.android.runtime.utils.forEachIndexed
import circlet.android.runtime.utils.keysList
import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.chat.utils.MenuItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2

class TabsAndPagesAdaptersHolder<Tab, Item : Any>(
    val tabsData: LinkedHashMap<Tab, MenuItem.TabPageData<Item>>,
    val initialTabIndex: Int?,
    val viewPagerAdapterFactory: () -> ListAdapter<Any, out RecyclerView.ViewHolder>,
    val pageAdapterFactory: (Any) -> LoadingListAdapter<Any, out RecyclerView.ViewHolder>,
    val onTabBound: (Tab, TabLayout.Tab) -> Unit,
    val tabTitleProvider: ((Tab) -> String)?,
    val onEndListReached: (Tab) -> Unit
) {
    /**
     * Both stay null until bindAdapters runs. updateAdapters depends on adapters being set and
     * otherwise does nothing.
     */
    var pagerAdapter: ListAdapter<Any, out RecyclerView.ViewHolder>? = null
    var adapters: ArrayList<LoadingListAdapter<Any, out RecyclerView.ViewHolder>>? = null

    var tabLayout: TabLayout? = null

    /**
     * Builds one page adapter per tab (filled as in submitDataToAdapterGradually), puts them in the
     * pager, lets the mediator bind each tab through onTabBound and, with a title provider, shows
     * the selected tab's title in [tabHeader].
     */
    @Suppress("UNCHECKED_CAST")
    fun bindAdapters(
        tabLayout: TabLayout,
        tabHeader: TextView,
        pager: ViewPager2,
        tabsDataNew: LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>
    ) {
        // Erasing the type parameters to Any lets the helper classes, which are typed on Any,
        // share one holder type.
        val holder = this as TabsAndPagesAdaptersHolder<Any, Any>
        this.tabLayout = tabLayout
        val createPage = PageAdapterCreator(holder)
        val adapters = ArrayList<LoadingListAdapter<Any, out RecyclerView.ViewHolder>>()
        (tabsDataNew as LinkedHashMap<Any, MenuItem.TabPageData<Any>>).entries.forEachIndexed { index, entry ->
            adapters.add(createPage(index, entry))
        }
        this.adapters = adapters
        val pagerAdapter = viewPagerAdapterFactory()
        this.pagerAdapter = pagerAdapter
        pager.adapter = pagerAdapter
        // The pager's items are the page adapters themselves, one per tab in map order.
        pagerAdapter.submitList(adapters as List<Any>)
        TabLayoutMediator(tabLayout, pager, TabConfigurator(tabsDataNew as LinkedHashMap<Any, Any>, holder)).attach()
        if (tabTitleProvider != null) {
            tabLayout.addOnTabSelectedListener(TabTitleListener(tabsDataNew, tabHeader, holder))
        }
        // Applied after the list is submitted, and it jumps without a scroll animation.
        initialTabIndex?.let { pager.setCurrentItem(it, false) }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateAdapters(tabsDataNew: LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>) {
        val oldTabs = tabsData.keysList()
        val newTabs = tabsDataNew.keysList()

        // Works on a copy of the stored list, and returns when bindAdapters has not run.
        val adapters = ArrayList(this.adapters ?: return)

        // Existing adapters keep their index and are reused for whatever key now sits there. With
        // 3 adapters and 5 tabs, new adapters are made for indices 3 and 4; with 5 adapters and 2
        // tabs, the last 3 are dropped.
        if (adapters.size < newTabs.size) {
            for (i in adapters.size until newTabs.size) {
                val tab = newTabs[i]!!
                val adapter = pageAdapterFactory(tab)
                adapter.onItemSelected = { onEndListReached(tab as Tab) }
                adapters.add(adapter)
            }
        } else {
            for (i in 0 until (adapters.size - newTabs.size)) {
                adapters.removeLast()
            }
        }

        tabsDataNew.forEachIndexed { index, tab, page ->
            submitDataToAdapterGradually(this, adapters.getOrNull(index), index, tab, page)
        }

        tabsData.clear()
        tabsData.putAll(tabsDataNew as Map<Tab, MenuItem.TabPageData<Item>>)

        // The key lists are compared in order, so a reordering alone also triggers onTabBound for
        // each tab.
        if (oldTabs != newTabs) {
            tabsData.forEachIndexed { index, tab, _ ->
                tabLayout?.getTabAt(index)?.let { onTabBound(tab, it) }
            }
        }
        pagerAdapter?.submitList(adapters as List<Any>)
    }

    companion object {
        fun submitDataToAdapterGradually(
            holder: TabsAndPagesAdaptersHolder<*, *>,
            adapter: LoadingListAdapter<Any, out RecyclerView.ViewHolder>?,
            position: Int,
            tab: Any,
            pageData: MenuItem.TabPageData<out Any>
        ) {
            if (adapter != null) {
                // The first page is filled at once. A later page waits 100 ms per index plus 650
                // ms, so index 1 waits 750 ms and index 3 waits 950 ms.
                if (position == 0) {
                    adapter.extra = tab
                    adapter.submitList(pageData.items, ListStateUpdateRunnable(adapter, pageData))
                } else {
                    runOnMainThreadDelayed(100L * position + 650) {
                        adapter.extra = tab
                        adapter.submitList(pageData.items, ListStateUpdateRunnable(adapter, pageData))
                    }
                }
            }
        }
    }
}
