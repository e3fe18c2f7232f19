/*
 * Looks up a profile through the Profiles service's findProfile call, building the same
 * single-field body as deleteProfile but from a caller-supplied identifier. The request goes
 * through ApiService.callWithParserDefaults with parseFindProfileResult. The function's return
 * type is therefore inferred from what decorator.decorate yields for that parser's result.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.findProfile(profile: ProfileIdentifier?) =
    decorator.decorate {
        // node factory for the request body
        val jsonFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(jsonFactory)
        val paramCtx: JsonValueBuilderContext =
            JsonBuilderContext(rootNode, jsonFactory, objectMapper).field("profile")
        val paramFactory: JsonNodeFactory = paramCtx.factory
        val objNode = CommonHelpers.newObjectNode(paramFactory, paramFactory)
        val ctx = JsonBuilderContext(objNode, paramFactory, paramCtx.mapper)
        // A null profile skips serialization, yet objNode is still handed to
        // buildJsonObjectWrapper along with paramCtx.sink.
        profile?.let { serializeProfileIdentifier(it, ctx, service.serializationRegistry) }
        val json = JsonRequestWrapper.buildJsonObjectWrapper(paramCtx.sink, objNode, rootNode)
        ApiService.callWithParserDefaults(
            service,
            "Profiles",
            "findProfile",
            json
        ) { resp, ctx ->
            parseFindProfileResult(resp, ctx)
        }
    }
