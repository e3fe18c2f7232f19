/*
 * Requests the complete checklist tree for one checklist id from the Checklists service and
 * returns it parsed as a ChecklistDTOTree.
 */
package circlet.planning.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal class FullChecklistTreeResult(private val proxy: ChecklistsProxy, private val checklistId: String?) {
    suspend operator fun invoke(): ChecklistDTOTree? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonConfig)
        context.put("checklistId", checklistId)
        val wrapper = JsonObjectWrapper(node)
        val element = FullChecklistTreeResultElement()
        // element::invoke is handed to callNotNullDefaults as the parser for the reply, so parsing
        // happens inside the call through parseChecklistTree.
        val result = proxy.service.callNotNullDefaults("Checklists", "fullChecklistTree", wrapper, true, element::invoke)
        return result
    }
}
