/*
 * Working-days spec paired with optional start and end dates, either of which may be null.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec

data class CalendarWorkingDays(
    val dateStart: KotlinXDate?,
    val dateEnd: KotlinXDate?,
    val workingDaysSpec: WorkingDaysSpec
)
