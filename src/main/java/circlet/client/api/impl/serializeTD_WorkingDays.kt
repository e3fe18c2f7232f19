/*
 * Writes working-day periods: a period's id, its optional start and end dates through
 * toIsoDateString, and a nested workingDaysSpec object. The profile variant wraps one period under
 * workingDays next to the profile's fullId by calling the period writer on a nested context.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toIsoDateString
import runtime.json.JsonBuilderContext

// Writes what parse_TD_WorkingDays reads (the profile's working-time cache goes through the registry's
// "TD_WorkingDays" writer).
fun serializeTD_WorkingDays(value: TD_WorkingDays, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val startDate = value.startDate
    // A null start or end date leaves its key out, so a period with one open bound carries only
    // the other date.
    if (startDate != null) context.putString("startDate", startDate.toIsoDateString())
    val endDate = value.endDate
    if (endDate != null) context.putString("endDate", endDate.toIsoDateString())
    context.putObject("workingDaysSpec") { serializeWorkingDaysSpec(value.workingDaysSpec, this, registry) }
}

// Writes what parse_TD_ProfileWorkingDays reads.
fun serializeTD_ProfileWorkingDays(value: TD_ProfileWorkingDays, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile.fullId())
    context.putObject("workingDays") { serializeTD_WorkingDays(value.workingDays, this, registry) }
}
