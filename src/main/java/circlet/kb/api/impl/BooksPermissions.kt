/*
 * Fetches permissions for several books in one getBooksPermissions call by writing the ids into a
 * JSON array under "bookTids".
 */
package circlet.kb.api.impl

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun KnowledgeBaseServiceProxy.getBooksPermissions(bookTids: List<String>): List<BookPermissions> =
        decorator()  {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val array = ArrayNode(factory)
            // The array is attached before it is filled, so values written later still appear in
            // the request.
            node.set<JsonNode>("bookTids", array)
            val arrayContext = JsonArrayBuilderContext(array, factory, objectMapper)
            // Ids are appended in list order, and an empty list sends an empty array.
            bookTids.forEach {
              arrayContext.writeValue(it)
            }
            // The reply is parsed by parseBooksPermissions with both p and cc.
            service.callNotNullDefaults("KnowledgeBaseService", "getBooksPermissions", JsonObjectWrapper(node), true) { p, cc -> parseBooksPermissions(p, cc) }
        }
