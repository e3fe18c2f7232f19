/*
 * Turns the meeting editor's recurrence choices (repeat kind, interval, weekdays, start date,
 * monthly mode and end condition) into a RecurrenceRule, and computes related start and end times.
 * RecurrenceRuleFreqBuilder and RecurrenceRuleEndsBuilder each build one part, and their result
 * types match the inputs of RecurrenceRuleBuilder, which joins them into the rule.
 * MonthlyRepeatKinds picks the monthly modes a given start date can offer. StartBuilder, EndMapper
 * and CurrentTimeRoundUp produce the start time, the end time and a default hour.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.RecurrenceRule
import circlet.common.calendar.RecurrenceRuleEnds
import circlet.common.calendar.RecurrenceRuleFreq
import circlet.meetings.LocalStartShift
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.atStartOfDay
import circlet.platform.api.date
import circlet.platform.api.dateTimeAt
import circlet.platform.api.dayOfMonth
import circlet.platform.api.daysBetween
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.monthOf
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDateTime
import circlet.platform.api.toZone
import circlet.platform.api.weekday
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.XTrackableLifetimed

/**
 * Has no lifetime of its own: every Lifetimed member is delegated to the parent.
 */
class OccurrenceRuleVM(parent: Lifetimed) : Lifetimed by parent {
    /**
     * Maps the chosen repeat kind to a frequency; the monthly case also reads the start date, so a
     * rule built from a later start date may differ.
     */
    private class RecurrenceRuleFreqBuilder : (Lifetimed, RepeatKind, Int, List<Weekday>, KotlinXDate, MonthlyRepeatKind) -> RecurrenceRuleFreq {
        override operator fun invoke(
            lifetimed: Lifetimed, repeatKind: RepeatKind, interval: Int, weekdays: List<Weekday>, startDate: KotlinXDate, monthlyRepeatKind: MonthlyRepeatKind
        ) = when (repeatKind) {
            RepeatKind.Daily -> RecurrenceRuleFreq.Daily(interval)
            RepeatKind.Weekly -> RecurrenceRuleFreq.Weekly(weekdays, interval)
            RepeatKind.Monthly -> {
                when (monthlyRepeatKind) {
                    // Repeats on the start date's day number, e.g. the 31st.
                    MonthlyRepeatKind.OnDate -> RecurrenceRuleFreq.MonthlyOnDate(startDate.dayOfMonth, interval)
                    // The index is the zero-based week of the month: days 1–7 give 0, days 8–14
                    // give 1, and the 15th gives (15 - 1) / 7 = 2.
                    MonthlyRepeatKind.OnFirstWeekday -> RecurrenceRuleFreq.MonthlyOnFirstWeekday(startDate.weekday(), (startDate.dayOfMonth - 1) / 7, interval)
                    // Carries only the weekday and no week index.
                    MonthlyRepeatKind.OnLastWeekday -> RecurrenceRuleFreq.MonthlyOnLastWeekday(startDate.weekday(), interval)
                }
            }
            RepeatKind.Yearly -> RecurrenceRuleFreq.Yearly(interval)
        }
    }


    /**
     * Both the end date and the count are always supplied, but each branch reads at most one of
     * them.
     */
    private class RecurrenceRuleEndsBuilder : (Lifetimed, Ends, KotlinXDate, Int) -> RecurrenceRuleEnds {
        override operator fun invoke(lifetimed: Lifetimed, ends: Ends, date: KotlinXDate, count: Int): RecurrenceRuleEnds {
            return when (ends) {
                // Neither the date nor the count is read.
                Ends.Never -> RecurrenceRuleEnds.Never()
                Ends.OnDate -> RecurrenceRuleEnds.OnDate(date)
                // count is passed through unchecked; only the FromCount branch reads it.
                Ends.FromCount -> RecurrenceRuleEnds.TotalCount(count)
            }
        }
    }

    private class RecurrenceRuleBuilder : (Lifetimed, Boolean, RecurrenceRuleFreq, RecurrenceRuleEnds) -> RecurrenceRule? {
        override operator fun invoke(
            lifetimed: Lifetimed,
            enabled: Boolean,
            freq1: RecurrenceRuleFreq,
            ends1: RecurrenceRuleEnds
        ): RecurrenceRule? {
            // When recurrence is off, the result is null even though the frequency and end
            // condition were still built.
            return if (enabled) {
                RecurrenceRule(freq1, ends1)
            }
            else {
                null
            }
        }
    }

    /**
     * Offers OnDate plus one weekday-based mode, so the list always has exactly two entries.
     */
    private class MonthlyRepeatKinds : (Lifetimed, KotlinXDate) -> List<MonthlyRepeatKind> {
        override operator fun invoke(lifetimed: Lifetimed, startDate: KotlinXDate): List<MonthlyRepeatKind> {
            val result = mutableListOf<MonthlyRepeatKind>()
            result.add(MonthlyRepeatKind.OnDate)
            // True when the start date falls in the last seven days of its month. For example, Jan
            // 25 + 7 is Feb 1, so it counts as the last week; Jan 24 + 7 is Jan 31, so it does
            // not.
            val lastWeek = monthOf(plusDays(startDate, 7)) != monthOf(startDate)
            if (!lastWeek) {
                result += MonthlyRepeatKind.OnFirstWeekday
            }
            if (lastWeek) {
                result += MonthlyRepeatKind.OnLastWeekday
            }
            // Returns a read-only copy, so callers cannot change the builder's list.
            return result.toList()
        }
    }

    private class NewMeetingAlreadyInProgress : (Lifetimed, Boolean, KotlinXDateTime, Boolean) -> Boolean {
        override operator fun invoke(
            lifetimed: Lifetimed, allDay: Boolean, start: KotlinXDateTime, is24HourTimeFormat: Boolean
        ): Boolean = TODO()
    }

    private class NewMeetingAlreadyFinished : (Lifetimed, Boolean, KotlinXDateTime) -> Boolean {
        override operator fun invoke(lifetimed: Lifetimed, allDay: Boolean, end: KotlinXDateTime): Boolean = TODO()
    }

    private object StartBuilder : (Lifetimed, Int, ATimeZone, KotlinXDate, Boolean) -> KotlinXDateTime {
        override operator fun invoke(
            lifetimed: Lifetimed, minutesOfDay: Int, timezone: ATimeZone, startDate: KotlinXDate, allDay: Boolean
        ): KotlinXDateTime {
            // All-day events start at midnight of startDate in the given zone, and minutesOfDay is
            // ignored.
            return if (allDay) atStartOfDay(timezone, startDate)
            else {
                // minutesOfDay is split into hours and minutes (570 becomes 9:30), set as
                // wall-clock time in the default zone, and then converted to the target zone.
                val zonedStart = toZone(
                    timezone,
                    atStartOfDay(defaultTimeZone(), startDate).dateTimeAt(minutesOfDay / 60, minutesOfDay % 60, 0)
                )
                // shift back by the days the zone conversion moved the start away from startDate
                plusDays(zonedStart, -daysBetween(startDate, zonedStart.date))
            }
        }
    }

    private class DateCallback : (KotlinXDate) -> Unit {
        override operator fun invoke(date: KotlinXDate): Unit = TODO()
    }

    private class RangeCallback : (Pair<*, *>) -> Unit {
        override operator fun invoke(range: Pair<*, *>): Unit = TODO()
    }

    private class IntCallback : (Int) -> Unit {
        override operator fun invoke(value: Int): Unit = TODO()
    }

    private class OtherIntCallback : (Int) -> Unit {
        override operator fun invoke(value: Int): Unit = TODO()
    }

    private class WeekdaysCallback : (List<Weekday>) -> Unit {
        override operator fun invoke(weekdays: List<Weekday>) {
            if (weekdays.isNotEmpty()) {
                weekdays.first()
                TODO()
            }
        }
    }

    /**
     * Rounds the current time of day up to the next full hour, in minutes since midnight.
     */
    private object CurrentTimeRoundUp : () -> Int {
        override operator fun invoke(): Int {
            val currentDateTime = toDateTime(now())
            val currentMinutes = currentDateTime.chronology.minuteOfDay().get(currentDateTime.millis)
            // An exact hour still moves forward: 600 (10:00) gives 660, and 605 gives (605 + 59) /
            // 60 * 60 = 660. The result lies between 60 and 1440; any time from 23:00 on gives
            // 1440.
            return ((currentMinutes + if (currentMinutes % 60 == 0) 60 else 59) / 60) * 60
        }
    }

    private object EndMapper : (Lifetimed, KotlinXDateTime, Int) -> KotlinXDateTime {
        /**
         * The end is the start plus the duration in minutes; a negative value puts it before the
         * start.
         */
        override operator fun invoke(lifetimed: Lifetimed, time: KotlinXDateTime, minutes: Int): KotlinXDateTime = time plusMinutes minutes
    }

    private class OccurrenceHandler : (XTrackableLifetimed) -> Any? {
        override operator fun invoke(cell: XTrackableLifetimed): Any? = TODO()
    }

    /**
     * A non-recurring spec never yields shifts.
     */
    private suspend fun Lifetimed.shiftedLocalStarts(spec: CalendarEventSpec): List<LocalStartShift> = when {
        spec.recurrenceRule != null -> {
            val shifts: Array<LocalStartShift> = TODO()
            // Drops entries whose shiftAmount is zero, keeping only occurrences whose local start
            // actually moved.
            shifts.filter { localStartShift -> localStartShift.shiftAmount != 0 }.toList()
        }
        else -> emptyList()
    }
}
