/*
 * Writes a connected app: its platform, optional device details, the last-use time, connection
 * flags and optional recent pushes.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.MobilePushEvent
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeConnectedApp(value: ConnectedApp, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // platform is written by its enum constant name.
    context.putString("platform", value.platform.name)
    val platformInfo = value.platformInfo
    if (platformInfo != null) {
        context.putString("platformInfo", platformInfo)
    }
    val deviceId = value.deviceId
    if (deviceId != null) {
        context.putString("deviceId", deviceId)
    }
    val lastUsed = value.lastUsed
    if (lastUsed != null) {
        // lastUsed is converted by toEpochMillis and written as a Long.
        context.putLong("lastUsed", lastUsed.toEpochMillis())
    }
    // connected and broken are required and always written.
    context.putBoolean("connected", value.connected)
    context.putBoolean("broken", value.broken)
    val latestPushes = value.latestPushes
    if (latestPushes != null) {
        // latestPushes is omitted when null. Otherwise each push is nested, in list order, through
        // serializePolymorphic.
        context.putArray("latestPushes") { for (item in latestPushes) addObject { serializePolymorphic(item, this, registry) } }
    }
}
