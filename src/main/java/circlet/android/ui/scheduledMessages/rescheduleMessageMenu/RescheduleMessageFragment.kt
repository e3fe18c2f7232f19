/*
 * Shows a bottom sheet where the send time of a scheduled message is changed. onViewCreated builds
 * a header and inflates the custom layout, keeping its binding. renderViewModel then fills that
 * layout from each ScheduledTimeParams and wires the time, date and save controls to dispatch
 * actions to RescheduleMessagePresenter. The caller sets selectedDateTime and onDateTimeSelected
 * on the instance. The first seeds both the header and the presenter, and the second receives the
 * result when the presenter emits DismissMenuWithResult.
 */
package circlet.android.ui.scheduledMessages.rescheduleMessageMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.scheduledMessages.warnDelayMillis
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.currentTimeZone
import circlet.platform.api.millis
import circlet.platform.api.kotlinXDateTimeOf
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentRescheduleMessageBinding
import kotlinx.datetime.atTime
import runtime.date.DateFormat

class RescheduleMessageFragment : BaseBottomSheetDialogFragment<RescheduleMessageContract.Action, RescheduleMessageContract.ViewModel>(),
    RescheduleMessageContract.View {

    companion object

    /**
     * Set by the caller; the value read in onViewCreated and createPresenter is what the sheet
     * shows and edits, and null leaves the sheet without content.
     */
    var selectedDateTime: KotlinXDateTime? = null
    /**
     * Called only on DismissMenuWithResult, just before the sheet closes; a plain DismissMenu does
     * not call it.
     */
    var onDateTimeSelected: ((KotlinXDateTime) -> Unit)? = null

    private var binding: FragmentRescheduleMessageBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no starting date-time no layout is inflated, binding stays null, and
        // ScheduledTimeParams renders nothing.
        selectedDateTime?.let {
            val menuItems = mutableListOf<MenuItem>()
            menuItems += MenuItem.Header(
                title = getString(R.string.reschedule_message_title),
                subtitle = DateFormat.DAY_MONTH_YEAR_HOURS_MINUTES.jodaTimeFormatter.print(it.millis)
            )
            menuItems += MenuItem.DividerWithoutSpaces(false)
            val viewBinding = FragmentRescheduleMessageBinding.inflate(
                LayoutInflater.from(requireContext())
            )
            // Kept so renderViewModel can update the same views on every later
            // ScheduledTimeParams.
            binding = viewBinding
            menuItems += MenuItem.Custom(
                view = viewBinding.root,
                id = "rescheduleMessage"
            )
            showItems(
                menuItems,
                BottomSheetView.Mode.WRAP_CONTENT
            )
        }
    }

    override fun renderViewModel(viewModel: RescheduleMessageContract.ViewModel) {
        when (val vm = viewModel) {
            is RescheduleMessageContract.ViewModel.ScheduledTimeParams -> {
                // Listeners are set again on every render, so each picker starts from the latest
                // vm rather than the first one.
                binding?.let {
                    it.time.text = vm.timeFormatted
                    it.date.text = vm.dateFormatted
                    it.editTime.setSingleClickListener {
                        IssueViewUtils.showTimePicker(requireContext(), vm.timeFormatted) { hours, minutes ->
                            // Keeps the selected day, replaces the time of day
                            val newLocalDateTime = vm.dateTime.localDateTime.date.atTime(hours, minutes)
                            // The picked wall-clock time is read in the device's current zone, so
                            // a selection of 14:30 changed to 9:05 becomes 09:05 local time on the
                            // same day.
                            val newDateTime = kotlinXDateTimeOf(newLocalDateTime, currentTimeZone())
                            dispatchAction(RescheduleMessageContract.Action.UpdateDateTime(newDateTime))
                        }
                    }
                    it.editDate.setSingleClickListener {
                        // The date picker allows days from now up to now plus warnDelayMillis,
                        // both measured at the moment of the click.
                        val currentTime = System.currentTimeMillis()
                        IssueViewUtils.showDatePicker(
                            context = requireContext(),
                            date = vm.dateFormatted,
                            minDate = currentTime,
                            maxDate = currentTime + warnDelayMillis
                        ) {
                            // Keeps the selected time of day, replaces the day
                            val newLocalDateTime = it.atTime(
                                vm.dateTime.localDateTime.hour,
                                vm.dateTime.localDateTime.minute
                            )
                            val newDateTime = kotlinXDateTimeOf(newLocalDateTime, currentTimeZone())
                            dispatchAction(RescheduleMessageContract.Action.UpdateDateTime(newDateTime))
                        }
                    }
                    // Save sends no value; the presenter uses the date-time it already holds.
                    it.save.setSingleClickListener {
                        dispatchAction(RescheduleMessageContract.Action.SaveCurrentSelection)
                    }
                }
            }
            RescheduleMessageContract.ViewModel.DismissMenu -> {
                dismissSheet()
            }
            is RescheduleMessageContract.ViewModel.DismissMenuWithResult -> {
                // The callback runs before dismissSheet, so the caller gets the result while the
                // sheet is still attached.
                onDateTimeSelected?.invoke(vm.dateTime)
                dismissSheet()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns an empty container; the visible content comes from the menu items passed to
        // showItems in onViewCreated.
        return FrameLayout(requireContext())
    }

    override fun createPresenter(): BasePresenter<RescheduleMessageContract.Action, RescheduleMessageContract.ViewModel> {
        // The presenter gets a copy of selectedDateTime as it is now; assignments made to the
        // field later do not reach it.
        return RescheduleMessagePresenter(
            this,
            selectedDateTime,
            this::createNavigation
        )
    }
}
