/*
 * Sends the book id under "bookTid" as KnowledgeBaseService's getBookPermissions call, run inside
 * the proxy's decorator.
 */
package circlet.kb.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonObjectWrapper

suspend fun KnowledgeBaseServiceProxy.getBookPermissions(bookTid: String): BookPermissions =
        decorator()  {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            node.put("bookTid", bookTid)
            // The reply goes through parseBookPermissions, and the lambda ignores its second
            // argument cc.
            service.callNotNullDefaults("KnowledgeBaseService", "getBookPermissions", JsonObjectWrapper(node), true) { p, cc -> parseBookPermissions(p) }
        }
