/*
 * Sends the Profiles service's deleteProfile call with a body holding a single profile field, and
 * returns the response parsed as a member-profile reference. The identifier is serialized into its
 * own object node through a child context. JsonRequestWrapper.buildJsonObjectWrapper then takes
 * paramCtx.sink, that node and the root, and produces the JSON passed to service.callNotNull.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.deleteProfile(): Ref<*> {
    val profile: ProfileIdentifier? = null
    return decorator.decorate {
        // node factory for the request body
        val jsonFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(jsonFactory)
        val paramCtx: JsonValueBuilderContext =
            JsonBuilderContext(rootNode, jsonFactory, objectMapper).field("profile")
        val paramFactory: JsonNodeFactory = paramCtx.factory
        val objNode = CommonHelpers.newObjectNode(paramFactory, paramFactory)
        val ctx = JsonBuilderContext(objNode, paramFactory, paramCtx.mapper)
        // Serialization runs only for a non-null identifier; otherwise nothing is written into
        // objNode here.
        profile?.let { serializeProfileIdentifier(it, ctx, service.serializationRegistry) }
        val json = JsonRequestWrapper.buildJsonObjectWrapper(paramCtx.sink, objNode, rootNode)
        service.callNotNull(
            "Profiles",
            "deleteProfile",
            json,
            true
        ) { resp, ctx ->
            parseRefTDMemberProfile(resp, ctx)
        }
    }
}
