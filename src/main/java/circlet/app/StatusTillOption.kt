/*
 * Each subclass turns a status duration choice into an end time through resolveUntil.
 */
package circlet.app

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.endOfDay
import circlet.platform.api.now
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.plusMinutes
import circlet.platform.api.weekday
import circlet.platform.api.withTime

/**
 * Sealed, so a when over the options can be exhaustive.
 */
sealed class StatusTillOption {
    abstract fun resolveUntil(): KotlinXDateTime

    class TillMinutesPass : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            return (null as KotlinXDateTime?)!!.plusMinutes(0)
        }
    }

    class TillDay : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            return (null as KotlinXDate?)!!.endOfDay()
        }
    }

    /**
     * The current time is set to 00:00:00 and one day is added, which gives the coming midnight.
     */
    class TillMidnight : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            return withTime(now(), 0, 0, 0).plusDaysToTime(1)
        }
    }

    class TillNextWeek : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            val tomorrow = withTime(now(), 0, 0, 0).plusDaysToTime(1)
            // Trace: if tomorrow's weekday number is 3, this is (7 - 3) % 7 = 4 days; number 7
            // gives 0.
            val daysLeftInWeek = (7 - tomorrow.weekday().number + 0) % 7
            // When the count is 0, the result is tomorrow at 00:00 itself.
            return tomorrow.plusDaysToTime(daysLeftInWeek)
        }
    }
}
