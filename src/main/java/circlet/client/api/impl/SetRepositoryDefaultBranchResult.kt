/*
 * Sets a repository's default branch on the server for a project given as a ProjectKey, sending
 * "project", "repository" and "branch" in one JSON body. Unlike the ProjectIdentifier form, it
 * checks no API flag first.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setRepositoryDefaultBranchResult(
    repository: String?,
    branch: String?,
    project: ProjectKey?
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // A null project skips serializeProjectKey, so the sunk "project" object is empty.
    if (project != null) {
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)
    context.putValue("repository", repository)
    context.putValue("branch", branch)
    // No reply is parsed, so call is used only for its effect.
    service.call(
        "RepositoryService",
        "setRepositoryDefaultBranch",
        JsonObjectWrapper(node),
        true
    )
}
