package circlet.kb.api.impl

import circlet.kb.KbBookContextKind

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun KnowledgeBaseServiceProxy.getBooksComplete(contextId: String, contextKind: KbBookContextKind?): BooksComplete =
        decorator()  {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The field is created even when no context kind is given.
            context.field("contextKind").run {
              contextKind?.write(this, service.serializationRegistry)
            }
            node.put("contextId", contextId)
            // Unlike the single-book call, the parser here also receives the call context.
            service.callNotNullDefaults("KnowledgeBaseService", "getBooksComplete", JsonObjectWrapper(node), true) { p, cc -> parseBooksComplete(p, cc) }
        }
