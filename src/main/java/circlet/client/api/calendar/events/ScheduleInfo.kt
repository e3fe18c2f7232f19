package circlet.client.api.calendar.events

/**
 * Where an event falls in a calendar view: the first and last day index in the view, and whether
 * the event starts before or ends after the view.
 */
data class ScheduleInfo(
    val startIndex: Int,
    val endIndex: Int,
    val startsEarlier: Boolean,
    val endsLater: Boolean
)
