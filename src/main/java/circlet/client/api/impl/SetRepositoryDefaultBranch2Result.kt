/*
 * Sets a repository's default branch on the server for a project given as a ProjectIdentifier. It
 * first checks the MoreApi flag, then sends "project", "repository" and "branch" in one JSON body
 * and parses no reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setRepositoryDefaultBranch2Result(
    repository: String?,
    branch: String?,
    project: ProjectIdentifier?
) {
    // The server has to support this call before it is made
    requireApiFlag(RepositoryService.Flags.MoreApi, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        // serializeProjectIdentifier is used here rather than serializeProjectKey, and a null
        // project leaves the sunk "project" object empty.
        serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)
    context.putValue("repository", repository)
    context.putValue("branch", branch)
    // The method name "setRepositoryDefaultBranch2" is what sets this request apart from the
    // ProjectKey form, which sends the same field names.
    service.call(
        "RepositoryService",
        "setRepositoryDefaultBranch2",
        JsonObjectWrapper(node),
        true
    )
}
