package circlet.platform.api

import runtime.date.TimeInterval

data class WeekDayTimeInterval(
    /**
     * 0: Sunday, 1: Monday, 2 - 6: the other days respecting their order.
     */
    val day: Int,

    val checked: Boolean,

    val interval : TimeInterval
)
