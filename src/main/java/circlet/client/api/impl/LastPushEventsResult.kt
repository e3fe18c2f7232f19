/*
 * Sends the Settings "lastPushEvents" request after the PushNotificationsStatus API flag check.
 * The body has a "platform" field and a "deviceId" string, and parseLastPushEventsElement reads
 * the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun `lastPushEventsResult`(proxy: SettingsProxy, deviceId: String?, platform: PushNotificationsPlatform?): Any? {
    // The flag check runs before any JSON is built or any call is made.
    requireApiFlag(Settings.Flags.PushNotificationsStatus, proxy.service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val OBJECT0 = JsonBuilderContext(node, factory, objectMapper)
    // OBJECT1 is the context under the "platform" key. A null platform writes nothing into it.
    val OBJECT1 = OBJECT0.field("platform")
    if (platform != null) serializePushNotificationsPlatform(platform, OBJECT1, proxy.service.serializationRegistry)
    // Adds "deviceId" and wraps the root node
    val JSON = CommonHelpers.addStringFieldAndWrap(OBJECT0, "deviceId", deviceId, node)
    // SettingsProxy.lastPushEvents passes null for both deviceId and platform.
    return proxy.service.callNotNull("Settings", "lastPushEvents", JSON, true, null, ::parseLastPushEventsElement)
}
