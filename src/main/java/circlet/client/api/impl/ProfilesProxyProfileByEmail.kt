package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProfilesProxy.`profileByEmail`(email: String, verified: Boolean): Ref {
    return this.decorator.decorate({
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("email", email)
        // The boolean is written under "verified" last, and the wrapped root then holds both the
        // email and the flag.
        val wrapper = JsonRequestWrapper.putBooleanAndWrap(verified, context, "verified", node)

        // The response is parsed into a Ref with the call context, as reactivateProfile also does.
        service.callNotNullDefaults<Ref>("Profiles", "profileByEmail", wrapper, true, function@{ element, callContext ->
            return@function parseRefTDMemberProfile(element, callContext)
        })
    })
}
