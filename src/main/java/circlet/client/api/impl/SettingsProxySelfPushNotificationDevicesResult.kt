/*
 * Requests selfPushNotificationDevices from the Settings service, sending an empty JSON object as
 * the body.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SettingsProxySelfPushNotificationDevicesResult(
    private val `$this`: SettingsProxy
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // callNotNull hands the response to the result parser's invoke, and its return value is
        // passed back unchanged; the wrapper's cast to List<*> depends on that value being a list.
        val result = `$this`.service.callNotNull(
            "Settings", "selfPushNotificationDevices", JsonObjectWrapper(
                node
            ), true, null, SettingsProxySelfPushNotificationDevicesResultParser()::invoke
        )
        return result
    }
}
