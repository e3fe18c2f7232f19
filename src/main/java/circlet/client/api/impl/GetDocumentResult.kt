/*
 * Builds the request for the PersonalDocuments getDocument call, sends it through the proxy's
 * service, and has parseDocumentRef turn the reply into the result. The root object gets an empty
 * "profile" sub-object, attached by the field's sink, and then the documentTid value.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetDocumentResult(private val proxy: PersonalDocumentsProxy, private val documentTid: String?, private val profile: ProfileIdentifier?) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val profileField = context.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profile != null) {
            // a non-null profile cannot be written here and fails
            throw NullPointerException()
        }
        profileField.sink(profileNode)
        // This is written after the profile object, so a null profile and a tid of "abc" give the
        // payload {"profile":{},"documentTid":"abc"}.
        context.putValue("documentTid", documentTid)
        return proxy.service.call( "PersonalDocuments", "getDocument", JsonObjectWrapper(node), true
        ) { element, callContext -> parseDocumentRef(element, callContext) }
    }
}
