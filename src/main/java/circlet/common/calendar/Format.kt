/*
 * Builds English text for a recurrence rule and formats minutes of the day as HH:MM.
 * recurrenceText collects an interval phrase and a day phrase into parts, drops blank entries and
 * joins the rest with ", ", so a fortnightly rule on Mon and Wed reads "every 2 weeks, on Mon and
 * Wed".
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.WeekdayFormat
import circlet.platform.api.dayOfMonth
import circlet.platform.api.formatWeekday
import circlet.platform.api.workingDayNumbers

fun RecurrenceRule.recurrenceText(start: KotlinXDateTime, weekdayFormat: WeekdayFormat): String {
    val parts = mutableListOf<String>()
    // Branches with a day phrase add the interval phrase to parts themselves before returning the
    // day phrase, so the interval always comes first.
    parts += when (val freq = frequency) {
        is RecurrenceRuleFreq.Daily -> if (freq.interval == 1) "daily" else "every ${freq.interval} days"
        is RecurrenceRuleFreq.Weekly -> {
            parts += if (freq.interval == 1) "weekly" else "every ${freq.interval} weeks"
            val weekdays = freq.weekdays
            when (weekdays.size) {
                // The empty phrase is filtered out before joining.
                0 -> ""
                1 -> "on ${weekdays.first().formatWeekday(weekdayFormat)}"
                (workingDayNumbers.size) -> {
                    val wds = weekdays.map { it.number }
                    if (workingDayNumbers.containsAll(wds)) {
                        "on weekdays"
                    } else {
                        weekdaysText(weekdays, weekdayFormat)
                    }
                }
                7 -> "on all days"
                else -> weekdaysText(weekdays, weekdayFormat)
            }
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            parts += if (freq.interval == 1) "monthly" else "every ${freq.interval} months"
            "on day ${start.dayOfMonth()}"
        }
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            parts += if (freq.interval == 1) "monthly" else "every ${freq.interval} months"
            "on day ${freq.day}"
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            parts += if (freq.interval == 1) "monthly" else "every ${freq.interval} months"
            // The shift is zero-based, so 1 reads "the second"; values past 5 fall back to the
            // "th" form.
            val shift = freq.shift + 1
            val day = when (shift) {
                1 -> "the first"
                2 -> "the second"
                3 -> "the third"
                4 -> "the fourth"
                5 -> "the fifth"
                else -> "the ${shift}th"
            }
            "on $day ${freq.weekday.formatWeekday(weekdayFormat)}"
        }
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            parts += if (freq.interval == 1) "monthly" else "every ${freq.interval} months"
            "on last ${freq.weekday.formatWeekday(weekdayFormat)}"
        }
        is RecurrenceRuleFreq.Yearly -> if (freq.interval == 1) "yearly" else "every ${freq.interval} years"
    }
    return parts.filter { it.isNotBlank() }.joinToString()
}

/**
 * Joins all but the last day with commas, e.g. "on Mon, Tue and Wed"; last() throws on an empty
 * list, which recurrenceText handles before calling this.
 */
fun weekdaysText(weekdays: List<Weekday>, weekdayFormat: WeekdayFormat) = "on " +
        weekdays.dropLast(1).joinToString { it.formatWeekday(weekdayFormat) } +
        " and ${weekdays.last().formatWeekday(weekdayFormat)}"

/**
 * For example, 545 minutes gives "09:05".
 */
fun formatMinutesOfDay(minutes: Int): String =
    "${(minutes / 60).toString().padStart(2, '0')}:" +
            "${(minutes % 60).toString().padStart(2, '0')}"
