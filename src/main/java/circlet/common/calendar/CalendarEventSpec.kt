package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.UTC
import circlet.platform.api.fromZonedDateTime
import circlet.platform.api.now
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Full event description; recurrence, parent, original start and location are optional.
 */
data class CalendarEventSpec(
    val start: KotlinXDateTime,
    val end: KotlinXDateTime,
    val recurrenceRule: RecurrenceRule?,
    val allDay: Boolean,
    val timezone: ATimeZone,
    val parentId: String?,
    val originalStart: KotlinXDateTime?,
    val busyStatus: BusyStatus?,
    val location: String?
) {
    /**
     * Companion holding the latest supported instant and a factory for defaults.
     */
    companion object Parser {
        // 9999-01-01T00:00 in UTC
        private val maxDateTime: KotlinXDateTime =
            fromZonedDateTime(ZonedDateTime.of(9999, 1, 1, 0, 0, 0, 0, ZoneId.of(UTC.id)))

        /**
         * Defaults leave recurrence, parent, original start and location null and mark the time as
         * Free.
         */
        internal fun createDefault(
            start: KotlinXDateTime,
            end: KotlinXDateTimeImpl,
            allDay: Boolean,
            timezone: ATimeZone
        ): CalendarEventSpec =
            CalendarEventSpec(start, end, allDay, timezone, BusyStatus.Free)
    }

    /**
     * Short form leaves recurrence rule, parent id, original start and location null; busy status
     * is optional.
     */
    constructor(
        start: KotlinXDateTime,
        end: KotlinXDateTime,
        allDay: Boolean,
        timezone: ATimeZone,
        busyStatus: BusyStatus? = null
    ) : this(start, end, null, allDay, timezone, null, null, busyStatus, null) {
    }

    /**
     * Id of the next meeting in the chain: the meetings view models read it under this name, the
     * android MeetingInstanceViewModel as [location] (it resolves that value as a meeting id).
     */
    val nextMeetingId: String? get() = location

    /**
     * True while the rule's counter still finds an occurrence from now on, the check the android
     * MeetingInstanceViewModel makes for further occurrences.
     */
    val hasActiveCounters: Boolean get() = occurrenceDay(now(), true) != null

    /**
     * Omits originalStart and location from the text.
     */
    override fun toString(): String {
        return "CalendarEventSpec(start=" + start + ", end=" + end + ", recurrenceRule=" + recurrenceRule + ", allDay=" + allDay + ", timezone=" + timezone + ", parentId=" + parentId + ", busyStatus=" + busyStatus + ")"
    }

}
