/*
 * Builds reactive state for one meeting as seen by the member me. That state covers the meeting it
 * chains to, the date to show, whether the member takes part, whether they can join or leave, and
 * whether occurrences remain. Cell properties look up linked meetings through meetingById, which
 * skips all-day meetings. Later properties read earlier ones: targetDate depends on
 * nextChainMeetingProp, and hasFurtherOccurrences depends on recurrentParent. Dates are compared
 * as calendar days in the current time zone.
 */
package circlet.android.ui.chat.utils

import circlet.client.api.MeetingOrganizer
import circlet.client.api.TD_MemberProfile
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.occurrenceDateTime
import circlet.common.calendar.occurrenceDay
import circlet.common.meetings.MeetingModificationPreference
import circlet.meetings.DTO_Meeting
import circlet.meetings.Meetings
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.atTimeZone
import circlet.platform.api.currentTimeZone
import circlet.platform.api.now
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.today
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.cellProperty
import runtime.reactive.derived

class MeetingInstanceViewModel(
    override val lifetime: LifetimeSource,
    val meeting: DTO_Meeting,
    val me: TD_MemberProfile,
    val meetings: Meetings,
    val workspace: Workspace
) : Lifetimed {

    val cutoffDate: KotlinXDate? = null

    /**
     * Goes one step up through occurrenceRuleId, then resolves the parent's rule location, or this
     * meeting's own location when there is no parent or the parent has none; the result is null
     * when either lookup finds nothing usable.
     */
    val nextChainMeetingProp = cellProperty<DTO_Meeting?>(null) {
        val parentMeeting = meeting.occurrenceRuleId?.let { meetingById(it) }
        val nextLocation = parentMeeting?.occurrenceRule?.location ?: meeting.occurrenceRule.location
        nextLocation?.let { meetingById(it) }
    }

    val initialTargetDate: KotlinXDate = startDateOf(meeting.occurrenceRule)

    /**
     * Starts at initialTargetDate. The chained meeting's rule is used only while its start is not
     * after today or cutoffDate, and a non-null cutoffDate replaces the computed date outright.
     */
    val targetDate = cellProperty(initialTargetDate) {
        val nextOccurrenceRule =
            nextChainMeetingProp.read()?.occurrenceRule?.takeIf { !isBeyondCutoff(it) } ?: meeting.occurrenceRule
        cutoffDate ?: startDateOf(nextOccurrenceRule)
    }

    /**
     * Null until computed. A listed profile answers at once; with no teams there is no other route
     * in, so the result is false; otherwise Meetings decides access.
     */
    val isCurrentUserParticipant = cellProperty(null as Boolean?) {
        when {
            meeting.profiles.any { it.id == me.id } -> true
            meeting.teams.isEmpty() -> false
            else -> meetings.isMeetingAccessible(meeting.meetingId, me.id)
        }
    }

    val canJoinMeeting = derived(false) {
        // Only an explicit false counts, so a participation value that is still null blocks
        // joining.
        meeting.notifiable && isCurrentUserParticipant.read() == false && hasFurtherOccurrences.read()
    }

    val canLeaveMeeting = derived(false) {
        // A user is treated as organizer only under the ORGANIZER preference, and only when the
        // organizer is a user whose profile id matches me.
        val isOrganizer = when (meeting.modificationPreference) {
            MeetingModificationPreference.ORGANIZER -> (meeting.organizer as? MeetingOrganizer.User)?.profileRef?.id == me.id
            else -> false
        }
        !isOrganizer && meeting.profiles.map { it.id }.contains(me.id)
    }

    // Follows the chain of parent meetings until it ends, loops back to this meeting or passes the cutoff
    val recurrentParent = cellProperty(null as DTO_Meeting?) {
        val thisId = meeting.meetingId
        var parentId = meeting.occurrenceRule.location ?: meeting.occurrenceRuleId
        if (parentId == null || parentId == thisId) {
            return@cellProperty null
        }
        // Tracks whether parentId came from a rule location; only such links are stopped by
        // isBeyondCutoff, while occurrenceRuleId links are always followed.
        var isLocation = meeting.occurrenceRule.location != null
        var result: DTO_Meeting? = null
        while (true) {
            // A missing or all-day meeting ends the walk, keeping the last meeting found.
            val parentMeeting = meetingById(parentId!!) ?: break
            val occurrenceRule = parentMeeting.occurrenceRule
            if (isLocation && isBeyondCutoff(occurrenceRule)) {
                break
            }
            parentId = occurrenceRule.location ?: parentMeeting.occurrenceRuleId
            isLocation = occurrenceRule.location != null
            result = parentMeeting
            if (parentId == null || parentId == thisId) {
                break
            }
        }
        result
    }

    val hasFurtherOccurrences = cellProperty(true) {
        // All-day meetings never report further occurrences.
        if (meeting.allDay) return@cellProperty false
        // True if this rule, or else the recurrent parent's rule, still has an occurrence day from
        // now on.
        occurrenceDay(meeting.occurrenceRule, now(), true) != null
                || recurrentParent.read()?.occurrenceRule?.let {
            occurrenceDay(it, now(), true) != null
        } ?: false
    }

    val emptyProperty = PropertyImpl<Any?>(null)

    // Resolves a meeting by id; meetings flagged with allDay are treated as missing
    suspend fun meetingById(id: String): DTO_Meeting? {
        val ref = meetings.getMeeting(id) ?: return null
        val resolved = ref.resolveAsync(true)
        return if (resolved != null && !resolved.allDay) resolved else null
    }

    fun startDateOf(eventSpec: CalendarEventSpec): KotlinXDateImpl {
        val extractionInstant = occurrenceDateTime(eventSpec, now(), true)
        // Without an upcoming occurrence the fallback is this meeting's own start, even when
        // eventSpec belongs to another meeting.
        val start = extractionInstant ?: meeting.occurrenceRule.start
        return toKotlinXDate(atTimeZone(currentTimeZone(), start))
    }

    fun isBeyondCutoff(eventSpec: CalendarEventSpec): Boolean {
        val startDate = toKotlinXDate(atTimeZone(currentTimeZone(), eventSpec.start))
        // Example: a start dated tomorrow is after today() and counts as beyond the cutoff even
        // when cutoffDate is null.
        return (cutoffDate != null && startDate > cutoffDate) || startDate > today()
    }

}
