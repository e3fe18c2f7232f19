/*
 * Requests issue views, optionally scoped to a project. The IssuesSearchExpression API flag is
 * checked before anything is built. The "project" field is written only when a project is given,
 * so a null project sends an empty body {}. The reply is sent to the Issues service's issueViews
 * method and parsed into refs by IssuesProxyIssueViewsResultParser.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

public suspend fun IssuesProxyIssueViewsResult1(proxy1: IssuesProxy, project1: ProjectIdentifier?): Array<out Ref<*>> {
            // This check runs first, so no JSON is built and no call is sent unless the service
            // meets the flag.
            requireApiFlag(Issues.Flags.IssuesSearchExpression, proxy1.service)
            val factory = JsonNodeFactory(false)
            val json1 = ObjectNode(factory)
            val builder = JsonBuilderContext(json1, factory, defaultJsonConfig)
            // Unlike the issue-status requests, this one omits the project key entirely when it is
            // null, instead of sending an empty object.
            if (project1 != null) {
                val projectContext = builder.field("project")
                val projectNode = ObjectNode(projectContext.factory)
                writeProjectIdentifier(project1, JsonBuilderContext(projectNode, projectContext.factory, projectContext.config),
                    proxy1.service.serializationRegistry)
                projectContext.valueSetter.invoke(projectNode)
            }
            val wrapper1 = JsonObjectWrapper(json1)
            return proxy1.service.callNotNullDefaults("Issues", "issueViews", wrapper1, true, ::IssuesProxyIssueViewsResultParser)
        }
