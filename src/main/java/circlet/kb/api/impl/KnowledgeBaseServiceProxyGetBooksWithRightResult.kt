/*
 * Sends KnowledgeBaseService.getBooksWithRight with a one-field body {"rightCode": ...} and
 * decodes the reply with parseBooks.
 */
package circlet.kb.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun KnowledgeBaseServiceProxy.getBooksWithRightResult(rightCode: String): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The builder context is needed only for this single put, which writes into node.
    JsonBuilderContext(node, factory, defaultJsonOptions).put("rightCode", rightCode)
    return service.call("KnowledgeBaseService", "getBooksWithRight", JsonObjectWrapper(node), true) { element, callContext ->
        parseBooks(element, callContext)
    }
}
