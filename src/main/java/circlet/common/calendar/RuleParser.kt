/*
 * Writes a RecurrenceRule as an RRULE text line. The frequency part always writes FREQ and
 * INTERVAL, plus a BYDAY or BYMONTHDAY field where the variant needs one. The ends part then
 * appends COUNT or UNTIL, or nothing for Never.
 */
package circlet.common.calendar

import circlet.platform.api.toIsoString
import circlet.platform.api.toTwoLetterCode

fun formatRule(rule: RecurrenceRule): String {
    val sb = StringBuilder()
    sb.append("RRULE:")
    when (val freq = rule.frequency) {
        is RecurrenceRuleFreq.Daily -> {
            sb.append("FREQ=DAILY")
            sb.append(";INTERVAL=${freq.interval}")
        }
        is RecurrenceRuleFreq.Weekly -> {
            sb.append("FREQ=WEEKLY")
            // Two-letter weekday codes joined by commas, in list order.
            sb.append(";BYDAY=" + freq.weekdays.joinToString(separator = ",") { toTwoLetterCode(it) })
            sb.append(";INTERVAL=${freq.interval}")
        }
        is RecurrenceRuleFreq.MonthlyOnDate -> {
            sb.append("FREQ=MONTHLY")
            sb.append(";BYMONTHDAY=" + freq.day)
            sb.append(";INTERVAL=" + freq.interval)
        }
        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            // No BYMONTHDAY is written, so the day of month is left out of the rule.
            sb.append("FREQ=MONTHLY")
            sb.append(";INTERVAL=" + freq.interval)
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            sb.append("FREQ=MONTHLY")
            // The zero-based shift becomes a one-based ordinal: shift 0 gives 1 before the code,
            // and shift 4 gives 5.
            sb.append(";BYDAY=" + (freq.shift + 1) + toTwoLetterCode(freq.weekday))
            sb.append(";INTERVAL=" + freq.interval)
        }
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            sb.append("FREQ=MONTHLY")
            // A fixed -1 ordinal marks the last such weekday of the month.
            sb.append(";BYDAY=" + -1 + toTwoLetterCode(freq.weekday))
            sb.append(";INTERVAL=" + freq.interval)
        }
        is RecurrenceRuleFreq.Yearly -> {
            sb.append("FREQ=YEARLY")
            sb.append(";INTERVAL=" + freq.interval)
        }
    }
    when (val ends = rule.ends) {
        is RecurrenceRuleEnds.Never -> {
        }
        is RecurrenceRuleEnds.TotalCount -> {
            sb.append(";COUNT=" + ends.count)
        }
        is RecurrenceRuleEnds.OnDate -> {
            // Removing the dashes leaves an eight-digit date, and T235959Z sets the last second of
            // that day in UTC.
            sb.append(";UNTIL=" + ends.date.toIsoString().replace("-", "") + "T235959Z")
        }
    }
    return sb.toString()
}
