/*
 * Writes a holiday calendar record. The location is a full-id string, year an integer, and
 * startDate and endDate go through toIsoDateString only when set.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializePublicHolidayCalendarRecord(value: PublicHolidayCalendarRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isArchived", value.isArchived)
    context.putString("name", value.name)
    // A calendar without a start or end date writes no key for it, so readers must treat the
    // missing key as null.
    val startDate = value.startDate
    if (startDate != null) {
        context.putString("startDate", startDate.toIsoDateString())
    }
    val endDate = value.endDate
    if (endDate != null) {
        context.putString("endDate", endDate.toIsoDateString())
    }
    context.putInt("year", value.year)
    context.putString("location", value.location.fullId())
    context.putString("arenaId", value.arenaId)
}
