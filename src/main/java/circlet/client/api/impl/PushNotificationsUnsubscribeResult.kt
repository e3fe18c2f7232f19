/*
 * Sends the Settings service's pushNotificationsUnsubscribe call with a body made of the optional
 * platform and the required device id, and parses no reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.settings.PushNotificationsPlatform
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public class PushNotificationsUnsubscribeResult(
    private val proxy: SettingsProxy,
    private val deviceId: String,
    private val platform: PushNotificationsPlatform?,
) {
    public suspend operator fun invoke() {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val builder = ObjectNode(factory)
        val rootBuilder = JsonBuilderContext(builder, factory, objectMapper)
        val platformBuilder = rootBuilder.field("platform")
        // When platform is null, nothing is written into the platform field; deviceId is still
        // added afterwards in every case.
        if (platform != null) {serializePushNotificationsPlatform(platform, platformBuilder, proxy.service.serializationRegistry)}
        // writes the device id and wraps the finished body
        val wrapper = CommonHelpers.addStringFieldAndWrap(rootBuilder, "deviceId", deviceId, builder)
        // The call result is not parsed, so invoke completes with Unit.
        proxy.service.call("Settings", "pushNotificationsUnsubscribe", wrapper, true)
    }
}
