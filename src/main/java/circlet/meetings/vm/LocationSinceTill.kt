/*
 * Computes a date window for a calendar view. The start comes from advanceDate and the end from
 * viewEndDate.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import circlet.platform.api.settings.advanceDate
import circlet.platform.api.settings.viewEndDate
import libraries.coroutines.extra.Lifetimed

/**
 * Both ends get the same view, date and integer. They are returned as a Pair in (since, till)
 * order.
 */
private val locationSinceTill: (Lifetimed, CalendarViewSetting, KotlinXDate, Int) -> Pair<KotlinXDate, KotlinXDate> = { it, viewSetting, dateSetting, intValue ->
    advanceDate(viewSetting, dateSetting, intValue) to viewEndDate(viewSetting, dateSetting, intValue)
}
