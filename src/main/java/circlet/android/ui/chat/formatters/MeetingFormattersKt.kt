/*
 * Builds the readable lines of a meeting card: who organized the meeting and how its calendar
 * event recurs. organizerLine maps each kind of organizer to a sentence or to null.
 * describeRecurrence joins four things into one sentence: the event's formatted spec, the next
 * occurrence day counted from today, the start time and the recurrence end rule.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.MeetingOrganizer
import circlet.client.api.getDisplayNameForLanguage
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.RecurrenceRuleEnds
import circlet.common.calendar.occurrenceDay
import circlet.meetings.vm.formatEventSpec
import circlet.platform.api.atStartOfDay
import circlet.platform.api.currentTimeZone
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateTime
import circlet.platform.api.toTimeZone
import circlet.platform.api.today
import circlet.platform.api.weekday
import circlet.platform.client.resolve
import runtime.date.DateFormat

/**
 * Returns null when there is no organizer, when an external user has one fixed name, and for any
 * organizer kind not listed.
 */
fun organizerLine(organizer: MeetingOrganizer?): String? {
    if (organizer == null) return null
    return when (organizer) {
        is MeetingOrganizer.User -> "Organized by ${organizer.profileRef.resolve().getDisplayNameForLanguage(null)}"
        is MeetingOrganizer.ExternalUser -> if (organizer.name != "private_user@example.org") "Organized by external user ${organizer.name}" else null
        is MeetingOrganizer.Application -> "Organized by ${organizer.app?.resolve()?.name}"
        else -> null
    }
}

fun CalendarEventSpec.describeRecurrence(): String {
    // Looks up the occurrence day from the start of today. A null result means no day was found,
    // and when a rule exists it selects the first branch.
    val nextStart = occurrenceDay(today().atStartOfDay(), true)
    val time = start
    val rule = recurrenceRule
    // With a rule but no next day, the text reads as the spec "since" the start date, plus any
    // end. Otherwise the text leads with the next occurrence.
    return if (rule != null && nextStart == null) {
        buildString {
            append(this@describeRecurrence.formatEventSpec())
            // The start is moved into the current time zone before it is formatted, unlike the
            // "since" text in the other branch.
            val duration = toTimeZone(currentTimeZone(), time)
            // A space is added before "since", so the text is separated from the formatted
            // spec.
            append(" since " + duration.formatDateTime(DateFormat.DAY_MONTH_AND_YEAR))
            val ends = rule.ends
            // A rule that never ends adds nothing. An end date adds "until <date>", and a total
            // count adds "repeat <count> times".
            when (ends) {
                is RecurrenceRuleEnds.Never -> {
                }
                is RecurrenceRuleEnds.OnDate -> append(" until " + ends.date.formatDate(DateFormat.DAY_MONTH_AND_YEAR))
                is RecurrenceRuleEnds.TotalCount -> append(" repeat ${ends.count} times")
                else -> {
                }
            }
        }
    } else {
        buildString {
            if (rule != null) {
                if (nextStart != null) {
                    val date = nextStart.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                    val dayOfWeek = nextStart.weekday()
                    // For example, a found day gives "Next on <date>, <weekday name>." followed by
                    // a space before the spec.
                    append("Next on $date, ${dayOfWeek.name}.")
                    append(" ")
                }
            }
            // Only the first character of the spec is title-cased.
            append(this@describeRecurrence.formatEventSpec().replaceFirstChar { it.titlecase() })
            if (rule != null) {
                if (nextStart == null) {
                    append(" since " + time.formatDateTime(DateFormat.DAY_MONTH_AND_YEAR))
                }
                // In this branch an end date is always appended, while a total count is appended
                // only when nextStart is null.
                val ends = rule.ends
                when (ends) {
                    is RecurrenceRuleEnds.OnDate -> append(" until " + ends.date.formatDate(DateFormat.DAY_MONTH_AND_YEAR))
                    is RecurrenceRuleEnds.TotalCount -> {
                        if (nextStart == null) {
                            append(" repeat ${ends.count} times")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
