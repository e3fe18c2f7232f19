/*
 * Sends the Checklists service's deleteChecklist call with a flat body holding only checklistId.
 * invoke returns nothing, since callDefaults is given no reply parser.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * checklistId defaults to null, and the deleteChecklist extension relies on that default by
 * passing only the proxy.
 */
public open class DeleteChecklistRequest(public val proxy: ChecklistsProxy, public val checklistId: String? = null) {
    private val service: ApiService
        get() = proxy.service

    public suspend operator fun invoke() {
        val functionName = """deleteChecklist"""
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        JsonBuilderContext(rootNode, nodeFactory, objectMapper).put("checklistId", checklistId)
        val json = JsonObjectWrapper(rootNode)
        service.callDefaults(
            "Checklists",
            functionName,
            json,
            true
        )
    }
}
