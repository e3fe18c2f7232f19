/*
 * Sends the right as the "right" field of KnowledgeBaseService's getBooksWithRight call without
 * any decorator, which getBooksWithRight adds.
 */
package circlet.kb.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonObjectWrapper

suspend fun KnowledgeBaseServiceProxy.booksWithRightResult(right: String): List<Book> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        node.put("right", right)
        // The reply is parsed into books by parseBooksWithRight.
        return service.callNotNullDefaults("KnowledgeBaseService", "getBooksWithRight", JsonObjectWrapper(node), true) { p, cc -> parseBooksWithRight(p, cc) }
}
