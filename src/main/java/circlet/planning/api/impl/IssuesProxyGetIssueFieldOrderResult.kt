/*
 * Fetches the tracker issue field order for an optional project from the Issues service, with all
 * work run inside decorator.execute. The block checks the IssueFields API flag, then builds a body
 * holding a nested project object and the onlyVisible flag. It parses the reply into a Ref of the
 * field order.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.defaultSettings

internal suspend fun IssuesProxy.issueFieldOrderResult(
    onlyVisible: Boolean,
    project: ProjectIdentifier?
): Ref<*> {
    val result = decorator.execute {
        // The IssueFields API flag is checked before the request is built.
        requireApiFlag(Issues.Flags.IssueFields, service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, defaultSettings)
        val projectField = builder.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        // A null project serializes nothing, yet the empty nested node is still handed to onValue
        // below, so the project field always receives a node.
        if (project != null) serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
        projectField.onValue(projectNode)
        val body = JsonRequestWrapper.addBooleanFieldAndWrap(onlyVisible, builder, "onlyVisible", node)

        service.call("Issues", "getIssueFieldOrder", body, true) { it, context ->
            parse_Ref_TrackerIssueFieldOrder(it, context)
        }
    }
    // The cast throws ClassCastException if the decorated block yields anything other than a Ref.
    return result as Ref<*>
}
