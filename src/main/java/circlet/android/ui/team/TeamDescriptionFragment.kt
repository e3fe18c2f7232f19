/*
 * Shows a team's name and markdown description, with a menu entry handled by
 * DocumentsMenuItemClickListener. The fragment builds a TeamDescriptionPresenter from the
 * navigation argument and renders its states. Description fills the text views and wires the menu
 * item, ConnectivityViewProgress toggles the progress view, and Error shows a short toast. The
 * options menu and the first Description can arrive in either order, so the last Description is
 * stored and whichever comes second attaches the listener.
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
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentsMenuItemClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentDescriptionTeamBinding
import libraries.klogging.KLogging

class TeamDescriptionFragment :
    BaseFragment<TeamDescriptionContract.Action, TeamDescriptionContract.ViewModel>(),
    TeamDescriptionContract.View {

    /**
     * Kept across view recreation; the non-null assertions below rely on onCreateView having set
     * it.
     */
    private var binding: FragmentDescriptionTeamBinding? = null
    private val navArgs by navArgs<TeamDescriptionFragmentArgs>()
    private var menuItem: MenuItem? = null
    /**
     * Latest Description, kept so that a menu created later can still get its click listener.
     */
    private var lastDescription: TeamDescriptionContract.ViewModel.Description? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and reused when the view is recreated.
        if (binding == null) {
            binding = FragmentDescriptionTeamBinding.inflate(inflater, container, false)
        }
        return binding?.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarDefaults(
            toolbar = binding!!.toolbar.toolbar,
            onClick = null
        )

        // The subtitle is fixed text, independent of the team.
        binding!!.toolbar.subtitleText.text = requireContext().getString(R.string.d_team_description)
    }

    override fun createPresenter(): BasePresenter<TeamDescriptionContract.Action, TeamDescriptionContract.ViewModel> {
        return TeamDescriptionPresenter(
            view = this,
            createNavigation = this::createNavigation,
            activity = requireActivity(),
            teamId = navArgs.teamId.replace("team/", "")
        )
    }

    override fun renderViewModel(viewModel: TeamDescriptionContract.ViewModel) {
        when (viewModel) {
            is TeamDescriptionContract.ViewModel.Description -> {
                logger.info { "info ${viewModel.teamName}" }

                binding!!.descriptionText.text = viewModel.teamName

                // The parser renders the Spanned description into the view rather than the text
                // being assigned directly.
                viewModel.parser.setMarkdownText(
                    textView = binding!!.teamDescView,
                    markdown = viewModel.description
                )

                // If the menu is created after this state arrives, onCreateOptionsMenu attaches the
                // listener from the stored description.
                lastDescription = viewModel
                menuItem?.setOnMenuItemClickListener(DocumentsMenuItemClickListener(this, viewModel, 1))
            }
            is TeamDescriptionContract.ViewModel.ConnectivityViewProgress -> {
                logger.info { "progress ${viewModel.isLoading}" }
                if (viewModel.isLoading) {
                    binding!!.connectivityView.showProgress()
                } else {
                    binding!!.connectivityView.hideProgress()
                }
            }
            is TeamDescriptionContract.ViewModel.Error -> {
                logger.info { "error ${viewModel.message}" }

                // Each Error state shows a new toast; nothing about the error is kept in the
                // fragment.
                Toast.makeText(requireActivity(), viewModel.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for the framework to call onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.documents, menu)
        // Null until the menu is inflated; renderViewModel sets a listener only when the item
        // exists.
        menuItem = menu.findItem(R.id.documents_in_browser)
        lastDescription?.let { menuItem?.setOnMenuItemClickListener(DocumentsMenuItemClickListener(this, it, 1)) }
    }

    companion object : KLogging()
}
