/*
 * Sends an editBook request to KnowledgeBaseService built from an optional id, name and summary,
 * and returns nothing.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class EditBookResult(private val proxy: KnowledgeBaseServiceProxy, private val id: String?, private val name: String?, private val summary: String?) {
    suspend operator fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The id is sent under the key tid, not id.
        context.putString("tid", id)
        context.putString("name", name)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "summary", summary, node)
        // Uses call rather than callNotNullDefaults and passes no parser, because this method
        // returns Unit.
        proxy.service.call("KnowledgeBaseService", "editBook", wrapper, true)
    }
}
