/*
 * Shows one meeting's details and hands the user's participation changes to a presenter. The
 * presenter is built in createPresenter from the meeting id and time range in the navigation
 * arguments. It pushes MeetingContract.ViewModel variants into renderViewModel, and each variant
 * redraws only its own part of the screen. ScreenSettings stores the endpoint and meeting id in
 * navigation, and the location clicks and menu items later build their URLs from those two values.
 * The binding and both adapters are set up in onCreateView and onViewCreated, so rendering works
 * only between those calls and onDestroyView.
 */
package circlet.android.ui.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.show
import circlet.android.ui.common.navigation.createNavigation
import circlet.client.api.Navigator
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentMeetingBinding

class MeetingFragment : BaseFragment<MeetingContract.Action, MeetingContract.ViewModel>(), MeetingContract.View {

    /**
     * Both adapters are assigned in onViewCreated; a render arriving before that throws
     * UninitializedPropertyAccessException, for example at ScreenSettings setting imageLoader.
     */
    private lateinit var participantAdapter: ParticipantsAdapter
    private lateinit var locationsAdapter: LocationsAdapter

    private val navArgs by navArgs<MeetingFragmentArgs>()

    /**
     * label receives the endpoint and subtitle receives the meeting id on ScreenSettings; URLs
     * built before then use whatever values MeetingNavigationImpl starts with.
     */
    internal val navigation = MeetingNavigationImpl(this)

    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! outside that window
     * throws NullPointerException.
     */
    private var binding: FragmentMeetingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached to the container by the
        // fragment machinery.
        binding = FragmentMeetingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbar, null)

        binding!!.locations.setupRecyclerView()
        binding!!.participants.setupRecyclerView()

        // Routes a tapped row by its flag: a team id opens the team screen, any other id opens a
        // profile. A null nav controller skips the navigation silently.
        participantAdapter = ParticipantsAdapter { id, isTeam ->
            if (isTeam) {
                findNavController()?.navigateSafe(GotoanyDirections.team(id))
            } else {
                findNavController()?.navigateSafe(GotoanyDirections.profile(id, null))
            }
        }
        locationsAdapter = LocationsAdapter { id, name ->
            // Location pages are addressed as "<name>-<id>"
            val url = Navigator.team(location = "$name-$id").absoluteHref(navigation.label)
            requireContext().openUrl(url, false)
        }

        binding!!.locations.adapter = locationsAdapter
        binding!!.participants.adapter = participantAdapter

        // Each change in the selector becomes one UpdateParticipation action carrying the chosen
        // state and recurrence option.
        binding!!.statusSelector.changeStatusListener = { state, reccurance ->
            val action = MeetingContract.Action.UpdateParticipation(state, reccurance)
            dispatchAction(action)
        }
    }

    override fun createPresenter(): BasePresenter<MeetingContract.Action, MeetingContract.ViewModel> {
        return MeetingPresenter(
            view = this,
            createNavigation = this::createNavigation,
            activity = requireActivity(),
            meetingId = navArgs.meetingId,
            startTime = navArgs.start,
            endTime = navArgs.end)
    }

    override fun renderViewModel(viewModel: MeetingContract.ViewModel) {
        // A variant touches only its own views, so one render does not reset what earlier variants
        // drew.
        when (viewModel) {
            is MeetingContract.ViewModel.ScreenSettings -> {
                navigation.subtitle = navArgs.meetingId
                navigation.label = viewModel.endpoint
                participantAdapter.imageLoader = viewModel.imageLoader
            }
            is MeetingContract.ViewModel.ShowLoading -> {
                // Loading, content and error each set the same three views, so exactly one of
                // spinner, content and error view is showing at a time.
                binding!!.connectivityView.startInitialLoading()
                binding!!.connectivityView.visibility = View.VISIBLE
                binding!!.content.visibility = View.GONE
                binding!!.meetingErrorView.hide()
            }
            is MeetingContract.ViewModel.ShowContent -> {
                binding!!.connectivityView.finishInitialLoading()
                binding!!.connectivityView.visibility = View.GONE
                binding!!.content.visibility = View.VISIBLE
                binding!!.meetingErrorView.hide()
            }
            is MeetingContract.ViewModel.ShowError -> {
                binding!!.connectivityView.finishInitialLoading()
                binding!!.connectivityView.visibility = View.GONE
                binding!!.content.visibility = View.GONE
                binding!!.meetingErrorView.show()
            }
            is MeetingContract.ViewModel.Header -> {
                binding!!.meetingTitle.text = viewModel.title
                binding!!.organizer.text = viewModel.organizedBy
                binding!!.dates.text = viewModel.dates
                binding!!.occurrence.text = viewModel.occurrence
            }
            is MeetingContract.ViewModel.Locations -> {
                if (viewModel.visible) {
                    binding!!.locationsBlock.visibility = View.VISIBLE
                    // This cast works because onViewCreated installed a LocationsAdapter on this
                    // list.
                    val adapter = binding!!.locations.adapter as LocationsAdapter
                    val items = viewModel.locs.map { LocationsAdapter.Item(it.id, it.title) }
                    adapter.submitList(items)
                    // A single location is already fully shown, so the expand toggle is hidden;
                    // zero or several locations keep the button and its listener. The button is
                    // made visible again here, so a later render with several locations shows it.
                    if (items.size != 1) {
                        binding!!.showMoreLocations.visibility = View.VISIBLE
                        // The button text is the action that a tap would perform. When the list is
                        // expanded it shows closedTitle, and when collapsed it shows openedTitle,
                        // taken from this render's view model.
                        fun updateShowMoreButton() {
                            val newTitle = if (adapter.expanded) viewModel.closedTitle else viewModel.openedTitle
                            binding!!.showMoreLocations.text = newTitle
                        }
                        updateShowMoreButton()
                        val view = binding!!.showMoreLocations
                        // setOnClickListener replaces any earlier listener, so repeated renders
                        // never stack toggles. The adapter's expanded state carries over between
                        // renders.
                        view.setOnClickListener {
                            adapter.toggleExpanded()
                            updateShowMoreButton()
                        }
                    } else {
                        binding!!.showMoreLocations.visibility = View.GONE
                    }
                } else {
                    binding!!.locationsBlock.visibility = View.GONE
                }
            }
            is MeetingContract.ViewModel.JoinLink -> {
                if (viewModel.visible) {
                    binding!!.joinLinkBlock.visibility = View.VISIBLE
                    binding!!.joinLinkTitle.setText(viewModel.blockTitle)
                    binding!!.joinButton.text = viewModel.text
                    binding!!.joinButton.setOnClickListener {
                        // The link is read at tap time; a null link makes the button do nothing.
                        viewModel.link?.let { requireContext().openUrl(it, false) }
                    }
                } else {
                    binding!!.joinLinkBlock.visibility = View.GONE
                }
            }
            is MeetingContract.ViewModel.Participants -> {
                if (viewModel.visible) {
                    binding!!.participantsTitle.visibility = View.VISIBLE
                    binding!!.participants.visibility = View.VISIBLE
                    binding!!.participantsTitle.text = viewModel.title
                    val adapter = binding!!.participants.adapter as ParticipantsAdapter
                    // Title and list are shown or hidden together; an invisible block keeps its
                    // last submitted list.
                    adapter.submitList(viewModel.participants)
                } else {
                    binding!!.participantsTitle.visibility = View.GONE
                    binding!!.participants.visibility = View.GONE
                }
            }
            is MeetingContract.ViewModel.ParticipationStatus ->
                binding!!.statusSelector.setStatus(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and neither menu item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps a second inflation from adding duplicate items to a menu that
        // already holds entries.
        menu.clear()
        inflater.inflate(R.menu.menu_meeting, menu)

        menu.setMenuItemClickListener(R.id.openInBrowser) {
            // The URL is formed from label and subtitle. For example, label "L" and subtitle "7"
            // give "L/meetings/7", the same string the share item sends.
            val url = "${navigation.label}/meetings/${navigation.subtitle}"
            requireContext().openUrl(url, false)
        }

        menu.setMenuItemClickListener(R.id.share) {
            val url = "${navigation.label}/meetings/${navigation.subtitle}"
            shareText(requireContext(), url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any render arriving
        // afterwards fails at binding!!.
        binding = null
    }
}
