/*
 * Calls the Subscriptions service's privateFeeds method inside the proxy's decorator. It sends a
 * body holding a nested profile object and returns whatever privateFeedsParser makes of the reply.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.buildJsonObjectWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public suspend fun SubscriptionsProxy.privateFeeds(profile: ProfileIdentifier?): Any? {
    return decorator.execute {
        // Request body: { "profile": { ... } }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val profileContext = JsonBuilderContext(node, factory, objectMapper).field("profile")
        val profileFactory = profileContext.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
        // When profile is null, serialization is skipped. The nested profile node then has no
        // fields, but the request is still sent.
        if (profile != null) serializeProfileIdentifier(profile, profileBuilder, service.serializationRegistry)
        val wrapper = buildJsonObjectWrapper(profileContext.sink, profileNode, node)
        // callNotNull hands the reply to privateFeedsParser, and the parsed value becomes the
        // result of execute and so of this function.
        service.callNotNull("Subscriptions", "privateFeeds", wrapper, true, null, ::privateFeedsParser)
    }
}
