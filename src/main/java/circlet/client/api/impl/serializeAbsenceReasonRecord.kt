/*
 * Writes an absence reason record field by field; the id, the three flags, name, description, icon
 * and arenaId are always written.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAbsenceReasonRecord(value: AbsenceReasonRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("name", value.name)
    context.putString("description", value.description)
    context.putBoolean("defaultAvailability", value.defaultAvailability)
    context.putBoolean("approvalRequired", value.approvalRequired)
    context.putString("icon", value.icon)
    // color, calendarId and order are left out when null, so the key is absent rather than null;
    // order is written as an integer.
    val color = value.color
    if (color != null) {
        context.putString("color", color)
    }
    val calendarId = value.calendarId
    if (calendarId != null) {
        context.putString("calendarId", calendarId)
    }
    context.putString("arenaId", value.arenaId)
    val order = value.order
    if (order != null) {
        context.putInt("order", order)
    }
}
