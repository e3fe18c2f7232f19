/*
 * Builds the request body for the Settings "getSettings" call with a nested "profile" object. It
 * then sends the body through the proxy's service and has parseGetSettingsElement read the reply.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun `getSettingsResult`(proxy: SettingsProxy, profile: ProfileIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val OBJECT0 = JsonBuilderContext(node, factory, objectMapper).field("profile")
    // Nested object written under the "profile" key
    val OBJECT1 = ObjectNode(OBJECT0.factory)
    val context1 = JsonBuilderContext(OBJECT1, OBJECT0.factory, OBJECT0.mapper)
    // A null profile serializes nothing, so the nested object stays empty. When a profile is
    // given, it is written with the service's serialization registry.
    if (profile != null) serializeProfileIdentifier(profile, context1, proxy.service.serializationRegistry)
    val JSON = JsonRequestWrapper.buildJsonObjectWrapper(OBJECT0.sink, OBJECT1, node)
    return proxy.service.callNotNull("Settings", "getSettings", JSON, true, null, ::parseGetSettingsElement)
}
