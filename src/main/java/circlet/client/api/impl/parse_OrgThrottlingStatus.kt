/*
 * Builds an OrgThrottlingStatus whose optional resetTime is a number converted with
 * toKotlinXDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_OrgThrottlingStatus(reader: JsonElement, context: CallContext): OrgThrottlingStatus {
    val json = reader as JsonObject
    // asLong is applied to the element directly. When resetTime is absent, the status carries
    // null.
    return OrgThrottlingStatus(
        resetTime = getElement("resetTime", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
