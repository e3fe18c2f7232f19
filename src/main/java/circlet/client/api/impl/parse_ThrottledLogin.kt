/*
 * Parses ThrottledLogin from a required until timestamp and a required login text.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.ThrottledLogin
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

suspend fun parse_ThrottledLogin(reader: JsonElement, context: CallContext): ThrottledLogin {
    // until is read with asLong directly on the element, not through asValue, and is then
    // converted by toKotlinXDateTime; a missing until or login throws NullPointerException.
    val json = reader as JsonObject
    return ThrottledLogin(
        until = getElement("until", json)!!.let { it.asLong().toKotlinXDateTime() },
        login = getElement("login", json)!!.let { it.asValue().asText() }
    )
}
