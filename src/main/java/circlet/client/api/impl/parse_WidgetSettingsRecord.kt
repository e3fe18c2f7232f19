/*
 * Reads a dashboard widget's settings record from a JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_WidgetSettingsRecord(reader: JsonElement, context: CallContext): WidgetSettingsRecord {
    val json = reader as JsonObject
    // temporaryId and data may be absent and become null; when data is present it must be an
    // object, the registry deserializes it under WidgetSettingsDTO, and a null result throws. The
    // other keys are required.
    return WidgetSettingsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        data = getElement("data", json)?.let { context.registry.deserialize<WidgetSettingsDTO>(it.asObject(), context, "WidgetSettingsDTO")!! },
        widgetId = getElement("widgetId", json)!!.let { it.asValue().asText() }
    )
}
