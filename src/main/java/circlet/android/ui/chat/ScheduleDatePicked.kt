package circlet.android.ui.chat

import circlet.android.ui.issue.IssueViewUtils

import kotlinx.datetime.LocalDate

/**
 * Second step of scheduling: after a date is picked, opens the time picker carrying that date
 * forward.
 */
class ScheduleDatePicked(private val fragment: ChatFragment) : Function1<LocalDate, Unit> {
    override fun invoke(date: LocalDate) {
        IssueViewUtils.showTimePicker(
            fragment.requireContext(),
            null,
            ScheduleTimeChosen(date, fragment)
        )
    }
}
