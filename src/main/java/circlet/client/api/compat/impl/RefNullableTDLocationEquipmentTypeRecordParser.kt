/*
 * Builds a TD_LocationEquipmentTypeRecord from a JSON object by reading id, name, arenaId and
 * archived and converting each with the runtime.json accessors.
 */
package circlet.client.api.compat.impl

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.getElement

public object RefNullableTDLocationEquipmentTypeRecordParser {
    public operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // A non-object element throws ClassCastException here, and any of the four fields coming
        // back null from getElement throws at !!.
        val json = element as JsonObject
        return TD_LocationEquipmentTypeRecord(
            id = (json.getElement("id")!! as JsonValue).asText(),
            name = (json.getElement("name")!! as JsonValue).asText(),
            arenaId = (json.getElement("arenaId")!! as JsonValue).asText(),
            archived = (json.getElement("archived")!! as JsonValue).asBoolean(),
        )
    }
}
