/*
 * Pins the default time zone to UTC around each test, builds calendar specs and DTO_Meetings from
 * day and hour pairs, and checks formatTimeRange and explodeAndSortMeetings. The formatter writes
 * a midnight end as 24:00 and marks later end days with a count; the agenda files each meeting
 * under the days it touches, in start order.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingOrigin
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.DTO_Meeting
import circlet.platform.api.UTC
import circlet.platform.api.dateOf
import circlet.platform.api.fromZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimeZone

/** Meeting time rules: how a meeting's hours read, and on which days of the agenda a meeting stands. */
class MeetingTimeRulesTest {
    private val zone = TimeZone.getDefault()

    @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() = TimeZone.setDefault(zone)

    /**
     * The day picks a day of one fixed month, and every instant is in UTC.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0) = fromZonedDateTime(ZonedDateTime.of(2026, 1, day, hour, minute, 0, 0, ZoneId.of("UTC")))

    private fun spec(from: Pair<Int, Int>, to: Pair<Int, Int>, allDay: Boolean = false) =
        CalendarEventSpec(at(from.first, from.second), at(to.first, to.second), allDay, UTC)

    private fun meeting(id: String, spec: CalendarEventSpec) = DTO_Meeting(
        id, spec.allDay, id, null, emptyArray(), emptyArray(), emptyArray(), spec, MeetingOrigin.User, null,
        MeetingVisibility.EVERYONE, MeetingModificationPreference.ORGANIZER, MeetingJoiningPreference.EVERYONE, null, 1L, null,
        false, false, false, true, emptyArray(), null, null, null, null, null, null, null, "meetings"
    )

    @Test
    fun aMeetingEndingAtMidnightEndsAt24AndOneRunningPastMidnightNamesTheExtraDays() {
        val dash = "\u2009–\u2009"
        assertEquals("09:30${dash}10:15", formatTimeRange(CalendarEventSpec(at(5, 9, 30), at(5, 10, 15), false, UTC)))
        // An end at midnight of the next day reads as 24:00 on the start day, not 00:00 with a day
        // marker.
        assertEquals("10:00${dash}24:00", formatTimeRange(spec(5 to 10, 6 to 0)))
        assertEquals("22:00${dash}01:00 (+1 day)", formatTimeRange(spec(5 to 22, 6 to 1)))
        // Day 5 to day 8 is three extra days, so the plural is used.
        assertEquals("10:00${dash}11:00 (+3 days)", formatTimeRange(spec(5 to 10, 8 to 11)))
    }

    @Test
    fun theAgendaFilesAMeetingUnderEachDayItTouchesOnceAndInStartOrder() {
        val overnight = meeting("overnight", spec(5 to 22, 6 to 1))
        val toMidnight = meeting("toMidnight", spec(6 to 10, 7 to 0))
        val morning = meeting("morning", spec(6 to 9, 6 to 10))
        val allDay = meeting("allDay", spec(6 to 0, 7 to 0, allDay = true))
        val days = runBlocking {
            explodeAndSortMeetings(dateOf(2026, 1, 5), dateOf(2026, 1, 7), listOf(toMidnight, overnight, morning, allDay, morning), emptyList(), null, null)
        }
        // Overnight is filed under both days it touches and first on day 6 as the earliest start;
        // morning appears once despite being passed twice; toMidnight ends at 00:00 of day 7 and
        // is not filed there; the all-day meeting appears under no day in this result.
        assertEquals(
            listOf(dateOf(2026, 1, 5) to listOf("overnight"), dateOf(2026, 1, 6) to listOf("overnight", "morning", "toMidnight"), dateOf(2026, 1, 7) to emptyList()),
            days.map { it.day to it.meetings.map { i -> i.meeting.id } }
        )
    }
}
