/*
 * Builds the request body for the Profiles service's deactivateProfileNext call and returns the
 * response parsed as a member-profile reference. Inside decorator.decorate, a root object node
 * gathers a nested profile object, an optional at timestamp, and the terminateMemberships and
 * deletePersonalData booleans. The wrapped result is then sent with service.callNotNull.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.toJsonValue
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.deactivateProfileNext(): Ref<*> {
    val profile: ProfileIdentifier? = null
    val at: KotlinXDateTime? = null
    val terminateMemberships = false
    val deletePersonalData = false
    return decorator.decorate {
        // node factory for the request body
        val jsonFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(jsonFactory)
        val jsonCtx: JsonBuilderContext = JsonBuilderContext(rootNode, jsonFactory, objectMapper)
        // The profile value gets its own object node. It is filled through a separate context
        // built on objNode and only then passed to paramCtx.sink, so the serializer writes into
        // objNode and not into the root.
        val paramCtx: JsonValueBuilderContext = jsonCtx.field("profile")
        val paramFactory: JsonNodeFactory = paramCtx.factory
        val objNode = CommonHelpers.newObjectNode(paramFactory, paramFactory)
        val ctx = JsonBuilderContext(objNode, paramFactory, paramCtx.mapper)
        profile?.let { serializeProfileIdentifier(it, ctx, service.serializationRegistry) }
        paramCtx.sink(objNode)
        // The at key is written only when a timestamp is present; without one, the body leaves the
        // key out rather than holding a null.
        at?.let { jsonCtx.putValue("at", toJsonValue(it)) }
        jsonCtx.putBoolean(terminateMemberships, "terminateMemberships")
        val json = JsonRequestWrapper.addBooleanFieldAndWrap(deletePersonalData, jsonCtx, "deletePersonalData", rootNode)
        service.callNotNull(
            "Profiles",
            "deactivateProfileNext",
            json, true
        ) { resp, ctx ->
            parseRefTDMemberProfile(resp, ctx)
        }
    }
}
