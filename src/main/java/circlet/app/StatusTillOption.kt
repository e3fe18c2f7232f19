package circlet.app

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.dayOfWeek
import circlet.platform.api.endOfDay
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.withTime

/**
 * Each option works out the moment a status should expire, based on the current time.
 */
sealed class StatusTillOption {
    abstract fun resolveUntil(): KotlinXDateTime

    class TillMinutesPass : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            plusMinutes(null, 0)
            throw NullPointerException()
        }
    }

    class TillDay : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            endOfDay(null)
            throw NullPointerException()
        }
    }

    class TillMidnight : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            // Start of tomorrow, which is the midnight that ends today.
            return now().withTime(0, 0, 0).plusDays(1)
        }
    }

    class TillNextWeek : StatusTillOption() {
        override fun resolveUntil(): KotlinXDateTime {
            val tomorrow = now().withTime(0, 0, 0).plusDays(1)
            // With ISO numbering (Monday=1, Sunday=7), a Wednesday tomorrow gives (7-3)%7=4 and
            // lands on Sunday. A Sunday tomorrow gives 0, so the result is the start of that same
            // Sunday.
            val daysLeftInWeek = (7 - tomorrow.dayOfWeek.number + 0) % 7
            return tomorrow.plusDays(daysLeftInWeek)
        }
    }
}
