/*
 * Rebuilds an HA_Endpoint from JSON by reading each property by name. The path goes to
 * parseHaPath, each parameter to parseHaParameter and each right to parseHaRight. The request and
 * response bodies go to parse_HA_Type. Description, deprecation and experimental go through the
 * context registry under explicit type names. Properties read with !! (method, path, parameters,
 * displayName) must be present, and their absence throws a NullPointerException. The other
 * properties simply become null when they are missing.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Endpoint
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_Method
import circlet.platform.api.httpApi.HA_Path
import circlet.platform.api.httpApi.HA_Right
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads one HA_Endpoint under its property names: the method by its enum name, the path as
 * {"segments": [...]} as serializeHA_Resource writes paths, and the bodies as HA_Type.
 */
suspend fun parseHaEndpoint(reader: JsonElement, context: CallContext): HA_Endpoint {
    // The cast throws ClassCastException when the element is an array or a plain value rather than
    // an object.
    val json = reader as JsonObject
    // HA_Method.valueOf matches the text against the constant names exactly and case-sensitively.
    // Any other text throws IllegalArgumentException instead of yielding a default.
    return HA_Endpoint(
        method = getElement("method", json)!!.let { HA_Method.valueOf(it.asValue().asText()) },
        path = parseHaPath(getElement("path", json)!!, context),
        parameters = getElement("parameters", json)!!.let { (it as JsonArray).elements().map { parseHaParameter(it, context) } },
        requestBody = getElement("requestBody", json)?.let { parse_HA_Type(it, context) },
        responseBody = getElement("responseBody", json)?.let { parse_HA_Type(it, context) },
        rights = getElement("rights", json)?.let { (it as JsonArray).elements().map { parseHaRight(it) } },
        displayName = getElement("displayName", json)!!.asValue().asText(),
        description = getElement("description", json)?.let { context.registry.deserialize<HA_Description>(it.asObject(), context, "HA_Description")!! },
        deprecation = getElement("deprecation", json)?.let { context.registry.deserialize<HA_Deprecation>(it.asObject(), context, "HA_Deprecation")!! },
        experimental = getElement("experimental", json)?.let { context.registry.deserialize<HA_Experimental>(it.asObject(), context, "HA_Experimental")!! }
    )
}

/**
 * A path is written as an object holding its segments in order.
 */
suspend fun parseHaPath(reader: JsonElement, context: CallContext): HA_Path =
    HA_Path(getElement("segments", reader.asObject())!!.let { (it as JsonArray).elements().map { parse_HA_PathSegment(it, context) } })

/**
 * Reads one right, calling asObject again for each lookup. rightUniqueCode and title are required,
 * while a missing description stays null.
 */
private fun parseHaRight(reader: JsonElement): HA_Right =
    HA_Right(
        rightUniqueCode = getElement("rightUniqueCode", reader.asObject())!!.asValue().asText(),
        title = getElement("title", reader.asObject())!!.asValue().asText(),
        description = getElement("description", reader.asObject())?.asValue()?.asText()
    )
