/*
 * Adapts mobile meeting data to CalendarEventInfo. Every field defaults to null or an empty list,
 * so callers set only what they have.
 */
package mobile.meetings

import circlet.calendar.CalendarEventInfo
import circlet.calendar.RecurringEventModification
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.meetings.EventConferenceData
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import runtime.routing.Location

private data class MobileCalendarEventInfo(
    override val description: String? = null,
    val preview: ((KotlinXDate, Function0<Unit>) -> Unit)? = null,
    val location: Location? = null,
    val editAction: ((Function0<Unit>) -> Unit)? = null,
    val updateAction: (suspend (KotlinXDateTime, KotlinXDateTime?, RecurringEventModification) -> Boolean)? = null,
    val profiles: List<Ref<TD_MemberProfile>> = emptyList(),
    override val teams: List<Ref<TD_Team>> = emptyList(),
    val externalUsers: List<String> = emptyList(),
    override val locations: List<Ref<TD_Location>> = emptyList(),
    val targetDate: KotlinXDate? = null,
    val conferenceData: EventConferenceData? = null
) : CalendarEventInfo {
    /**
     * External user names are exposed as the interface's tags.
     */
    override val tags: List<String>
        get() = externalUsers

    /**
     * The edit action doubles as the action runner, so a null editAction leaves no runner.
     */
    override val actionRunner: ((Function0<Unit>) -> Unit)?
        get() = editAction

    /**
     * Attendees come from profiles, while teams and locations override the interface directly.
     */
    override val attendees: List<Ref<TD_MemberProfile>>
        get() = profiles
}
