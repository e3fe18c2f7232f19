/*
 * Builds the end times offered for a status: fixed durations counted from now, plus the end of
 * today and the start of next week. The last two are added only when they fall after the longest
 * duration. All entries are sorted by time.
 */
package circlet.android.ui.dashboard.userStatus

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.dayOfWeekOf
import circlet.platform.api.now
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.plusMinutes
import circlet.platform.api.toADate
import circlet.platform.api.withTime

val snoozeHours = listOf(2, 4, 6)

val durationOptions = listOf(
    "15 minutes" to 15,
    "30 minutes" to 30,
    "1 hour" to 60,
    "2 hours" to 120,
    "4 hours" to 240
)

fun tillTimeOptions(): List<Pair<String, KotlinXDateTime>> {
    val result = mutableListOf<Pair<String, KotlinXDateTime>>()
    val now = now()
    val last = durationOptions.last()
    val startLastDurationOption = now.plusMinutes(last.second)
    val tomorrow = withTime(now, 0, 0, 0).plusDaysToTime(1)
    // Example: at 21:00, now plus 240 minutes is 01:00 tomorrow, which is not before midnight, so
    // Today is left out.
    val today = if (startLastDurationOption < tomorrow) {
        "Today" to tomorrow
    } else null
    // Adds (8 - n) % 7 days to tomorrow, where n is tomorrow's day number, landing on the first
    // midnight whose number is 1. For example, n = 3 adds 5 days, and n = 1 keeps tomorrow itself.
    val nextWeek = tomorrow.plusDaysToTime((7 - dayOfWeekOf(tomorrow.toADate()).number + 1) % 7)
    val thisWeek = if (startLastDurationOption < nextWeek) {
        "This week" to nextWeek
    } else null
    result += durationOptions.map { pair ->
        pair.first to now.plusMinutes(pair.second)
    }
    result += listOfNotNull(today, thisWeek)
    // Sorting places Today and This week among the durations by their time, so the 15-minute entry
    // always comes first.
    return result.sortedBy { it.second }
}
