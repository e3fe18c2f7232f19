/*
 * Makes a one-off "Issues" "issueStatusesUsedInProject" call with the same "project" body that the
 * live variant builds. It parses the reply into status refs with parseUsedStatuses and opens no
 * flux channel.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyIssueStatusesUsedInProjectResult(private val proxy: IssuesProxy, private val identifier: ProjectIdentifier?) : suspend () -> Array<Ref<IssueStatus>> {
    override suspend fun invoke(): Array<Ref<IssueStatus>> {
        val factory = JsonNodeFactory.instance
        val json = ObjectNode(factory)
        val project = JsonBuilderContext(json, factory, objectMapper).field("project")
        val projectNode = ObjectNode(project.factory)
        val projectContext = JsonBuilderContext(projectNode, project.factory, project.mapper)
        // A null identifier still sends "project" as an empty object.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectContext, proxy.service.serializationRegistry)
        }
        project.onValue(projectNode)
        val wrapper = JsonObjectWrapper(json)
        // Unlike the live call, this one targets "Issues" rather than "flux/Issues" and passes no
        // packet meta. It also passes true for the flag, as the search call does.
        return proxy.service.callNotNull("Issues", "issueStatusesUsedInProject", wrapper, true) { element, callContext ->
            parseUsedStatuses(element, callContext)
        }
    }
}
