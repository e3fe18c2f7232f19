/*
 * Loads a member's calendars for the profile view. It asks the calendar service for the member's
 * calendar infos, reads each one through its ref property, and then drops those marked hidden.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.toCalendarService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimed

internal suspend fun XTrackableLifetimed.profileCalendars(client: KCircletClient, memberRef: Ref<TD_MemberProfile>): List<CalendarInfo> {
    val calendarService = client.apiService.toCalendarService()
    return calendarService.getCalendarInfo(memberRef.id)
        .map { read(it.refProperty()) }
        .mapNotNull { if (it.hidden) null else it }
}
