/*
 * Requests the time zone of a profile. The identifier is serialized into a nested "profile"
 * object, the request is wrapped and sent as Profiles.profileTimezone through the decorator, and
 * the non-null reply is parsed as an ATimeZone record.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.ATimeZone
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.`profileTimezone`(profile: ProfileIdentifier?): ATimeZone {
    return this.decorator.decorate({
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("profile")
        val profileFactory = context.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val profileContext = JsonBuilderContext(profileNode, profileFactory, context.mapper)
        // When profile is null nothing is serialized, yet the unfilled profileNode is still handed
        // to the wrapper below.
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
        }
        // Combines the "profile" field's sink with the nested node and the root node.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.sink, profileNode, node)

        service.callNotNull<ATimeZone>("Profiles", "profileTimezone", wrapper, true, null, function@{ element, callContext ->
            return@function parseRecord<ATimeZone>(element, callContext, "ATimeZone")
        })
    })
}
