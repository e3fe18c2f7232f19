/*
 * Builds a PushNotificationInfo from a JSON object with three required text fields: title, text
 * and deeplink.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushNotificationInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * This function takes no CallContext and does not suspend, because no field needs the registry. A
 * missing field or a non-object reader throws.
 */
fun parsePushNotificationInfo(reader: JsonElement): PushNotificationInfo {
    val json = reader as JsonObject
    return PushNotificationInfo(
        title = getElement("title", json)!!.asValue().asText2(),
        text = getElement("text", json)!!.asValue().asText2(),
        deeplink = getElement("deeplink", json)!!.asValue().asText2()
    )
}
