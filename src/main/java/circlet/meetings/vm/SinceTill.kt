/*
 * Computes the date range a calendar view covers. advanceDate supplies the start and viewEndDate
 * the end; both get the same view, anchor date and offset.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import circlet.platform.api.settings.advanceDate
import circlet.platform.api.settings.viewEndDate
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.sinceTill(viewSetting: CalendarViewSetting, dateSetting: KotlinXDate, numberOffset: Int): Pair<KotlinXDate, KotlinXDate> {
    return advanceDate(viewSetting, dateSetting, numberOffset) to viewEndDate(viewSetting, dateSetting, numberOffset)
}
