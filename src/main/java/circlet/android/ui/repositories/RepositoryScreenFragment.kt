/*
 * Shows one repository as a clickable toolbar above three tabs, with an options menu tied to the
 * repository URL. onViewCreated styles the toolbar and builds a RepositoryPageAdapter from the
 * navigation arguments, then attaches it to the ViewPager and tab layout. Creating the options
 * menu stores it and dispatches UpdateMenu. When a Menu view model arrives, renderViewModel binds
 * the share and open-in-browser items to its URL, but only if a menu already exists. The view
 * binding is held only between onCreateView and onDestroyView.
 */
package circlet.android.ui.repositories

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.utils.setPagingEnabled
import circlet.android.runtime.utils.shareText
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.repositories.branchList.BranchListContract
import circlet.android.ui.repositories.branchList.BranchListFragment
import circlet.android.ui.repositories.commitList.CommitListContract
import circlet.android.ui.repositories.commitList.CommitListFragment
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import circlet.client.api.BranchInfo
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentRepositoryScreenBinding

class RepositoryScreenFragment :
    BaseFragment<RepositoryScreenContract.Action, RepositoryScreenContract.ViewModel>(),
    RepositoryScreenContract.View {

    private val navArgs: RepositoryScreenFragmentArgs by navArgs()

    /**
     * Set in onCreateView and cleared in onDestroyView. The !! uses in onViewCreated depend on
     * that window.
     */
    private var binding: FragmentRepositoryScreenBinding? = null

    /**
     * Kept from onCreateOptionsMenu so that a later Menu view model can attach click handlers. It
     * stays null until the menu is first created.
     */
    private var optionsMenu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRepositoryScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbarWithDescription.toolbarWithDescription, null)
        // Tapping the toolbar opens repository selection in a mode that returns the chosen
        // repository and reopens this screen. If no nav controller is found, the tap does nothing.
        binding!!.toolbarWithDescription.toolbarWithDescription.setSingleClickListener {
            val controller = findNavController() ?: return@setSingleClickListener
            controller.navigateSafe(
                GotoanyDirections.repositorySelection(
                    navArgs.projectKey,
                    RepositorySelectionContract.RepositorySelectionMode.RETURN_RESULT_AND_REOPEN_REPOSITORY_SCREEN,
                )
            )
        }
        binding!!.toolbarWithDescription.toolbarPicture.visibility = View.GONE
        binding!!.toolbarWithDescription.descriptionText.text = requireContext().getString(R.string.repositories_title)
        binding!!.toolbarWithDescription.chevron.visibility = View.VISIBLE
        binding!!.toolbarWithDescription.titleText.text = navArgs.repositoryName
        val titleText = binding!!.toolbarWithDescription.titleText
        // The drop-down arrow is tinted with the accent colour and wrapped in a centred square
        // layer of the mini icon size. It is then set as the start drawable of the title.
        val iconSize = titleText.resources.getDimensionPixelSize(R.dimen.menu_item_title_icon_mini_size)
        titleText.compoundDrawablePadding = titleText.resources.getDimensionPixelSize(R.dimen.ws4)
        val arrowDrawable = ContextCompat.getDrawable(titleText.context, R.drawable.ic_arrow_drop_down)!!
        arrowDrawable.setTint(requireContext().getColor(R.color.casual_circlet_accent))
        titleText.setCompoundDrawablesWithIntrinsicBounds(
            arrowDrawable.let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) },
            null,
            null,
            null,
        )

        val pageAdapter = RepositoryPageAdapter(
            context = requireContext(),
            projectKey = navArgs.projectKey,
            repositoryName = navArgs.repositoryName,
            info = if (
                navArgs.selectedBranchHead != null
                && navArgs.selectedBranchRef != null
            ) BranchInfo(
                head = navArgs.selectedBranchHead!!,
                ref = navArgs.selectedBranchRef!!,
            ) else null,
            manager = childFragmentManager,
        )
        binding!!.viewPager.adapter = pageAdapter
        // Passing false turns off automatic tab refresh on adapter changes; the adapter's three
        // pages never change.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager, false)
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                binding?.viewPager?.setPagingEnabled(false)
                // The commits and branches tabs load again when shown: a cherry-pick or a branch deleted on another tab changes them.
                when (val page = pageAdapter.getItem(position)) {
                    is CommitListFragment -> page.dispatchAction(CommitListContract.Action.Reload)
                    is BranchListFragment -> page.dispatchAction(BranchListContract.Action.Reload)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
        (0 until pageAdapter.count).forEach {
            binding!!.tabLayout.getTabAt(it)?.icon = ContextCompat.getDrawable(
                pageAdapter.context,
                when (it) {
                    0 -> R.drawable.repository_code_tab_item
                    1 -> R.drawable.repository_history_tab_item
                    2 -> R.drawable.repository_branch_tab_item
                    else -> throw IllegalStateException("wrong tab position $it")
                },
            )!!
        }
    }

    /**
     * The presenter gets the same project key and repository name as the tabs, plus a navigation
     * factory bound to this fragment.
     */
    override fun createPresenter(): BasePresenter<RepositoryScreenContract.Action, RepositoryScreenContract.ViewModel> =
        RepositoryScreenPresenter(
            view = this,
            projectKey = navArgs.projectKey,
            repositoryName = navArgs.repositoryName,
            navigation = this::createNavigation,
        )

    override fun renderViewModel(viewModel: RepositoryScreenContract.ViewModel) {
        when (viewModel) {
            is RepositoryScreenContract.ViewModel.Menu -> {
                // If the options menu has not been created yet, this Menu model has no effect.
                // UpdateMenu is dispatched again each time the menu is created.
                optionsMenu?.run {
                    setMenuItemClickListener(R.id.share) { shareText(requireContext(), viewModel.url) }
                    // The URL opens outside the app, not in in-app Chrome tabs.
                    setMenuItemClickListener(R.id.open_in_browser) { requireContext().openUrl(viewModel.url, useInAppChromeTabs = false) }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu, so the repository menu is inflated
        // over an empty menu each time.
        menu.clear()
        inflater.inflate(R.menu.menu_repository_screen, menu)
        optionsMenu = menu
        dispatchAction(RepositoryScreenContract.Action.UpdateMenu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old views be collected while the fragment instance
        // lives on.
        binding = null
    }
}
