/*
 * Writes the short holiday form: only the date, as an ISO date string, and the isRecurring flag,
 * with no id, name or calendar.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializePublicHolidayShort(value: PublicHolidayShort, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("date", value.date.toIsoDateString())
    context.putBoolean("isRecurring", value.isRecurring)
}
