/*
 * Builds and sends the Profiles suspendProfile request once the Suspend API flag has been checked.
 * The root object always holds a "profile" object filled from the optional identifier. It gains a
 * top-level "at" only when a time is given. callNotNull sends the result, and
 * SuspendProfileResultElement parses the reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.Profiles
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonValue
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SuspendProfileResult(private val proxy: ProfilesProxy, private val time: KotlinXDateTime?, private val identifier: ProfileIdentifier?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // This is the same flag that restoreProfile checks, and it is checked before the request
        // is put together.
        requireApiFlag(Profiles.Flags.Suspend, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // "profile" object
        val __profile = context.field("profile")
        val __profileFactory = __profile.factory
        val __profile_value = ObjectNode(__profileFactory)
        val __profileContext = JsonBuilderContext(__profile_value, __profileFactory, __profile.mapper)
        // A null identifier, as suspendProfile passes, leaves "profile" as an empty object.
        identifier?.let {
            serializeProfileIdentifier(it, __profileContext, proxy.service.serializationRegistry)
        }
        __profile.sink.invoke(__profile_value)

        // Top-level "at" value, only when a time is given
        time?.let {
            // The time is converted by toJsonValue and placed beside "profile" in the root object,
            // not inside it.
            context.putValue("at", toJsonValue(it))
        }

        val __requestJson = JsonObjectWrapper(node)
        return proxy.service.callNotNull("Profiles", "suspendProfile", __requestJson, true, null, SuspendProfileResultElement())
    }
}
