/*
 * Reads a UserStatusUpdate from an object, returning the shared Reload value or a new Update that
 * holds a list of badges.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusUpdate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.JsonArray
import runtime.json.elements
import runtime.json.getElement

// A sealed class that no registry list names: "className" (the subclass's simple name) picks the variant.
suspend fun parseUserStatusUpdate(reader: JsonElement, context: CallContext): UserStatusUpdate {
    val json = reader.asObject()
    // For input such as {"className":"Update","statuses":[...]}, each statuses element goes
    // through parse_UserStatusBadge, and a missing statuses array throws.
    return when (val className = getElement("className", json)?.asValue()?.asText2()) {
        "Reload" -> UserStatusUpdate.Reload
        "Update" -> UserStatusUpdate.Update(getElement("statuses", json)!!.let { (it as JsonArray).elements().map { parse_UserStatusBadge(it) } })
        // error throws IllegalStateException, both when className is absent and when it names
        // neither variant.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized: $className")
    }
}
