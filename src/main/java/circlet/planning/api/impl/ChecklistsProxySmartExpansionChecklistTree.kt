/*
 * Asks the "Checklists" service for the smart expansion of a checklist tree. It builds a JSON body
 * holding only the checklist id and runs the request through the proxy's decorator. The reply is
 * turned into an array of references.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun ChecklistsProxy.smartExpansionChecklistTree(checklistId: String): Array<out Ref<*>> {
    return decorator.apply {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // adds "checklistId" and wraps the request body
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "checklistId", checklistId, node)
        // The lambda passes the reply element and call context to parseChecklistTreeRefs, and that
        // array becomes the function's result.
        service.callNotNullDefaults("Checklists", "smartExpansionChecklistTree", wrapper, true) { element, context ->
            parseChecklistTreeRefs(element, context)
        }
    }
}
