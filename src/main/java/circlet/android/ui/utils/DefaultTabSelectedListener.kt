package circlet.android.ui.utils

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener that does nothing by default, so a subclass overrides only the callbacks it needs.
 */
open class DefaultTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
