/*
 * Writes a public holiday. The calendar goes in as a full-id string, the date as the string
 * toIsoDateString returns, and isRecurring always. isWorkingDay and isObserved are nullable
 * Booleans whose keys are dropped when null, so a reader sees true, false or an absent key.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializePublicHoliday(value: PublicHoliday, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("calendar", value.calendar.fullId())
    context.putString("name", value.name)
    context.putString("date", value.date.toIsoDateString())
    context.putBoolean("isRecurring", value.isRecurring)
    val isWorkingDay = value.isWorkingDay
    if (isWorkingDay != null) {
        context.putBoolean("isWorkingDay", isWorkingDay)
    }
    val isObserved = value.isObserved
    if (isObserved != null) {
        context.putBoolean("isObserved", isObserved)
    }
}
