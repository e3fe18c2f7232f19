/*
 * Reads a DescriptionDiff in which all four fields are required. modifiedBy is deserialized
 * through the registry as CPrincipal, timestamp is read with asLong and converted by
 * toKotlinXDateTime, and description and baseDescription are text. A missing key, or a registry
 * null for modifiedBy, throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DescriptionDiff
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_DescriptionDiff(reader: JsonElement, context: CallContext): DescriptionDiff {
    val json = reader as JsonObject
    return DescriptionDiff(
        modifiedBy = getElement("modifiedBy", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        timestamp = getElement("timestamp", json)!!.let { it.asLong().toKotlinXDateTime() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        baseDescription = getElement("baseDescription", json)!!.let { it.asValue().asText() }
    )
}
