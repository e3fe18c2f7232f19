package circlet.android.ui.chat

import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.scheduledMessages.warnDelayMillis

class ScheduleDateClick(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        // The picker's range runs from now to now plus warnDelayMillis, both read from a single
        // clock sample.
        val currentTime = System.currentTimeMillis()
        IssueViewUtils.showDatePicker(
            fragment.requireContext(),
            null,
            currentTime,
            currentTime + warnDelayMillis,
            ScheduleDatePicked(fragment)
        )
    }
}
