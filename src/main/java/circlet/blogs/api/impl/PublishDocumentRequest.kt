/*
 * Builds a one-field JSON body holding documentId, sends it as the Blogs service's publishDocument
 * call and turns the id field of the reply into a BG_ArticleId.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.BG_ArticleId
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal class PublishDocumentRequest(
    private val owner: BlogsProxy,
    private val documentId: String?
) {
    suspend operator fun invoke(): Any? {
        // A fresh factory and root node are made on each call, so no JSON state carries over
        // between invocations.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(
                    node, factory, objectMapper)
            ) {
            addString(
                "documentId", documentId)
        }
        return owner.service.callNotNullDefaults(
            "Blogs",
            "publishDocument",
            JsonObjectWrapper(node),
            true
        ) { element, context ->
            val id = getElement(
                "id", element as JsonObject
            )!!
            // The id node is read as text and wrapped; the cast to JsonObject and the non-null
            // assertion above throw if the reply is not an object or has no id.
            asText2(id as JsonValue)
                    .let(::BG_ArticleId)
        }
    }

}
