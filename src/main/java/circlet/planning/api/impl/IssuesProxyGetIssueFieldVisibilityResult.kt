/*
 * Fetches the tracker issue field visibility for an optional project from the Issues service,
 * inside decorator.execute. After the IssueFields flag check, it builds a body whose only field is
 * a nested project object. It parses the reply into a Ref of the visibility.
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

internal suspend fun IssuesProxy.issueFieldVisibilityResult(
    project: ProjectIdentifier?
): Ref<*> {
    val result = decorator.execute {
        // The IssueFields API flag is checked before the request is built.
        requireApiFlag(Issues.Flags.IssueFields, service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val projectField = JsonBuilderContext(node, factory, defaultSettings).field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        // A null project leaves projectNode empty. Here the outer builder is not kept, and the
        // body comes from buildJsonObjectWrapper with the field's setter rather than from an
        // onValue call.
        if (project != null) serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
        val body = JsonRequestWrapper.buildJsonObjectWrapper(projectField.setter, projectNode, node)

        service.call("Issues", "getIssueFieldVisibility", body, true) { it, context ->
            parse_Ref_TrackerIssueFieldVisibility(it, context)
        }
    }
    // As with the field order, a non-Ref result from the decorated block makes this cast throw.
    return result as Ref<*>
}
