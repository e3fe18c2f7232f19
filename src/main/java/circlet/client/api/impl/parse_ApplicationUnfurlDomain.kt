/*
 * Builds an ApplicationUnfurlDomain from JSON: required domain text and RightStatus, plus an
 * optional principal and an optional timestamp.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.apps.ApplicationUnfurlDomain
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

suspend fun parse_ApplicationUnfurlDomain(reader: JsonElement, context: CallContext): ApplicationUnfurlDomain {
    val json = reader as JsonObject
    // The status text must match a RightStatus constant name exactly, or valueOf throws
    // IllegalArgumentException. The timestamp is read as a long and converted with
    // toKotlinXDateTime, and it stays null when absent.
    return ApplicationUnfurlDomain(
        domain = getElement("domain", json)!!.let { it.asValue().asText() },
        status = getElement("status", json)!!.let { RightStatus.valueOf(it.asValue().asText()) },
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        timestamp = getElement("timestamp", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
