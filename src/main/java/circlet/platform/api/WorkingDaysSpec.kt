/*
 * Holds a weekly schedule as a database-serializable value. It combines the deprecated days array
 * with optional per-day working hours and notification hours, a timezone, bound weekdays and
 * per-day locations.
 */
package circlet.platform.api

import circlet.platform.api.annotations.HttpApiDeprecated
import platform.db.annotations.DbSerializable

@DbSerializable
data class WorkingDaysSpec(

    @HttpApiDeprecated
    val days: Array<Workday>,

    val workingHours: List<WeekDayTimeInterval>? = null,

    val notificationHours: List<WeekDayTimeInterval>? = null,

    val timezone: ATimeZone? = null,

    val boundWeekdays: List<Int>? = null,

    /**
     * Working location
     */
    val locations: List<WeekDayLocation>? = null

)
