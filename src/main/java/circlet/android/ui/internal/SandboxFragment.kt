/*
 * Hosts three sandbox pages in a ViewPager2 under a tab strip. The adapter and the tab mediator
 * each map a position to a page with their own `when`: 0 is the message-builder sandbox, 1 is the
 * common components, and any other position is the inline previews. Both mappings must stay in
 * step.
 */
package circlet.android.ui.internal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jetbrains.space.R

class SandboxFragment : Fragment(R.layout.fragment_sandbox) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = object : FragmentStateAdapter(this@SandboxFragment) {

            // Three pages match the three branches below, so position 2 reaches the else branch.
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> SandboxMcFragment()
                    1 -> SandboxCommonComponentsFragment()
                    else -> SandboxUnfurlsFragment()
                }
            }
        }

        val viewPager = view.findViewById<ViewPager2>(R.id.pager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

        // The adapter is set before the mediator attaches, because TabLayoutMediator.attach()
        // throws when the pager has no adapter.
        viewPager.adapter = adapter
        // Every page stays attached: one re-attached from the pager's cache is not bound again, and its message-builder samples stay empty
        viewPager.offscreenPageLimit = 2

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when(position) {
                0 -> "MC"
                1 -> "Common components"
                else -> "Inline previews"
            }

        }.attach()
    }
}
