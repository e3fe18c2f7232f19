/*
 * Lists the duration text styles, each pairing with a formatter that takes the duration, days per
 * week and hours per day.
 */
package circlet.planning

import kotlin.time.Duration

import platform.db.annotations.OrderedEnum

enum class DurationTextFormat(val formatter: (Duration, Int, Int) -> String) : OrderedEnum {
    WEEKS(WeeksFormat),
    DAYS(DaysFormat),
    HOURS(HoursFormat)
}
