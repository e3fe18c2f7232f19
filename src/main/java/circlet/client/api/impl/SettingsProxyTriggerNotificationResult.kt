/*
 * Sends a Settings triggerNotification call whose JSON body is built field by field; the reply is
 * not read.
 */
package circlet.client.api.impl

import circlet.common.settings.PushNotificationsPlatform
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun triggerNotificationResult(proxy: SettingsProxy, platform: PushNotificationsPlatform?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper)
    // A null platform leaves the body an empty object, and the call is still sent.
    if (platform != null) serializePushNotificationsPlatform(platform, json.field("platform"), proxy.service.serializationRegistry)
    proxy.service.call("Settings", "triggerNotification", JsonObjectWrapper(node), true)
}
