/*
 * Carries one public holiday of a calendar as API data; recurrence is always set, while the
 * working-day and observed flags may be null.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PublicHoliday(
    val id: String,
    val calendar: Ref<PublicHolidayCalendarRecord>,
    val name: String,
    val date: KotlinXDate,
    val isRecurring: Boolean,
    val isWorkingDay: Boolean?,
    val isObserved: Boolean?,
)
