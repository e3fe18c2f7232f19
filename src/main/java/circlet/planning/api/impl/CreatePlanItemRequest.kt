/*
 * Sends the Checklists service's createPlanItem call. invoke fills a Jackson object with a nested
 * checklist object, an optional nested parentItem object and an itemText value. It then passes the
 * body to the proxy's ApiService, with parseCreatePlanItemResult parsing the reply. All three
 * arguments default to null, which is how the createPlanItem extension builds the request.
 */
package circlet.planning.api.impl

import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanItemIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Every argument is optional; the proxy supplies the ApiService and the serialization registry
 * used for the nested identifiers.
 */
public open class CreatePlanItemRequest(
    public val proxy: ChecklistsProxy,
    public val checklist: ChecklistIdentifier? = null,
    public val parentItem: PlanItemIdentifier? = null,
    public val itemText: String? = null
) {
    private val service: ApiService
        get() = proxy.service

    public suspend operator fun invoke(): Any? {
        val functionName = """createPlanItem"""
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val rootJsonBuilderContext = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        // Nested object: built in its own context, then handed back to the parent field
        val checklistContext = rootJsonBuilderContext.valueContext("checklist")
        val checklistNodeFactory = checklistContext.nodeFactory
        val checklistNode = ObjectNode(checklistNodeFactory)
        val innerContext = JsonBuilderContext(checklistNode, checklistNodeFactory, checklistContext.objectMapper)
        // With checklist null, the empty checklistNode is still set below, so the checklist entry
        // is present in every body.
        if (checklist != null) {
            serializeChecklistIdentifier(checklist, innerContext, proxy.service.serializationRegistry)
        }
        checklistContext.setter(checklistNode)
        // Unlike checklist, parentItem is left out of the body entirely when null, because its
        // node is built and set only inside this branch.
        if (parentItem != null) {
            val parentItemContext = rootJsonBuilderContext.valueContext("parentItem")
            val parentItemNodeFactory = parentItemContext.nodeFactory
            val parentItemNode = ObjectNode(parentItemNodeFactory)
            serializePlanItemIdentifier(
                parentItem,
                JsonBuilderContext(parentItemNode, parentItemNodeFactory, parentItemContext.objectMapper),
                proxy.service.serializationRegistry
            )
            parentItemContext.setter(parentItemNode)
        }
        // itemText goes in even when null, with no check here.
        rootJsonBuilderContext.put("itemText", itemText)
        val json = JsonObjectWrapper(rootNode)
        return service.callNotNullDefaults(
            "Checklists",
            functionName,
            json,
            true,
            ::parseCreatePlanItemResult
        )
    }
}
