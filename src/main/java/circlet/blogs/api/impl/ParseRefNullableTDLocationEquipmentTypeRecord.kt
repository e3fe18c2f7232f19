/*
 * Builds a TD_LocationEquipmentTypeRecord from a JSON object, reading id, name, archived and
 * arenaId by key as scalar JsonValues; input that is not a JsonObject throws ClassCastException at
 * the cast.
 */
package circlet.blogs.api.impl

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

object ParseRefNullableTDLocationEquipmentTypeRecord : suspend (JsonElement, CallContext) -> TD_LocationEquipmentTypeRecord? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_LocationEquipmentTypeRecord {
        val mapper = objectMapper

        json as JsonObject

        @Suppress("UNUSED_VARIABLE")
        val _id = json.getElement("id")
            ?.let { it as JsonValue }
            ?.asText2()
        // All four fields are required: each is forced with !!, so any missing key throws
        // NullPointerException instead of producing a partial record.
        return TD_LocationEquipmentTypeRecord(
            id = _id!!,
            name = json.getElement("name")
                ?.let { it as JsonValue }
                ?.asText2()!!,
            archived = json.getElement("archived")
                ?.let { it as JsonValue }
                ?.asBoolean()!!,
            arenaId = json.getElement("arenaId")
                ?.let { it as JsonValue }
                ?.asText2()!!
        )
    }
}
