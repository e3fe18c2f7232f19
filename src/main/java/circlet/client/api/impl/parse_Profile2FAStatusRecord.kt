/*
 * Builds a Profile2FAStatusRecord from id, status and arenaId, all of which are required.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Profile2FAStatusRecord(reader: JsonElement, context: CallContext): Profile2FAStatusRecord {
    val json = reader as JsonObject
    // status is matched by exact name through TwoFactorAuthenticationStatus.valueOf. A text that
    // names no constant, or differs from one only in case, throws IllegalArgumentException.
    return Profile2FAStatusRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        status = getElement("status", json)!!.let { TwoFactorAuthenticationStatus.valueOf(it.asValue().asText()) },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
