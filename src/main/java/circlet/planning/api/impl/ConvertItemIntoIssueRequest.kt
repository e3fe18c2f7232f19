/*
 * Sends the Checklists service's convertItemIntoIssue call for one checklist item. invoke builds a
 * Jackson object body with a nested project object and an itemId string. It wraps the body and
 * passes it to the proxy's ApiService, with parseConvertItemIntoIssueResult as the reply parser.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the call's arguments; the proxy supplies both the ApiService and the serialization
 * registry used for the nested project.
 */
public open class ConvertItemIntoIssueRequest(
    public val proxy: ChecklistsProxy,
    public val itemId: String,
    public val project: ProjectIdentifier?
) {
    private val service: ApiService
        get() = proxy.service

    public suspend operator fun invoke(): Any? {
        val functionName = """convertItemIntoIssue"""
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val rootJsonBuilderContext = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        // Nested object: built in its own context, then handed back to the parent field
        val projectContext = rootJsonBuilderContext.valueContext("project")
        val projectNodeFactory = projectContext.nodeFactory
        val projectNode = ObjectNode(projectNodeFactory)
        val innerContext = JsonBuilderContext(projectNode, projectNodeFactory, projectContext.objectMapper)
        // A null project skips serialization, but the empty projectNode is still passed to the
        // setter below, so the body gets a project entry either way.
        if (project != null) {
            serializeProjectIdentifier(project, innerContext, proxy.service.serializationRegistry)
        }
        projectContext.setter(projectNode)
        rootJsonBuilderContext.put("itemId", itemId)
        val json = JsonObjectWrapper(rootNode)
        return service.callNotNullDefaults(
            "Checklists",
            functionName,
            json,
            true,
            ::parseConvertItemIntoIssueResult
        )
    }
}
