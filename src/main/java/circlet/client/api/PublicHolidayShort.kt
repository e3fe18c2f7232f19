/*
 * Reduced holiday form with only a date and whether it recurs.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PublicHolidayShort(
    val date: KotlinXDate,
    val isRecurring: Boolean
)
