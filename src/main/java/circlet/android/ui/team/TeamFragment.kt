/*
 * Shows one team's name, markdown description and paged member list, and sends user input to a
 * presenter as TeamContract actions. createPresenter builds the presenter with the team id from
 * the navigation arguments. The presenter pushes states back through renderViewModel, which
 * handles Info, progress, error, member and finish states. The search box sends filter text from
 * onResume, and scrolling near the list end sends LoadMore. Info and the options menu can arrive
 * in either order, so both paths attach the documents listener.
 */
package circlet.android.ui.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.MenuItemClickListener
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.documents.DocumentsMenuItemClickListener
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentTeamBinding
import libraries.klogging.KLogging

class TeamFragment : BaseFragment<TeamContract.Action, TeamContract.ViewModel>(), TeamContract.View {
    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so later calls
     * return the same root. The other methods use !! and so need onCreateView to have run first.
     */
    private var binding: FragmentTeamBinding? = null
    private val navArgs: TeamFragmentArgs by navArgs()
    /**
     * Created on the first Members state, when the RecyclerView still has no adapter, and reused
     * for each later list.
     */
    private var membersAdapter: ContactListAdapter? = null
    /**
     * The documents item, which stays null until onCreateOptionsMenu runs. An Info state that
     * arrives earlier is kept in lastInfo instead.
     */
    private var menuItem: MenuItem? = null
    private var lastInfo: TeamContract.ViewModel.Info? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentTeamBinding.bind(
                inflater.inflate(
                    R.layout.fragment_team,
                    container,
                    false
                )
            )
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // A null query is sent as an empty string, so the presenter always gets a non-null filter.
        binding!!.searchComponent.setAndInvokeQueryListener {
            dispatchAction(TeamContract.Action.ChangeFilterText(it?.toString() ?: ""))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbar.toolbar, null)
        binding!!.toolbar.subtitleText.text = requireContext().getString(R.string.team)
        binding!!.membersRecyclerView.setupRecyclerView()
    }

    override fun createPresenter(): BasePresenter<TeamContract.Action, TeamContract.ViewModel> {
        return TeamPresenter(
            this,
            this::createNavigation,
            requireActivity(),
            navArgs.teamId.replace("team/", "")
        )
    }

    override fun renderViewModel(viewModel: TeamContract.ViewModel) {
        when (viewModel) {
            is TeamContract.ViewModel.Info -> {
                logger.debug { "info ${viewModel.name}" }
                binding!!.run {
                    teamName.text = viewModel.name
                    viewModel.parser.setMarkdownText(teamDescription, viewModel.description)
                    // The title and its container both hide when the description is empty or only
                    // whitespace.
                    teamDescriptionTitle.isVisible = viewModel.description.isNotBlank()
                    teamDescriptionView.isVisible = viewModel.description.isNotBlank()
                    teamDescriptionView.updateGradient(null, null)
                    teamDescription.setSingleClickListener {
                        // Passes the raw navArgs.teamId, prefix included, unlike the stripped id
                        // given to the presenter.
                        requireActivity().findNavControllerForActivity()?.navigateSafe(
                            GotoanyDirections.teamDescription(navArgs.teamId)
                        )
                    }
                }
                // If the menu is created after this Info arrives, onCreateOptionsMenu attaches the
                // listener from the stored Info.
                lastInfo = viewModel
                // Does nothing when the menu has not been created yet; onCreateOptionsMenu then
                // uses lastInfo.
                menuItem?.setOnMenuItemClickListener(
                    DocumentsMenuItemClickListener(this, viewModel, 2)
                )
            }
            is TeamContract.ViewModel.ConnectivityViewProgress -> {
                logger.debug { "progress ${viewModel.isLoading}" }
                if (viewModel.isLoading) {
                    binding!!.connectivityView.showProgress()
                } else {
                    binding!!.connectivityView.hideProgress()
                }
            }
            is TeamContract.ViewModel.Error -> {
                logger.debug { "error ${viewModel.message}" }
                Toast.makeText(requireActivity(), viewModel.message, Toast.LENGTH_SHORT)
                    .show()
            }
            is TeamContract.ViewModel.Members -> {
                binding!!.run {
                    resultsContainer.isVisible = true
                    // The search box hides only when the list is empty and the filter is blank.
                    // With items empty and filter "x" it stays visible, so the user can still
                    // change the query.
                    searchComponent.isVisible = !(viewModel.items.isEmpty() && viewModel.filter.isBlank())
                    // The adapter, the pagination listener and the click-to-profile handler are
                    // set up once, because adding the scroll listener again would dispatch
                    // LoadMore more than once.
                    if (membersRecyclerView.adapter == null) {
                        membersAdapter = ContactListAdapter(
                            group = null,
                            imageLoader = viewModel.settings.imageLoader,
                            backgroundResId = R.drawable.default_square_background,
                            onItemClick = { id, _, _ ->
                                this@TeamFragment.findNavController()?.navigateSafe(
                                    GotoanyDirections.profile(id, null)
                                )
                            }
                        )
                        membersRecyclerView.adapter = membersAdapter
                        membersRecyclerView.setupRecyclerView()
                        // This cast throws if the list's layout manager is not a
                        // LinearLayoutManager.
                        val manager = membersRecyclerView.layoutManager as LinearLayoutManager
                        membersRecyclerView.addOnScrollListener(PaginationScrollListener(manager, 15) {
                            dispatchAction(TeamContract.Action.LoadMore)
                        })
                    }
                    membersAdapter?.submitList(viewModel.items)
                    // With a null teamSize, the label has no count.
                    membersCount.text = viewModel.teamSize?.let { teamSize ->
                        getString(R.string.teams_members_count, teamSize)
                    } ?: getString(R.string.teams_members)
                    // The hint and the list are always shown in turn, never together.
                    emptyStateHint.isVisible = viewModel.items.isEmpty()
                    membersRecyclerView.isVisible = viewModel.items.isNotEmpty()
                }
            }
            TeamContract.ViewModel.Finish -> {
                // Finish closes the screen through the activity's back handling.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not called and no menu listeners are attached.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_project_team, menu)
        menuItem = menu.findItem(R.id.action_documents)
        // Covers an Info state that was rendered before the menu existed.
        lastInfo?.let { menuItem?.setOnMenuItemClickListener(DocumentsMenuItemClickListener(this, it, 2)) }
        menu.findItem(R.id.action_notifications_settings)
            .setOnMenuItemClickListener(MenuItemClickListener(this, 3))
    }

    companion object : KLogging()
}
