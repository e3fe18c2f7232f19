/*
 * Builds a CFAbsenceIdentifier by deserializing the required absence object through the registry
 * as AbsenceIdentifier. A missing key or a null registry result throws at its `!!`.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceIdentifier
import circlet.client.api.fields.CFAbsenceIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CFAbsenceIdentifier(reader: JsonElement, context: CallContext): CFAbsenceIdentifier {
    val json = reader as JsonObject
    return CFAbsenceIdentifier(
        absence = getElement("absence", json)!!.let { context.registry.deserialize<AbsenceIdentifier>(it.asObject(), context, "AbsenceIdentifier")!! }
    )
}
