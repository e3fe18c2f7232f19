/*
 * Builds a TD_LocationEquipmentTypeRecord from a JSON object in which the id, name, arenaId and
 * archived fields are all required.
 */
package circlet.meetings.api.impl

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal object ParseRefNullableTDLocationEquipmentTypeRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val mapper = objectMapper
        val jackson = element as JsonObject
        // Each !! throws NullPointerException when getElement yields null for that key, so any
        // missing field stops parsing.
        val id = (getElement("id", jackson)!! as JsonValue).asText2()
        val name = (getElement("name", jackson)!! as JsonValue).asText2()
        val archived = (getElement("archived", jackson)!! as JsonValue).asBoolean()
        // The constructor takes arenaId third and archived fourth, which differs from the order in
        // which the fields are read above.
        return TD_LocationEquipmentTypeRecord(
                id,
                name,
                (getElement("arenaId", jackson)!! as JsonValue).asText2(),
                archived
        )
    }
}
