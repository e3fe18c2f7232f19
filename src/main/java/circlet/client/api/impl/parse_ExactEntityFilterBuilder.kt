/*
 * Reads an ExactEntityFilterBuilder from a JSON object holding one required text key. The call
 * context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.ExactEntityFilterBuilder
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExactEntityFilterBuilder(reader: JsonElement, context: CallContext): ExactEntityFilterBuilder {
    val json = reader as JsonObject
    // A missing key field throws at !!.
    return ExactEntityFilterBuilder(
        key = getElement("key", json)!!.let { it.asValue().asText() }
    )
}
