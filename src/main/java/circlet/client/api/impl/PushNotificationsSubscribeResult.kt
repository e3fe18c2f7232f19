/*
 * Sends the Settings service's pushNotificationsSubscribe call and parses no reply. invoke writes
 * a JSON body holding the platform and the device id. It adds whichever of app id, OS version and
 * platform info are non-null, then wraps the root object and makes the call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.settings.PushNotificationsPlatform
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class PushNotificationsSubscribeResult(
    private val proxy: SettingsProxy,
    private val deviceId: String,
    private val appId: String?,
    private val osVersion: Int?,
    private val platformInfo: String?,
    private val platform: PushNotificationsPlatform?,
) {
    public suspend operator fun invoke() {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val builder = ObjectNode(factory)
        val rootBuilder = JsonBuilderContext(builder, factory, objectMapper)
        val platformBuilder = rootBuilder.field("platform")
        // When platform is null, nothing is serialized into the platform field.
        if (platform != null) {serializePushNotificationsPlatform(platform, platformBuilder, proxy.service.serializationRegistry)}
        rootBuilder.stringField("deviceId", deviceId)
        if (appId != null) {rootBuilder.stringField("appId", appId)}
        // putInt takes the value first and the field name second, the reverse of stringField.
        if (osVersion != null) {rootBuilder.putInt(osVersion, "osVersion")}
        if (platformInfo != null) {rootBuilder.stringField("platformInfo", platformInfo)}
        val wrapper = JsonObjectWrapper(builder)
        proxy.service.call("Settings", "pushNotificationsSubscribe", wrapper, true)
    }
}
