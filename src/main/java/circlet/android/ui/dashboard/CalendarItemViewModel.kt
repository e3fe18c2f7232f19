/*
 * Holds one dashboard calendar row: its display texts, a live room-name property, started and
 * ended flags, and the meeting instance behind it.
 */
package circlet.android.ui.dashboard

import circlet.android.runtime.AndroidUiProperty
import circlet.meetings.vm.MeetingInstance

data class CalendarItemViewModel(
    val id: String,
    val occurence: CharSequence?,
    val time: CharSequence,
    val title: CharSequence,
    val location: AndroidUiProperty<CharSequence>,
    val hasEnded: Boolean,
    val hasStarted: Boolean,
    val mi: MeetingInstance
)
