package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a record of custom field values: required id and arenaId text, plus a required "values"
 * array whose items each go through the registry as CustomFieldValue. An empty array gives an
 * empty list, and any item the registry returns null for throws at the !!.
 */
suspend fun parse_CustomFieldsRecord(reader: JsonElement, context: CallContext): CustomFieldsRecord {
    val json = reader as JsonObject
    return CustomFieldsRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CustomFieldValue>(it.asObject(), context, "CustomFieldValue")!! } },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
