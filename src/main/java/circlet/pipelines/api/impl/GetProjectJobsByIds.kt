/*
 * Builds a JSON request holding a project and a list of job ids, sends it as JobService
 * getProjectJobsByIds and returns the parsed jobs. The public entry runs the work inside
 * decorator.execute. The private helper checks the ListProjectJobs API flag, assembles the body
 * with Jackson nodes, and hands the response elements to parseProjectJobs.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun JobServiceProxy.getProjectJobsByIds(
    project: ProjectIdentifier?,
    ids: List<String>
) : List<*> {
    return decorator.execute {
        projectJobsByIdsResult(project, ids)
        }
}

private suspend fun JobServiceProxy.projectJobsByIdsResult(
    project: ProjectIdentifier?,
    ids: List<String>
) : List<*> {
    // The flag is checked first, so no request body is built or sent unless this call returns
    // normally.
    requireApiFlag(JobService.Flags.ListProjectJobs, service)
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val binder = JsonBuilderContext(root, factory, objectMapper)
    // The project identifier is written into its own nested object node
    val projectField = binder.field("project")
    val projectFactory = projectField.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBinder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
    if (project != null) {
        createProjectWrapper(project, projectBinder, service.serializationRegistry)
    }
    // The node is passed on even when project is null, so the body then carries an empty project
    // object rather than omitting the field.
    projectField.consumer.invoke(projectNode)
    val arrayFactory = binder.factory
    val idsNode = ArrayNode(arrayFactory)
    // The array is attached to the root before it is filled. Ids keep their order, so [a, b] gives
    // "ids":["a","b"], and an empty list sends an empty array.
    binder.node.set<JsonNode>("ids", idsNode)
    val idsArray = JsonArrayBuilderContext(idsNode, arrayFactory, binder.mapper)
    for (id in ids) {
        idsArray.addString(id)
    }

    val json = JsonObjectWrapper(root)
    return service.callNotNull(
            "JobService",
            "getProjectJobsByIds",
            json,
            true,
            { element, callContext -> parseProjectJobs(element, callContext) }
    )
}
