/*
 * Builds a JSON request holding an email and a verified flag. It sends the request as the
 * Profiles.profileByEmail call inside the proxy's decorator, then parses the non-null reply into a
 * member profile reference.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.`profileByEmail`(email: String, verified: Boolean): Ref<TD_MemberProfile> {
    return this.decorator.decorate({
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("email", email)
        // The wrapper is built from the root node, which already holds email, together with the
        // verified flag.
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(verified, context, "verified", node)

        service.callNotNull<Ref<TD_MemberProfile>>("Profiles", "profileByEmail", wrapper, true, null, function@{ element, callContext ->
            return@function parseRefTDMemberProfile(element, callContext)
        })
    })
}
