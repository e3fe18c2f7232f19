/*
 * Suspending callable that takes a date range, ignores it and always yields an empty list.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate

private class CalendarDateSuspendFunction {
    suspend operator fun invoke(from: KotlinXDate, to: KotlinXDate) = emptyList<Any>()
}
