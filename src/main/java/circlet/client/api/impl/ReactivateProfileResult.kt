/*
 * Builds and sends the JSON request for the Profiles reactivateProfile call through the proxy's
 * service. The class is a suspend lambda: invoking it assembles a root object with nested
 * "profile" and "joined" objects, wraps that root in a JsonObjectWrapper, and passes it to
 * callNotNull. A ReactivateProfileResultElement parses the reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ReactivateProfileResult(private val proxy: ProfilesProxy, private val identifier: ProfileIdentifier?, private val option: KOption<KotlinXDate>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // "profile" object
        val __profile = context.field("profile")
        val __profileFactory = __profile.factory
        val __profile_value = ObjectNode(__profileFactory)
        val __profileContext = JsonBuilderContext(__profile_value, __profileFactory, __profile.mapper)
        // A null identifier leaves "profile" as an empty object, but the field is still written.
        identifier?.let {
            serializeProfileIdentifier(it, __profileContext, proxy.service.serializationRegistry)
        }
        __profile.sink.invoke(__profile_value)

        // "joined" object
        val __joined = context.field("joined")
        val __joinedFactory = __joined.factory
        val __joined_value = ObjectNode(__joinedFactory)
        val __joinedContext = JsonBuilderContext(__joined_value, __joinedFactory, __joined.mapper)
        // Likewise, a null option still sends "joined" as an empty object rather than leaving it
        // out.
        option?.let {
            serializeKOption(it, __joinedContext, proxy.service.serializationRegistry)
        }
        __joined.sink.invoke(__joined_value)

        val __requestJson = JsonObjectWrapper(node)
        // The reply is turned into a TD_MemberProfile ref, or null, by
        // ReactivateProfileResultElement.
        return proxy.service.callNotNull("Profiles", "reactivateProfile", __requestJson, true, null, ReactivateProfileResultElement())
    }
}
