/*
 * Decodes a connected device entry into ConnectedApp. The platform is looked up by enum name.
 * lastUsed is read with asLong on the element itself, without asValue, and converted by
 * toKotlinXDateTime. A present latestPushes array maps each element through the registry as
 * MobilePushEvent.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.MobilePushEvent
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * platform, connected and broken are required. platformInfo, deviceId, lastUsed and latestPushes
 * become null when their keys are absent. A platform name that PushNotificationsPlatform does not
 * define makes valueOf throw IllegalArgumentException.
 */
suspend fun parse_ConnectedApp(reader: JsonElement, context: CallContext): ConnectedApp {
    val json = reader as JsonObject
    return ConnectedApp(
        platform = getElement("platform", json)!!.let { PushNotificationsPlatform.valueOf(it.asValue().asText()) },
        platformInfo = getElement("platformInfo", json)?.let { it.asValue().asText() },
        deviceId = getElement("deviceId", json)?.let { it.asValue().asText() },
        lastUsed = getElement("lastUsed", json)?.let { it.asLong().toKotlinXDateTime() },
        connected = getElement("connected", json)!!.let { it.asValue().asBoolean() },
        broken = getElement("broken", json)!!.let { it.asValue().asBoolean() },
        latestPushes = getElement("latestPushes", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<MobilePushEvent>(it.asObject(), context, "MobilePushEvent")!! } }
    )
}
