/*
 * Ordered enum of meeting origins: created by a user, or coming from Google Calendar.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

public enum class MeetingOrigin : OrderedEnum {
    User,

    GoogleCalendar
}
