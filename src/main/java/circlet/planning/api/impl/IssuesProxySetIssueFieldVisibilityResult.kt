/*
 * Builds a JSON body holding a project object, an optional field entry and a visible boolean, then
 * sends it as the Issues setIssueFieldVisibility call once the IssueFields API flag check passes.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.defaultJsonConfig

internal suspend fun IssuesProxy.setIssueFieldVisibilityResult(visible: Boolean, projectIdentifier: ProjectIdentifier?, fieldEnum: IssueSystemFieldEnum?) {
    requireApiFlag(Issues.Flags.IssueFields, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonConfig)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.config)
    if (projectIdentifier != null) {
        writeProjectIdentifier(projectIdentifier, projectBuilder, service.registry)
    }
    // The project node is attached even when projectIdentifier is null, so the body then carries
    // an empty project object instead of leaving the key out.
    projectContext.setter(projectNode)
    val fieldContext = context.field("field")
    // The field entry is written only for a non-null fieldEnum.
    if (fieldEnum != null) {
        writeIssueSystemFieldEnum(fieldEnum, fieldContext, service.registry)
    }
    // The visible value is added under the key visible, and the same root node is wrapped as the
    // request.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(visible, context, "visible", node)
    service.callDefaults("Issues", "setIssueFieldVisibility", wrapper, true)
}
