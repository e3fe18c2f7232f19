/*
 * Requests issue statuses with their usages, optionally scoped to a project. A "project" node is
 * created and attached to the body in every case. It is filled by writeProjectIdentifier only when
 * a project is given, so a null project sends {"project":{}}. The body is wrapped and sent as a
 * non-null call, and the reply is handed to IssuesProxyIssueStatusesWithUsagesResult11 for
 * parsing.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueStatusWithUsages
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

public suspend fun IssuesProxyIssueStatusesWithUsagesResult1(proxy1: IssuesProxy, project1: ProjectIdentifier?): Array<IssueStatusWithUsages> {
            val factory = JsonNodeFactory(false)
            val json1 = ObjectNode(factory)
            // The "project" object is always written, left empty when no project is given
            val projectContext = JsonBuilderContext(json1, factory, defaultJsonConfig).field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.config)
            if (project1 != null) {
                writeProjectIdentifier(project1, projectBuilder, proxy1.service.serializationRegistry)
            }
            // The node is attached only after it has been filled, so the body holds the finished
            // project object.
            projectContext.valueSetter.invoke(projectNode)
            val wrapper1 = JsonObjectWrapper(json1)
            // The reply is sent to the Issues service's issueStatusesWithUsages method and must be
            // non-null. It is parsed by IssuesProxyIssueStatusesWithUsagesResult11.
            return proxy1.service.callNotNullDefaults("Issues", "issueStatusesWithUsages", wrapper1, true,
                ::IssuesProxyIssueStatusesWithUsagesResult11)
        }
