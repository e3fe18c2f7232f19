/*
 * Builds a ProfileAbsencesRecord from a required id, a required arenaId and a required array of
 * absence references. Unlike most neighbouring parsers, it reads its text values with asText2
 * directly after !!, without let.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AbsenceRecord
import circlet.client.api.ProfileAbsencesRecord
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

suspend fun parse_ProfileAbsencesRecord(reader: JsonElement, context: CallContext): ProfileAbsencesRecord {
    val json = reader as JsonObject
    // Each absence element is passed to deserializeRef with a lambda that deserializes it as an
    // AbsenceRecord object. The result keeps the array order, and an empty array gives an empty
    // list.
    return ProfileAbsencesRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        absences = getElement("absences", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! } },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
