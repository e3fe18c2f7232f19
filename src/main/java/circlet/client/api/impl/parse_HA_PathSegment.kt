package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_PathSegment
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads an HA_PathSegment in the form serializeHA_PathSegment writes it: the segment kind under
 * "className" and its own fields beside it.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun parse_HA_PathSegment(reader: JsonElement, context: CallContext): HA_PathSegment {
    val json = reader as JsonObject
    return when (val className = getElement("className", json)?.asValue()?.asText()) {
        "Var" -> HA_PathSegment.Var(getElement("name", json)!!.asValue().asText())
        "PrefixedVar" -> HA_PathSegment.PrefixedVar(
            getElement("prefix", json)!!.asValue().asText(),
            getElement("name", json)!!.asValue().asText()
        )
        "Const" -> HA_PathSegment.Const(getElement("value", json)!!.asValue().asText())
        else -> error("unknown HA_PathSegment kind: $className")
    }
}
