/*
 * Builds the JSON body for the Settings deleteDeviceToken call from a device id and a push
 * platform, then sends it. Unlike identifier fields, the platform is serialized straight into its
 * field slot, not into a nested object.
 */
package circlet.client.api.impl

import circlet.common.settings.PushNotificationsPlatform
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SettingsProxy.deleteDeviceTokenResult(deviceId: String?, platform: PushNotificationsPlatform?) {
    val node = ObjectNode(JsonNodeFactory.instance)
    JsonBuilderContext(node, JsonNodeFactory.instance, objectMapper).also {
        it.field("platform").run {
            // A null platform leaves the field unwritten.
            platform?.let {
                serializePushNotificationsPlatform(it, this, service.serializationRegistry)
            }
        }
        it.field("deviceId").run {
            // Jackson's TextNode.valueOf returns null for a null deviceId, so sink then receives
            // null.
            this.sink(TextNode.valueOf(deviceId))
        }
    }
    service.call("Settings", "deleteDeviceToken", JsonObjectWrapper(node), true)
}
