/*
 * Describes read-only event details: referenced teams, attendees and locations, plus free-text
 * tags and description.
 */
package circlet.calendar

import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref

interface CalendarEventInfo {
    val teams: List<Ref<TD_Team>>
    val tags: List<String>
    val attendees: List<Ref<TD_MemberProfile>>
    val locations: List<Ref<TD_Location>>
    /**
     * An optional function that is handed a no-argument callback; it is null when there is no
     * runner.
     */
    val actionRunner: ((() -> Unit) -> Unit)?

    val description: String?
}
