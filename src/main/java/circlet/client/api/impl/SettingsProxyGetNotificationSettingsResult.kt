/*
 * Sends the Settings getNotificationSettings call with a "profile" field and parses the reply as a
 * GlobalNotificationSettings record. The profile is serialized into its own nested object node,
 * which stays empty when no profile is given. The result comes back untyped, so callers must cast
 * it.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SettingsProxy.getNotificationSettingsResult(profile: ProfileIdentifier?): Any? {
    val node = ObjectNode(JsonNodeFactory.instance)
    JsonBuilderContext(node, JsonNodeFactory.instance, objectMapper).also {
        it.field("profile").run {
            val profileNode = ObjectNode(this.factory)
            JsonBuilderContext(profileNode, this.factory, this.mapper).also {
                profile?.run {
                    serializeProfileIdentifier(this, it, service.serializationRegistry)
                }
            }
            this.sink(profileNode)
        }
    }
    // The lambda is handed the response element and the call context to build the returned record.
    return service.call("Settings", "getNotificationSettings", JsonObjectWrapper(node), true) { it, context ->
        parseRecord<GlobalNotificationSettings>(it, context, "GlobalNotificationSettings")
    }
}
