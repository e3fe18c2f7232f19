/*
 * Builds AutonumberCFParameters from a JSON object by reading its prefix and suffix as text. Both
 * keys are required, so a missing one fails at the `!!` with a NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFParameters
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AutonumberCFParameters(reader: JsonElement, context: CallContext): AutonumberCFParameters {
    val json = reader as JsonObject
    return AutonumberCFParameters(
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        suffix = getElement("suffix", json)!!.let { it.asValue().asText() }
    )
}
