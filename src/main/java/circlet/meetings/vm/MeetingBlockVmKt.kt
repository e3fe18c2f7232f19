/*
 * Builds per-day, time-sorted meeting lists for a date range from meetings, meeting records and
 * RSVPs. explodeAndSortMeetings expands each meeting that is not all-day into instances, lets an
 * optional callback swap an instance for other meetings, and wraps each record as a synthetic
 * meeting. It then files every instance under each day it spans and, for each date in the range,
 * removes duplicates and sorts by start time. findRsvp supplies the RSVP for each meeting
 * instance.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleRecord
import circlet.client.api.MeetingOrigin
import circlet.client.api.MeetingRecord
import circlet.common.calendar.datesBetween
import circlet.common.calendar.listInstances
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.common.meetings.isAttending
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.RMeetingArena
import circlet.meetings.getMeetingKey
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.plusDays
import circlet.platform.api.plusUnits
import circlet.platform.api.startOfDay
import circlet.platform.api.toDate
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toLocalDateTime
import circlet.platform.client.resolveOrThrow
import libraries.collections.arrayListLinkedMultiMap
import java.time.temporal.ChronoUnit

// Expands meetings into their instances within [start, end], adds meeting records as synthetic meetings
// and groups everything by day, dropping duplicates of the same occurrence at the same time.
suspend fun explodeAndSortMeetings(
    start: KotlinXDateImpl,
    end: KotlinXDateImpl,
    meetings: List<DTO_Meeting>,
    records: List<MeetingRecord>,
    rsvps: List<DTO_MeetingRSVP>?,
    cropMeetingsForInstanceCallback: (suspend (DTO_Meeting, KotlinXDate, List<DTO_Meeting>) -> List<DTO_Meeting>?)?
): List<MeetingsByDay> {

    val meetingInstances = meetings.flatMap { m ->
        if (m.allDay) {
            // All-day meetings produce no instances here, so they never appear in the result,
            // while all-day records still do.
            return@flatMap emptyList<MeetingInstance>()
        }
        // The upper bound is the start of the day after end, so instances on the last day are
        // still listed.
        listInstances(
            m.occurrenceRule,
            startOfDay(defaultTimeZone(), start),
            startOfDay(defaultTimeZone(), end.plusDays(1))
        ).flatMap { i ->
            val instancesToDisplay =
                if (cropMeetingsForInstanceCallback != null && m.occurrenceRule.recurrenceRule != null) {
                    // The callback is used only for recurring meetings and gets the instance date
                    // and the full meeting list; a null result hides this instance entirely.
                    cropMeetingsForInstanceCallback.invoke(m, i.start.toDate(), meetings)
                } else {
                    listOf(m)
                }
            when {
                instancesToDisplay == null -> emptyList()
                // When the list is exactly this meeting, which is always the case without the
                // callback, the times computed for this instance are used; otherwise each returned
                // meeting keeps its own rule's start and end.
                instancesToDisplay.size == 1 && instancesToDisplay.first() == m -> {
                    // the meeting itself is shown with the range of this instance
                    val p = instancesToDisplay.first()
                    listOf(MeetingInstance(i.start, i.end, p, rsvp = findRsvp(p, rsvps)))
                }
                else -> instancesToDisplay.map { p ->
                    MeetingInstance(p.occurrenceRule.start, p.occurrenceRule.end, p, rsvp = findRsvp(p, rsvps))
                }
            }
        }
    }

    // records are shown as synthetic meetings
    val recordInstances = records.map { r ->
        val event = r.toCalendarEventSpec()
        val title = r.article?.resolveOrThrow()?.let { it.title } ?: "Blog event"
        // Only participants whose status counts as attending are kept.
        val participants = r.participants.filter { p -> p.status.isAttending() }.map { p -> p.user }.toTypedArray()
        val occurrenceRule = r.toCalendarEventSpec()
        val meetingId = r.id
        MeetingInstance(
            event.start,
            event.end,
            DTO_Meeting(
                meetingId,
                r.allDay,
                title,
                "",
                r.rooms,
                participants,
                emptyArray(),
                occurrenceRule,
                MeetingOrigin.User,
                null,
                MeetingVisibility.EVERYONE,
                MeetingModificationPreference.ORGANIZER,
                MeetingJoiningPreference.EVERYONE,
                null,
                123L,
                null,
                false,
                false,
                false,
                true,
                emptyArray(),
                null,
                null,
                null,
                null,
                null,
                null,
                true,
                getMeetingKey(RMeetingArena, meetingId)
            ),
            r
        )
    }

    // Records come first, so when a record and a meeting share the same dedupe key later on,
    // distinctBy keeps the record.
    val allInstances = (recordInstances + meetingInstances)

    val instancesByDayMmap = arrayListLinkedMultiMap<KotlinXDate, MeetingInstance>()
    for (i in allInstances) {
        // A multi-day instance is added to every day from its start date through its end date.
        var startDay = i.start.toDate()
        var instanceEnd = i.end
        // an end exactly at midnight belongs to the previous day
        if (instanceEnd.toLocalDateTime().time.toMillisecondOfDay() == 0) {
            // For example, an instance from Monday 10:00 to Tuesday 00:00 ends at Monday
            // 23:59:59.999 and is filed only under Monday. A zero-length instance at midnight ends
            // up with endDay before startDay and is filed under no day.
            instanceEnd = instanceEnd.plusUnits(ChronoUnit.MILLIS, -1)
        }
        val endDay = instanceEnd.toDate()
        while (startDay <= endDay) {
            instancesByDayMmap.put2(startDay, i)
            startDay = startDay.plusDays(1)
        }
    }
    // Only dates from datesBetween are returned, so instances filed under days outside the range
    // are dropped.
    val allDays = datesBetween(start, end)
    return allDays.map { d ->
        val dayInstances = instancesByDayMmap.valuesFor(d).distinctBy { meetingInstance ->
            val id = meetingInstance.meeting.occurrenceRuleId ?: meetingInstance.meeting.meetingId
            id to meetingInstance.start.toEpochMillis()
        }
        val resultList = dayInstances.sortedBy { i -> i.start.toEpochMillis() }
        MeetingsByDay(d, resultList)
    }
}

/**
 * Returns null when rsvps is null or nothing matches; if several RSVPs match, the first one in the
 * list wins.
 */
fun findRsvp(meeting: DTO_Meeting, rsvps: List<DTO_MeetingRSVP>?): DTO_MeetingRSVP? {
    return rsvps?.firstOrNull {
        it.meeting.id == meeting.meetingId
    }
}
