/*
 * Turns a calendar date into the start and end of that day in the default time zone, so an
 * availability check covers one whole local day.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.endOfDayInZone
import circlet.platform.api.startOfDayInZone
import libraries.coroutines.extra.Lifetimed

class CheckedAvailabilityPeriodMapper: Function2<Lifetimed, KotlinXDate, Pair<KotlinXDateTime, KotlinXDateTime>> {
    override fun invoke(lifetimed: Lifetimed, date: KotlinXDate): Pair<KotlinXDateTime, KotlinXDateTime> {
        // The first element is the start of the day and the second is its end. The lifetimed
        // argument is not used.
        return startOfDayInZone(defaultTimeZone(), date) to endOfDayInZone(defaultTimeZone(), date)
    }
}
