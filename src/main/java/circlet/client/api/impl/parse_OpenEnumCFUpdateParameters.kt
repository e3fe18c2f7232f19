/*
 * Builds OpenEnumCFUpdateParameters by mapping the required modifications array through
 * parseCFEnumValueModification, keeping array order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.type.OpenEnumCFUpdateParameters
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenEnumCFUpdateParameters(reader: JsonElement, context: CallContext): OpenEnumCFUpdateParameters {
    val json = reader as JsonObject
    // Each element is passed to the helper as-is and without the context. An empty array gives an
    // empty list, and a missing key throws.
    return OpenEnumCFUpdateParameters(
        modifications = getElement("modifications", json)!!.let { (it as JsonArray).elements().map { parseCFEnumValueModification(it) } }
    )
}
