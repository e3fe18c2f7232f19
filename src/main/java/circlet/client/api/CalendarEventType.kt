/*
 * Describes a calendar event type as a kind name plus three boolean flags, and offers a shared set
 * of predefined instances in the companion. Because it is a data class, two instances are equal
 * only when the name and all three flags match.
 */
package circlet.client.api

data class CalendarEventType(
    val eventKindName: String,
    val forPerson: Boolean = false,
    val forTeam: Boolean = false,
    val forLocation: Boolean = false
) {

    /**
     * Fills eventKindName from the kind's name and fills the three flags, in order, from its
     * allDay, recurring and visible values.
     */
    constructor(kind: CalendarEventKind) : this(
        kind.name, kind.allDay, kind.recurring, kind.visible
    )

    companion object {
        val Absence = CalendarEventType(CalendarEventKind.Absence)
        val Birthday = CalendarEventType(CalendarEventKind.Birthday)
        val MembershipEvent = CalendarEventType(CalendarEventKind.MembershipEvent)
        val Meeting = CalendarEventType(CalendarEventKind.Meeting)
        val PublicHoliday = CalendarEventType(CalendarEventKind.PublicHoliday)
        val WorkingDays = CalendarEventType(CalendarEventKind.WorkingDays)

        val BlogEvent = CalendarEventType("BlogEvent", forPerson = true)
        val UnavailablePeriods = CalendarEventType("UnavailablePeriods", forPerson = true)
        val WorkingHours = CalendarEventType("WorkingHours", forPerson = true)
        val Issue = CalendarEventType("Issue")
        val ToDo = CalendarEventType("To-Do")
        val RemoteWork = CalendarEventType("RemoteWork", forPerson = true)
    }
}
