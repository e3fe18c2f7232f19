/*
 * Builds the custom view for each contact-list tab when a TabLayoutMediator asks for it.
 * onConfigureTab looks up the group at the tab's position, inflates the tab layout, picks an icon
 * from the group's title and pinned state, sets the label, and wires a click to select the tab and
 * a long click to a GroupTabLongClickListener. No view is built if the fragment is below STARTED
 * or has no host, if the position has no group, or if that group has no contact group.
 */
package circlet.android.ui.contactList

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.m2.GroupIcon
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewTabContactListBinding

class ContactTabConfigurator(
    private val fragment: ContactListFragment,
    private val groups: List<ContactListContract.Group>,
    private val showLabels: Boolean
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The code below calls requireContext and reads fragment resources, so it stops here while
        // the fragment is not yet STARTED or is detached; such a tab is left without a custom
        // view.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || fragment.host == null) return
        // A position past the end of groups leaves the tab unconfigured instead of throwing.
        val tabGroup = groups.getOrNull(position) ?: return
        // A group whose contactGroup is null gets no custom view.
        tabGroup.contactGroup?.let { group ->
            tab.customView = LayoutInflater.from(tab.parent!!.context)
                .inflate(R.layout.view_tab_contact_list, tab.parent!!, false)

            // The cast assumes the root of view_tab_contact_list is a LinearLayout.
            val tabViewBinding = ViewTabContactListBinding.bind(
                tab.customView as LinearLayout
            )

            tabViewBinding.iconView.let { iconView ->
                val ctx = iconView.context
                val title = group.title
                val isHome = title == "Home"
                // Built-in icons are matched on the exact title, and pinned groups get the filled
                // variant. For example, a pinned "DMs" group gets ic_contact_list_dms_filled_24
                // and an unpinned one gets ic_contact_list_dms_24. Any other title gives null.
                val resId = if (group.isPinned) {
                    when {
                        isHome -> R.drawable.ic_contact_list_home_filled_24
                        title == "Channels" -> R.drawable.ic_contact_list_channels_filled_24
                        title == "DMs" -> R.drawable.ic_contact_list_dms_filled_24
                        title == "Threads" -> R.drawable.ic_contact_list_threads_filled_24
                        title == "Reviews" -> R.drawable.ic_contact_list_reviews_filled_24
                        title == "Issues" -> R.drawable.ic_contact_list_issues_filled_24
                        else -> null
                    }
                } else {
                    when {
                        isHome -> R.drawable.ic_contact_list_home_24
                        title == "Channels" -> R.drawable.ic_contact_list_channels_24
                        title == "DMs" -> R.drawable.ic_contact_list_dms_24
                        title == "Threads" -> R.drawable.ic_contact_list_threads_24
                        title == "Reviews" -> R.drawable.ic_contact_list_reviews_24
                        title == "Issues" -> R.drawable.ic_contact_list_issues_24
                        else -> null
                    }
                }
                // Groups without a built-in icon fall back to their own font icon
                iconView.setImageDrawable(
                    run {
                        // If there is no built-in drawable and the group's icon is not a FontIcon,
                        // the icon view is given a null drawable.
                        if (resId != null) ContextCompat.getDrawable(fragment.requireContext(), resId)
                        else null
                    } ?: (group.icon as? GroupIcon.FontIcon)?.icon?.let { it.createUntintedDrawable(ctx) }
                )
            }

            tabViewBinding.titleView.apply {
                text = group.title
                // GONE rather than INVISIBLE, so a hidden label takes no space in the tab.
                visibility = if (showLabels) View.VISIBLE else View.GONE
            }

            with(tabViewBinding.contentLayout) {
                // The click selects this tab. The long-click listener gets both the contact group
                // and the tab's contract group; the contract group decides whether the hide option
                // is offered.
                setOnClickListener { tab.select() }
                setOnLongClickListener(
                    GroupTabLongClickListener(group, tabViewBinding.iconView.context, fragment, tabGroup)
                )
            }

            tabViewBinding.iconView.tag = group.title
        }
    }
}
