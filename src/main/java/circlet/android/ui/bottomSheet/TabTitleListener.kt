/*
 * When a tab is selected, takes its position as an index into the keys of the map named
 * onTabSelected and shows the holder's tabTitleProvider text for that key in titleView.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import circlet.android.runtime.utils.keysList
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.utils.DefaultTabSelectedListener
import com.google.android.material.tabs.TabLayout

internal class TabTitleListener(
    val onTabSelected: LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>,
    val titleView: TextView,
    val holder: TabsAndPagesAdaptersHolder<Any, Any>
) : DefaultTabSelectedListener() {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: return
        val currentTabItem = onTabSelected.keysList()[position]
        // The non-null assertion holds because bindAdapters registers this listener only when
        // tabTitleProvider is set.
        titleView.text = holder.tabTitleProvider!!.invoke(currentTabItem)
    }
}
