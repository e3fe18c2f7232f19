/*
 * Each repetition pattern checks its own arguments when it is constructed, and a failed require
 * throws IllegalArgumentException. Every variant needs a positive interval. No other field is
 * range-checked, except shift.
 */
package circlet.common.calendar

import circlet.platform.api.Weekday
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class RecurrenceRuleFreq {

    data class Daily(val interval: Int) : RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }

    data class Weekly(val weekdays: List<Weekday>, val interval: Int) : RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }

    data class MonthlyOnDate(val day: Int, val interval: Int) :
        RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }

    data class MonthlyOnStartDate(val interval: Int) : RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }

    data class MonthlyOnFirstWeekday(val weekday: Weekday, val shift: Int, val interval: Int) :
        RecurrenceRuleFreq() {

        init {
            // shift is a zero-based occurrence index within the month: 0 is the first such weekday
            // and 4 the fifth.
            require(shift in 0..4)
            require(interval > 0)
        }
    }

    data class MonthlyOnLastWeekday(val weekday: Weekday, val interval: Int) :
        RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }

    data class Yearly(val interval: Int) : RecurrenceRuleFreq() {
        init {
            require(interval > 0)
        }
    }
}
