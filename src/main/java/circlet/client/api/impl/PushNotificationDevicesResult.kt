/*
 * Sends the Settings service's pushNotificationDevices call with a JSON object as its body and
 * parses the reply through PushNotificationDevicesElement.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class PushNotificationDevicesResult(private val proxy: SettingsProxy) {
    public suspend operator fun invoke(): List<PushNotificationsDevice>? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val builder = ObjectNode(factory)
        // No fields are written through this context, so the wrapped object is sent with no
        // fields.
        JsonBuilderContext(builder, factory, objectMapper)
        val wrapper = JsonObjectWrapper(builder)
        return proxy.service.callNotNull("Settings", "pushNotificationDevices", wrapper, true, null, PushNotificationDevicesElement())
    }
}
