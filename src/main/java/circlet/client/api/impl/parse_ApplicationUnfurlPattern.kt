/*
 * Reads an ApplicationUnfurlPattern, which pairs a required prefix with a required link
 * replacement. It carries the same status, principal and timestamp fields as
 * ApplicationUnfurlDomain.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.common.permissions.RightStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ApplicationUnfurlPattern(reader: JsonElement, context: CallContext): ApplicationUnfurlPattern {
    val json = reader as JsonObject
    // Status must be an exact RightStatus name, or valueOf throws. The principal is deserialized
    // as "CPrincipal" only when present, and a present principal that the registry turns into null
    // throws.
    return ApplicationUnfurlPattern(
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        linkReplacement = getElement("linkReplacement", json)!!.let { it.asValue().asText() },
        status = getElement("status", json)!!.let { RightStatus.valueOf(it.asValue().asText()) },
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        timestamp = getElement("timestamp", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
