/*
 * Configures each tab a TabLayoutMediator creates by passing the tab and its key to the holder's
 * onTabBound callback.
 */
package circlet.android.ui.bottomSheet

import circlet.android.runtime.utils.keysList
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.LinkedHashMap

internal class TabConfigurator(
    val tabsData: LinkedHashMap<Any, Any>,
    val holder: TabsAndPagesAdaptersHolder<Any, Any>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The position indexes the map keys in insertion order, so key order must match page
        // order.
        tabsData.keysList().get(position).also { data ->
            holder.onTabBound.invoke(data, tab)
        }
    }
}
