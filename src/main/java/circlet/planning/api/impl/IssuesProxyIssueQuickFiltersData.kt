/*
 * Sends the issueQuickFiltersData call to the Issues service inside decorator.decorate. It builds
 * a JSON object with a project field, writes the optional project identifier into it, and passes
 * the wrapped payload to callNotNullDefaults, whose reply parseIssueQuickFilters turns into
 * IssueQuickFiltersData.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueQuickFiltersData
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun IssuesProxy.issueQuickFiltersData(project: ProjectIdentifier?): IssueQuickFiltersData = decorator.decorate {
    val nodeFactory = JsonNodeFactory(false)
    val root = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
    root.field("project").run {
        // Builds the nested object with this field's own factory and mapper
        val objectNode = this.nodeFactory.objectNode()
        val jsonBuilderContext = JsonBuilderContext(objectNode, this.nodeFactory, this.mapper)
        // A null project still produces a project field, holding an empty object rather than being
        // left out.
        if (project != null) {
            writeProjectIdentifier(project, jsonBuilderContext, service.serializationRegistry)
        }
        sink(objectNode)
    }
    val payload = JsonObjectWrapper(root.node)
    // The call is flagged as a background call, and the parser ignores its second lambda argument.
    return@decorate service.callNotNullDefaults("Issues", "issueQuickFiltersData", payload, isBackgroundCall = true, parser = { element, _ -> parseIssueQuickFilters(element)})
}
