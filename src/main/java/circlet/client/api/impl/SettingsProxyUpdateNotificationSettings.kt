/*
 * Builds and sends the Settings updateNotificationSettings request, then parses the required reply
 * into a SettingsValue. The state variant runs the same request through the proxy's decorator with
 * both arguments null, so the body carries no enabled flag and an empty notificationEmail object.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.SettingsValue
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun updateNotificationSettingsState(proxy: SettingsProxy): SettingsValue? =
    proxy.decorator.decorate {
        updateNotificationSettingsResult(proxy, emailNotificationsEnabled = null, notificationEmail = null)
    }

internal suspend fun updateNotificationSettingsResult(proxy: SettingsProxy, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String?>?): SettingsValue {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper)
    // Null means the flag is left out of the body, not sent as false.
    if (emailNotificationsEnabled != null) json.addBooleanField("emailNotificationsEnabled", emailNotificationsEnabled)
    // The "notificationEmail" object is always sent, empty when no option is given
    val emailValue = json.field("notificationEmail")
    val emailNode = ObjectNode(emailValue.factory)
    val emailJson = JsonBuilderContext(emailNode, emailValue.factory, emailValue.mapper)
    if (notificationEmail != null) serializeKOption(notificationEmail, emailJson, proxy.service.serializationRegistry)
    // The email node is not sunk here; it goes to the wrapper with its sink and the root node, and
    // the wrapper is what the call sends.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(emailValue.sink, emailNode, node)
    return proxy.service.callNotNull("Settings", "updateNotificationSettings", wrapper, true) { element, context ->
        parseSettingsValue(element, context)
    }
}
