/*
 * Builds the JSON body for the Boards "bulkUpdateIssuesSprints" call and sends it when the object
 * is invoked. The body has the same shape as the bulk removal: a "project" object, then "issues"
 * and "sprints" arrays of identifier objects written with the service registry, then a
 * "notifySubscribers" boolean. The two lists are nullable in the constructor, but invoke requires
 * both of them to be present.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class BulkUpdateIssuesSprintsResult(
    private val proxy: BoardsProxy,
    private val notifySubscribers: Boolean,
    private val project: ProjectIdentifier?,
    private val issues: List<IssueIdentifier>?,
    private val sprints: List<SprintIdentifier>?
) : suspend () -> Unit {

    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builderContext = JsonBuilderContext(node, factory, objectMapper)

        // The "project" object is always written; it stays empty when no project is given.
        val projectField = builderContext.field("project")
        val projectFactory = projectField.nodeFactory
        val objectProject = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(objectProject, projectFactory, projectField.mapper)
        if (project != null) {
            writeProjectIdentifier(project, projectContext, proxy.service.registry)
        }
        projectField.sink(objectProject)

        val rootFactory = builderContext.nodeFactory
        val issuesArray = ProfileHelpers.newArrayNode(rootFactory, rootFactory)
        val rootNode = builderContext.sink
        rootNode.replace("issues", issuesArray)
        val mapper = builderContext.mapper
        val issuesArrayContext = JsonArrayBuilderContext(issuesArray, rootFactory, mapper)
        // issues must be non-null when invoke runs: the !! throws NullPointerException before any
        // call is made, by which time the "project" object and an empty "issues" array are already
        // built.
        for (item in issues!!) {
            val itemContext = issuesArrayContext.element()
            val itemFactory = itemContext.nodeFactory
            val objectItem = ProfileHelpers.newObjectNode(itemFactory, itemFactory)
            writeIssueIdentifier(item, JsonBuilderContext(objectItem, itemFactory, itemContext.mapper), proxy.service.registry)
            itemContext.sink(objectItem)
        }

        val sprintsArray = ProfileHelpers.putArrayNode(rootFactory, rootNode, "sprints")
        val sprintsArrayContext = JsonArrayBuilderContext(sprintsArray, rootFactory, mapper)
        // sprints has the same precondition: if it is null, the !! throws after "issues" has been
        // filled, and no request is sent.
        for (item in sprints!!) {
            val itemContext = sprintsArrayContext.element()
            val itemFactory = itemContext.nodeFactory
            val objectItem = ProfileHelpers.newObjectNode(itemFactory, itemFactory)
            writeSprintIdentifier(item, JsonBuilderContext(objectItem, itemFactory, itemContext.mapper), proxy.service.registry)
            itemContext.sink(objectItem)
        }

        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, builderContext, "notifySubscribers", node)
        // Nothing is returned to the caller; only the side effect of the call matters for this
        // Unit-returning invoke.
        proxy.service.callDefaults("Boards", "bulkUpdateIssuesSprints", wrapper, true)
    }

}
