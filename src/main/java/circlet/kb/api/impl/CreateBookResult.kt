/*
 * Builds a JSON request for KnowledgeBaseService.createBook from the optional name, summary,
 * context kind and context id, sends it, and parses the reply with parse_KB_Book. Each invocation
 * builds a fresh node tree and makes one call.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.kb.KbBookContextKind
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CreateBookResult(private val proxy: KnowledgeBaseServiceProxy, private val name: String?, private val summary: String?, private val contextId: String?, private val contextKind: KbBookContextKind?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("name", name)
        context.putString("summary", summary)
        // The contextKind field context is fetched before the null check, so it is created even
        // when no kind is written into it.
        val contextKindContext = context.field("contextKind")
        // contextKind is only written when present
        if (contextKind != null) {
            writeContextKind(contextKind, contextKindContext, proxy.service.serializationRegistry)
        }
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "contextId", contextId, node)
        // The trailing lambda turns the reply element into a book through parse_KB_Book, and that
        // parsed value is returned as Any?.
        return proxy.service.callNotNullDefaults("KnowledgeBaseService", "createBook", wrapper, true) { element, callContext -> parse_KB_Book(element, callContext) }
    }
}
