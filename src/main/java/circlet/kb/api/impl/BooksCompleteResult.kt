/*
 * Fetches complete books for a context by building a JSON request with "contextKind" and
 * "contextId", sending it as KnowledgeBaseService's getBooksComplete call, and parsing the reply
 * as a record list.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parseRecordList
import circlet.kb.KB_BookComplete
import circlet.kb.KbBookContextKind

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun KnowledgeBaseServiceProxy.getBooksComplete(contextId: String, contextKind: KbBookContextKind?): List<KB_BookComplete> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The builder context wraps the same node, so any field written through it ends up in
            // the request object sent below.
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The field is created even when no context kind is given.
            context.field("contextKind").run {
              // A null contextKind skips the let block, so nothing is written through
              // writeContextKind.
              contextKind?.let { writeContextKind(it, this, service.serializationRegistry) }
            }
            node.put("contextId", contextId)
            // Records are parsed by the type name "KB_BookComplete".
            service.callNotNullDefaults("KnowledgeBaseService", "getBooksComplete", JsonObjectWrapper(node), true) { p, cc -> parseRecordList<KB_BookComplete>(p, cc, "KB_BookComplete") }
        }
