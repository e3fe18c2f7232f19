/*
 * Builds and sends the Profiles restoreProfile request. It first checks the Suspend API flag
 * against the service. It then writes a "profile" object for the optional identifier and calls
 * callNotNull, with a RestoreProfileResultElement to parse the reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.Profiles
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RestoreProfileResult(private val proxy: ProfilesProxy, private val identifier: ProfileIdentifier?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The flag check runs first, before any JSON is built or the call is made.
        requireApiFlag(Profiles.Flags.Suspend, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)

        // "profile" object
        val __profile = JsonBuilderContext(node, factory, objectMapper).field("profile")
        val __profileFactory = __profile.factory
        val __profile_value = ObjectNode(__profileFactory)
        val __profileContext = JsonBuilderContext(__profile_value, __profileFactory, __profile.mapper)
        // With no identifier, which is the default in restoreProfile, "profile" is sent as an
        // empty object.
        identifier?.let {
            serializeProfileIdentifier(it, __profileContext, proxy.service.serializationRegistry)
        }
        __profile.sink.invoke(__profile_value)

        val __requestJson = JsonObjectWrapper(node)
        // The parsed reply is a TD_MemberProfile ref or null, which restoreProfile casts to
        // Ref<*>?.
        return proxy.service.callNotNull("Profiles", "restoreProfile", __requestJson, true, null, RestoreProfileResultElement())
    }
}
