/*
 * Shows a dashboard with a horizontal day picker, the meetings and absences for the chosen day,
 * the user's availability status and a loading indicator. Taps and day selections become
 * DashboardContract actions sent through dispatchAction. The presenter from createPresenter
 * answers with view models that renderViewModel draws. The chosen day lives in selectedDate: it is
 * restored from saved state, updated by the day picker, re-sent on each resume and handed to the
 * presenter when it is created. The view binding and both adapters are created once and kept until
 * onDestroy, so later onCreateView and onViewCreated calls reuse them.
 */
package circlet.android.ui.dashboard

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.recycler.createRecyclerDividerDecoration
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.databinding.FragmentDashboardBinding
import org.joda.time.LocalDate

/**
 * Also implements ResettableScreen, so reset can bring the screen back to its top and the day
 * picker back to today.
 */
class DashboardFragment : BaseFragment<DashboardContract.Action, DashboardContract.ViewModel>(), DashboardContract.View, ResettableScreen {

    /**
     * Bundle key under which onSaveInstanceState stores selectedDate and onViewCreated reads it
     * back.
     */
    private val stateKey = "calendar_state"

    /**
     * Stays non-null from the first onCreateView until onDestroy, not just for one view lifetime;
     * callbacks that may run later read it again and stop when it is null.
     */
    internal var binding: FragmentDashboardBinding? = null

    private var calendarAdapter: CalendarAdapter? = null
    private var absencesAdapter: AbsencesAdapter? = null
    /**
     * Last day chosen in the horizontal calendar or restored from saved state; while null,
     * onResume sends no date and the presenter is created with null.
     */
    private var selectedDate: LocalDate? = null

    /**
     * Inflates only when no binding is kept yet, so a second call returns the same root view with
     * its adapters and listeners already attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentDashboardBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    /**
     * Sets a different status bar color when the screen leaves the foreground; onResume sets the
     * dashboard's own color again.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), 2131034872)
    }

    override fun onResume() {
        // Re-sends the kept date on each resume so the presenter loads the widgets for that day
        // again when the user comes back to this screen.
        val date = selectedDate
        if (date != null) {
            dispatchAction(DashboardContract.Action.ChangeDisplayedDate(date))
        }

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), 2131034905)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // Turns off the appearing animation and parent-hierarchy animation of the status
            // block's layout transition, so views shown during rendering appear at once and outer
            // layouts are not animated with them.
            viewUserStatus.root.layoutTransition?.run {
                setAnimateParentHierarchy(false)
                disableTransitionType(LayoutTransition.APPEARING)
            }
        }

        // One decoration object is shared by both lists, and it is added only when the matching
        // adapter is first created, so a reused view never gets a second divider.
        val dividerDecoration = createRecyclerDividerDecoration(requireContext())
        if (calendarAdapter == null) {
            // Meeting taps go to the presenter with their time range instead of navigating from
            // here.
            calendarAdapter = CalendarAdapter { meetingId, from, to ->
                dispatchAction(DashboardContract.Action.NavigateToMeeting(meetingId, from, to))
            }
            with(binding!!) {
                calendar.adapter = calendarAdapter
                calendar.addItemDecoration(dividerDecoration)
                calendar.setupRecyclerView()
            }
        }
        if (absencesAdapter == null) {
            // Absence taps navigate directly with no presenter action; navigateSafe is called only
            // when a nav controller is found.
            absencesAdapter = AbsencesAdapter {
                findNavController()?.navigateSafe(GotoanyDirections.alterAbsence(it))
            }

            with(binding!!) {
                absences.adapter = absencesAdapter
                absences.addItemDecoration(dividerDecoration)
                absences.setupRecyclerView()
            }
        }

        binding!!.avatarImage.setOnClickListener(DashboardNavClickListener(this, 1))
        // Tapping the date text moves the widgets back to today by sending a fresh LocalDate.
        binding!!.dateText.setOnClickListener {
            dispatchAction(DashboardContract.Action.ChangeDisplayedDate(LocalDate()))
        }
        binding!!.addAbsenceHeaderButton.setOnClickListener(DashboardNavClickListener(this, 0))

        // Keep the current date when there is no saved value
        savedInstanceState?.getSerializable(stateKey)?.let { selectedDate = it as LocalDate }
        // Each day picked in the horizontal calendar becomes selectedDate and is sent to the
        // presenter; an emission without a localDate is ignored and leaves selectedDate unchanged.
        binding!!.horizontalScrollCalendar.liveDataSelectedDay.observe(viewLifecycleOwner) {
            selectedDate = it?.localDate ?: return@observe
            dispatchAction(DashboardContract.Action.ChangeDisplayedDate(selectedDate!!))
        }
    }

    override fun renderViewModel(model: DashboardContract.ViewModel) {
        // Renders nothing once onDestroy has cleared the binding.
        val binding = binding ?: return
        when (model) {
            is DashboardContract.ViewModel.WidgetsData -> {
                val meetings = model.meetings
                val isNotEmptyMeetings = meetings.isNotEmpty()
                // An empty meeting list makes the list invisible rather than gone, so it keeps its
                // space in the layout; the absence views below use isVisible and collapse fully
                // instead.
                if (isNotEmptyMeetings) {
                    binding.calendar.show()
                } else {
                    binding.calendar.isInvisible = true
                }
                // The callback runs after the new list is applied and scrolls to the first item,
                // so a new day starts at its top. It reads the field this.binding, not the local
                // copy, so it does nothing if the fragment was destroyed in between.
                calendarAdapter?.submitList(meetings) {
                    if (isNotEmptyMeetings) {
                        this.binding?.calendar?.scrollToPosition(0)
                    }
                }

                val absences = model.absences
                val isNotEmptyAbsences = absences.isNotEmpty()
                absencesAdapter?.submitList(absences) {
                    if (isNotEmptyAbsences) {
                        this.binding?.absences?.scrollToPosition(0)
                    }
                }
                binding.absenceHeader.isVisible = isNotEmptyAbsences
                binding.absences.isVisible = isNotEmptyAbsences
                binding.addAbsenceHeaderButton.isVisible = model.canAddAbsence
            }

            is DashboardContract.ViewModel.ConnectivityViewProgress -> {
                if (model.isLoading) {
                    binding.connectivityView.startInitialLoading()
                } else if (!model.isLoading) {
                    binding.connectivityView.finishInitialLoading()
                }
            }

            is DashboardContract.ViewModel.CalendarRange -> {
                // The day picker is made visible when a range arrives and is limited to minDate
                // through maxDate.
                binding.horizontalScrollCalendar.isVisible = true
                binding.horizontalScrollCalendar.setRange(model.minDate, model.maxDate)
            }

            is DashboardContract.ViewModel.UserStatus -> {
                (if (model.isAvailable) {
                    // The button for the current status gets the selected background and an empty
                    // click listener. That listener replaces any one set by an earlier render, so
                    // tapping it again does nothing. The other button gets a
                    // UserStatusClickListener built from the model. The if expression yields that
                    // other button, which then gets the shared text color: with isAvailable true,
                    // unavailableButton is returned and recolored.
                    binding.viewUserStatus.availableButton.setBackgroundResource(2131166649)
                    binding.viewUserStatus.availableButton.setOnClickListener { }
                    binding.viewUserStatus.availableButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131034833
                        )
                    )

                    binding.viewUserStatus.unavailableButton.setBackgroundResource(2131166648)
                    binding.viewUserStatus.unavailableButton.setOnClickListener(UserStatusClickListener(model, 0))
                    binding.viewUserStatus.unavailableButton
                } else {
                    binding.viewUserStatus.unavailableButton.setBackgroundResource(2131166650)
                    binding.viewUserStatus.unavailableButton.setOnClickListener { }
                    binding.viewUserStatus.unavailableButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131034899
                        )
                    )

                    binding.viewUserStatus.availableButton.setBackgroundResource(2131166648)
                    binding.viewUserStatus.availableButton.setOnClickListener(UserStatusClickListener(model, 1))
                    binding.viewUserStatus.availableButton
                }).setTextColor(ContextCompat.getColor(requireContext(), 2131034877))

                binding.viewUserStatus.statusHint.text = model.statusHint
                // Custom statuses show the editable layout and the time-limit row; any other
                // UserStatus shows the system event layout and hides the time-limit row.
                when (model) {
                    is DashboardContract.ViewModel.UserStatus.Custom -> {
                        binding.viewUserStatus.customEventLayout.show()
                        binding.viewUserStatus.systemEventLayout.hide()
                        binding.viewUserStatus.viewAnimator.visibility = View.VISIBLE
                        binding.viewUserStatus.timeConstraintLayout.visibility = View.VISIBLE
                        binding.viewUserStatus.timeConstraintDivider.divider.visibility = View.VISIBLE

                        binding.viewUserStatus.customEventTitle.text =
                            model.eventTitle ?: getString(2131952916)

                        // With no title, a fallback string is shown and the text gets a different
                        // color from a real title, so the text and its color come from the same
                        // null check.
                        val color = if (model.eventTitle == null) {
                            2131034825
                        } else {
                            2131034877
                        }
                        binding.viewUserStatus.customEventTitle.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                color
                            )
                        )
                        binding.viewUserStatus.customEventTitle.setCompoundDrawablesWithIntrinsicBounds(
                            model.eventIcon,
                            null,
                            null,
                            null
                        )

                        // Opens the sheet that renames the custom status.
                        binding.viewUserStatus.customEventLayout.setOnClickListener(
                            DashboardStatusClickListener(this, model, DashboardStatusClickListener.TYPE_CHANGE_STATUS)
                        )

                        val customModel = model
                        // Shows the first element of the selected time-limit pair in the
                        // time-limit row.
                        binding.viewUserStatus.customName.text = customModel.timeConstraintSelected.first

                        // Opens the picker of the time the custom status is cleared at.
                        binding.viewUserStatus.timeConstraintLayout.setOnClickListener(
                            DashboardStatusClickListener(this, model, 1)
                        )
                    }

                    else -> {
                        binding.viewUserStatus.systemEventLayout.show()
                        binding.viewUserStatus.customEventLayout.hide()
                        // The animator row collapses when there is no event title, and the icon is
                        // hidden separately when null, so a title can show without an icon.
                        binding.viewUserStatus.viewAnimator.visibility =
                            if (model.eventTitle == null) View.GONE else View.VISIBLE

                        binding.viewUserStatus.eventIcon.run {
                            setImageDrawable(model.eventIcon)
                            isVisible = model.eventIcon != null
                        }

                        binding.viewUserStatus.eventTitle.text = model.eventTitle
                        binding.viewUserStatus.timeConstraintLayout.visibility = View.GONE
                        binding.viewUserStatus.timeConstraintDivider.divider.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Scrolls the page back to the top and the day picker to today; it does not itself send a date
     * action.
     */
    override fun reset() {
        val binding = binding ?: return
        binding.scrollView.scrollTo(0, 0)
        binding.horizontalScrollCalendar.scrollToToday()

    }

    override fun onDestroy() {
        // Cleared here rather than when the view is destroyed, which is why the binding outlives
        // view recreation; renderViewModel and reset check for null afterwards.
        binding = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null selectedDate is stored as null, and onViewCreated then skips restoring it.
        outState.putSerializable(stateKey, selectedDate)
    }

    override fun createPresenter(): BasePresenter<DashboardContract.Action, DashboardContract.ViewModel> {
        // The presenter starts from whatever selectedDate holds at this call, possibly null; host
        // is passed as a function reference rather than a built navigation object.
        return DashboardPresenter(
            view = this,
            host = this::createNavigation,
            activity = requireActivity(),
            displayedDate = selectedDate
        )
    }

    companion object {
        /** Read by a shared click listener (see FragmentClickListener); always 0. */
        @JvmField
        val RESERVED_ZERO = 0
    }
}
