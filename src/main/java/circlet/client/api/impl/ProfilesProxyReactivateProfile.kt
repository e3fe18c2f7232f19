/*
 * Reactivates a member profile. It builds a request with an optional comment and the serialized
 * profile identifier under "profile", sends it as Profiles.reactivateProfile through the
 * decorator, and hands the non-null reply to reactivateProfileResultParser, which yields a profile
 * reference.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.`reactivateProfile`(profile: ProfileIdentifier, comment: String?): Ref<TD_MemberProfile> {
    return this.decorator.decorate({
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // A null comment adds no comment key to the request.
        if (comment != null) {
            context.putValue("comment", comment)
        }
        val profileContext = context.field("profile")
        val profileFactory = profileContext.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        // The identifier is serialized into its own node, using the factory and mapper taken from
        // the "profile" field context and the service's serialization registry.
        serializeProfileIdentifier(profile, JsonBuilderContext(profileNode, profileFactory, profileContext.mapper), service.serializationRegistry)
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(profileContext.sink, profileNode, node)

        service.callNotNull<Ref<TD_MemberProfile>>("Profiles", "reactivateProfile", wrapper, true, null, function@{ element, callContext ->
            return@function reactivateProfileResultParser(element, callContext)
        })
    })
}
