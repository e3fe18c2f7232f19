/*
 * Groups a titled list of link URLs with a priority and an optional conference kind.
 */
package circlet.calendar

import circlet.common.meetings.EventConferenceKind

data class CalendarEventLink(
    val title: String,
    val urls: List<CalendarEventLinkData>,
    val priority: Int,
    val conferenceKind: EventConferenceKind?
) {
    /**
     * Fixes priority to 1 and conference kind to NONE, so CalendarEventLink("Docs", list) gets
     * priority 1.
     */
    constructor(title: String, urls: ArrayList<CalendarEventLinkData>) :
            this(title, urls, 1, EventConferenceKind.NONE)
}
