/*
 * Shows the contact list as a tabbed pager with one page per contact group, and draws whatever
 * view model the presenter sends. renderViewModel is the single entry point. A Groups model builds
 * or reuses one ContactListAdapter per group, keyed by groupId in adapterByGroup. It hands the tab
 * pages to the pager adapter and attaches a fresh TabLayoutMediator. Contacts and HideProgress
 * later look up those same adapters by key, so they do nothing for a group that no Groups model
 * has introduced yet. The binding exists only between onCreateView and onStop, and rendering,
 * reset and the long-tap menu do nothing while it is null.
 */
package circlet.android.ui.contactList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections

import circlet.android.app.AppSettings
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.runtime.arch.ScreenWithLongTapMenu
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.contactList.contactMenu.ContactMenuContract
import circlet.android.ui.contactList.contactMenu.ContactMenuFragment
import circlet.android.ui.devtools.longTimingEvents
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentContactListBinding
import com.jetbrains.space.databinding.ViewTabContactListBinding

import libraries.klogging.KLogging

@Suppress("TooManyFunctions")
class ContactListFragment : BaseFragment<ContactListContract.Action, ContactListContract.ViewModel>(),
    ContactListContract.View, ResettableScreen, ScreenWithLongTapMenu {
    /**
     * Cached inflated layout, kept across view recreation so onCreateView can return the same view
     * instead of inflating again.
     */
    private var rootView: LinearLayout? = null
    /**
     * Bound in onCreateView and cleared in onStop; the binding!! uses in renderViewModel and reset
     * rely on their earlier null checks.
     */
    private var binding: FragmentContactListBinding? = null
    /**
     * Links the tab strip to the pager; the old one is detached before a replacement is attached,
     * so at most one is active.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Per-group adapters keyed by contact group id. They are created in the Groups branch, pruned
     * to the latest groups and emptied by ClearFragmentCache, so submitted lists survive later
     * Groups updates.
     */
    private val adapterByGroup = mutableMapOf<String, ContactListAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and reused until it has been laid out with a zero width
        if (rootView == null || rootView!!.width == 0) {
            val view = inflater.inflate(R.layout.fragment_contact_list, container, false)
            binding = FragmentContactListBinding.bind(view)
            this.rootView = view as LinearLayout
        } else binding = FragmentContactListBinding.bind(rootView!!)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only tabs with a custom view are recoloured: colorPrimary for the selected tab, colorPin
        // for the others. The tab view is rebound on every change rather than cached.
        binding!!.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.run {
                    val viewTabContactListBinding = ViewTabContactListBinding.bind(this)
                    viewTabContactListBinding.titleView.setTextColor(
                        ContextCompat.getColor(
                            viewTabContactListBinding.titleView.context,
                            R.color.colorPrimary
                        )
                    )
                    viewTabContactListBinding.tabImage.setImageTint(R.color.colorPrimary)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab!!.customView?.run {
                    val viewTabContactListBinding = ViewTabContactListBinding.bind(this)
                    viewTabContactListBinding.titleView.setTextColor(
                        ContextCompat.getColor(
                            viewTabContactListBinding.titleView.context,
                            R.color.colorPin
                        )
                    )
                    viewTabContactListBinding.tabImage.setImageTint(R.color.colorPin)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // ViewPager2 keeps three pages on each side of the visible one alive, so switching to
        // nearby tabs does not rebind them.
        binding!!.pager.offscreenPageLimit = 3
        binding!!.workspaceButton.setSingleClickListener { dispatchAction(ContactListContract.Action.ShowWorkspacesMenu) }
        binding!!.mentionBtn.setSingleClickListener {
            this.findNavController()?.navigateSafe(ActionOnlyNavDirections(R.id.mentionsFragment))
        }

        // The hint appears once: right after showing it the flag is cleared and
        // workspacesHintShown is set, each in its own asynchronous edit.
        if (AppSettings.sharedPrefs.getBoolean("showWorkspacesHint", false)) {
            requireContext().showAlertDialog(
                title = getString(R.string.tooltip_view_all_workspaces_title),
                message = getString(R.string.tooltip_view_all_workspaces_text),
                positiveButton = DialogButton(getString(R.string.workspaces_switch_positive_button))
            )
            AppSettings.sharedPrefs.edit().putBoolean("showWorkspacesHint", false).apply()
            AppSettings.sharedPrefs.edit().putBoolean("workspacesHintShown", true).apply()
        }
    }

    /**
     * Offers two actions: mark everything read, or mark only the selected tab read.
     */
    override fun showLongTapMenu() {
        requireContext().createBottomSheetDialog(
            listOf(
                MenuItem.Button(
                    icon = null,
                    title = getString(R.string.chat_menu_mark_all_as_read),
                    titleColorRes = R.color.colorAccent,
                    clickListener = ActionThread.UI to {
                        dispatchAction(ContactListContract.Action.MarkAllAsRead)
                    }),
                MenuItem.Button(
                    icon = null,
                    title = getString(R.string.chat_menu_mark_selected_as_read),
                    clickListener = ActionThread.UI to {
                        binding?.let {
                            // The tab is identified only by the title text on its custom view,
                            // with no group passed. A tab without a custom view dispatches
                            // nothing.
                            val currentTabPosition = binding!!.tabs.selectedTabPosition
                            it.tabs.getTabAt(currentTabPosition)?.customView?.let { v ->
                                val titleText = ViewTabContactListBinding.bind(v).titleView.text?.toString()
                                dispatchAction(
                                    ContactListContract.Action.MarkContactAsRead(
                                        null,
                                        titleText
                                    )
                                )
                            }
                        }
                    }
                )
            ))
    }

    /**
     * Each view-model variant updates one part of the screen. Nothing happens while the binding is
     * null, which is the case after onStop.
     */
    override fun renderViewModel(viewModel: ContactListContract.ViewModel) {
        val pagerBinding = binding ?: return
        // Using when as an expression makes the compiler require every ViewModel variant to be
        // handled.
        val dummy = when (viewModel) {
            is ContactListContract.ViewModel.Header -> {
                // emptyText serves as the workspace title, with a drop-down arrow drawn at its
                // end.
                pagerBinding.emptyText.text = viewModel.workspaceTitle
                val cont = requireContext()
                pagerBinding.emptyText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(cont, R.drawable.ic_arrow_drop_down), null
                )
                viewModel.imageLoader.loadImage(
                    viewModel.lifetime,
                    ImageType.WorkspaceImage(
                        pagerBinding.workspaceIcon,
                        viewModel.workspaceTitle,
                        viewModel.workspaceIconId
                    )
                )
                pagerBinding.workspaceIcon.foreground = ContextCompat.getDrawable(cont, R.drawable.open_button_foreground)
                // The bookmarks button is shown only when showBookmarks is set, and its listener
                // is set again on each Header render.
                if (viewModel.showBookmarks) {
                    binding!!.bookmarksBtn.visibility = View.VISIBLE
                    binding!!.bookmarksBtn.setSingleClickListener {
                        this.findNavController()?.navigateSafe(ActionOnlyNavDirections(R.id.bookmarksFragment))
                    }
                } else {
                    binding!!.bookmarksBtn.visibility = View.GONE
                }
            }
            is ContactListContract.ViewModel.Contacts -> {
                // The guard avoids building the message when debug logging is off.
                if (logger.isDebugEnabled) {
                    logger.debug("Contact list: submit contacts to the group (groupId:${viewModel.group.id}, number of contacts:${viewModel.items.size})")
                }

                // Pages other than the current one get their contacts later, staggered by their order
                if (binding!!.pager.currentItem != viewModel.groupOrder) {
                    // Example: a group with groupOrder 2 that is not the current page gets its
                    // list after (2+1)*200 = 600 ms. The adapter is looked up when the delay
                    // fires, so after ClearFragmentCache nothing is submitted. With no view,
                    // nothing is scheduled.
                    view?.postDelayed(
                        { adapterFor(viewModel.group)?.submitList(viewModel.items) },
                        (viewModel.groupOrder + 1) * 200L
                    )
                    return
                }
                // A group with no adapter yet has its items dropped.
                val adapter = adapterFor(viewModel.group) ?: return
                adapter.submitList(viewModel.items)
            }
            is ContactListContract.ViewModel.HideProgress -> {
                // Removes the trailing loading row from that group's list.
                val adapter = adapterFor(viewModel.group) ?: return
                adapter.removeTrailingLoading()
            }
            is ContactListContract.ViewModel.Groups -> {
                val imageLoader = viewModel.imageLoader
                logger.debug { "Contact list: setup groups (${viewModel.groups.map { it.id }})" }

                // Tabs are hidden only when there is exactly one group; zero or several groups
                // keep them visible.
                val showTabs = viewModel.groups.size != 1
                binding!!.tabs.visibility = if (showTabs) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The pager adapter is created once and reused until ClearFragmentCache nulls it.
                // Its first callback opens team conversations, and a group click asks for more
                // items in that group.
                if (binding!!.pager.adapter == null) {
                    binding!!.pager.adapter = ContactListViewPagerAdapter(
                        { this.findNavController()?.navigateSafe(ChatFragmentDirections.switchToTeamConversations()) },
                        onGroupClick = { group: ContactListContract.Group ->
                            dispatchAction(
                                ContactListContract.Action.LoadMore(
                                    group
                                )
                            )
                        }
                    )
                }
                // Each group reuses its adapter by id or creates and registers a new one. Each
                // page also carries the workspace lifetime and the icon and title resources chosen
                // from the group title.
                val terminatedTabs = viewModel.groups.map { g ->
                    val adapter = adapterFor(g)
                    val lifetime = viewModel.workspaceLifetime
                    ContactListContract.ContactListTabPage(
                        lifetime,
                        adapter
                            ?: ContactListAdapter(
                                onContextMenuClick = { chatContactRecord, header ->
                                    val contactMenuFragment = ContactMenuFragment()
                                    ContactMenuContract.SelectedContact.contact = chatContactRecord
                                    ContactMenuContract.SelectedContact.header = header
                                    contactMenuFragment.show(childFragmentManager, "ContactMenu")
                                },
                                group = g,
                                imageLoader = imageLoader,
                                onItemClick = { chatId, _, data ->
                                    longTimingEvents?.startTiming("android:OpenChannel-$chatId")
                                    val contacts = this@ContactListFragment
                                    if (data.isCodeReview && LocalFeatureFlags.codeReviewShellEnabled) {
                                        contacts.findNavController()?.navigateSafe(
                                            GotoanyDirections.codeReviewShell(
                                                tabToOpen = CodeReviewShellContract.TabToOpen.TIMELINE,
                                                reviewNumber = null,
                                                projectKey = null,
                                                channelId = chatId,
                                                messageId = null,
                                                requiredWorkspace = null,
                                                revisions = null,
                                                discussionId = null,
                                                fileId = null
                                            )
                                        )
                                    } else {
                                        contacts.findNavController()?.navigateSafe(
                                            GotoanyDirections.chat(chatId = chatId)
                                        )
                                    }
                                },
                                onProfileClick = { memberProfile ->
                                    this@ContactListFragment.findNavController()?.navigateSafe(
                                        GotoanyDirections.profile(
                                            memberProfile.id
                                        )
                                    )
                                }
                            ).also { adapterByGroup[g.contactGroup.groupId] = it },
                        g.contactGroup.title.getTabIconRes(),
                        g.contactGroup.title.getTabTitleRes()
                    )
                }

                // Drops adapters for groups absent from this model, so a group that returns later
                // gets a fresh adapter and list.
                adapterByGroup.entries.removeAll { entry -> viewModel.groups.none { it.contactGroup.groupId == entry.key } }

                (binding!!.pager.adapter as ContactListViewPagerAdapter).submitList(terminatedTabs)
                // Detaching first lets the new mediator rebuild the tabs for the new group list
                // and label setting.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(
                    binding!!.tabs,
                    binding!!.pager,
                    ContactTabConfigurator(this, viewModel.groups, viewModel.showGroupLabels)
                ).also { it.attach() }
                // Both timings end here, once the groups have been handed to the pager.
                longTimingEvents?.stopTiming("android-FromConfigureToShowContacts")
                longTimingEvents?.stopTiming("android-FromSubscribeToShowContacts")
            }
            is ContactListContract.ViewModel.ConnectivityViewProgress -> {
                logger.debug("Contact list fragment for group ${viewModel.groupId}. Still loading: ${viewModel.isLoading}")
                // Toggles the connectivity view's initial-loading indicator.
                if (viewModel.isLoading) {
                    pagerBinding.connectivityView.startInitialLoading()
                } else {
                    pagerBinding.connectivityView.finishInitialLoading()
                }
            }
            // After this, the next Groups model rebuilds everything from scratch: pager adapter,
            // per-group adapters and mediator.
            ContactListContract.ViewModel.ClearFragmentCache -> {
                adapterByGroup.clear()
                binding!!.pager.adapter = null
                tabMediator?.detach()
                tabMediator = null
            }
        }
    }

    /**
     * Returns null until the Groups branch has registered an adapter for this group id.
     */
    private fun adapterFor(group: ContactListContract.Group) =
        adapterByGroup[group.contactGroup.groupId]

    /**
     * Maps a group title to its tab icon; unknown titles get no icon.
     */
    @DrawableRes
    private fun String.getTabIconRes(): Int? = when (this) {
        "Channels" -> R.drawable.ic_hashtag_bold
        "DMs" -> R.drawable.ic_message_bold
        "Threads" -> R.drawable.ic_threads
        "Reviews" -> R.drawable.ic_type_review
        "Issues" -> R.drawable.ic_type_issue
        "Home" -> R.drawable.ic_home
        else -> null
    }

    /**
     * Unknown titles fall back to the Home tab title.
     */
    @StringRes
    private fun String.getTabTitleRes(): Int = when (this) {
        "Channels" -> R.string.contact_list_tab_title_channels
        "DMs" -> R.string.contact_list_tab_title_dms
        "Threads" -> R.string.contact_list_tab_title_threads
        "Reviews" -> R.string.contact_list_tab_title_reviews
        "Issues" -> R.string.contact_list_tab_title_issues
        "Home" -> R.string.contact_list_tab_title_home
        else -> R.string.contact_list_tab_title_home
    }

    /**
     * Moves back to the first tab and scrolls the pager adapter's recyclerView to the top; does
     * nothing while the binding is null.
     */
    override fun reset() {
        if (binding == null) {
            return
        }
        if (binding!!.tabs.selectedTabPosition != 0) {
            binding!!.tabs.selectTab(binding!!.tabs.getTabAt(0), true)
        }
        (binding!!.pager.adapter as? ContactListViewPagerAdapter)?.recyclerView?.scrollToPosition(0)
    }

    /**
     * Only the binding is cleared; rootView stays cached for onCreateView to reuse.
     */
    override fun onStop() {
        super.onStop()
        binding = null
    }

    /**
     * The presenter receives this fragment as its view, a navigation factory and the context.
     */
    override fun createPresenter(): BasePresenter<ContactListContract.Action, ContactListContract.ViewModel> =
        ContactListPresenter(this, this::createNavigation, requireContext())

    /**
     * Supplies the logger used in renderViewModel.
     */
    companion object : KLogging()
}
