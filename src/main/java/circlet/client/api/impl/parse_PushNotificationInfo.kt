/*
 * Builds a PushNotificationInfo from a JSON object with three required text keys: title, text and
 * deeplink. A null from getElement for any of them throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushNotificationInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PushNotificationInfo(reader: JsonElement, context: CallContext): PushNotificationInfo {
    val json = reader as JsonObject
    return PushNotificationInfo(
        title = getElement("title", json)!!.let { it.asValue().asText() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        deeplink = getElement("deeplink", json)!!.let { it.asValue().asText() }
    )
}
