/*
 * Asks the server for the mirror push notification info of one repository, after first checking
 * that the server supports the call. It builds a JSON body with a nested "project" object and a
 * "repo" string, then parses the reply with parse_RepositoryMirrorPushNotificationInfo.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.repositoryMirrorPushNotificationInfoResult(
    repositoryName: String,
    project: ProjectKey?
) = run {
    // The server has to support this call before it is made
    requireApiFlag(RepositoryService.Flags.RepositoryMirrorPushNotificationInfo, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // A null project skips serialization, but the empty object is still passed to sink below.
    if (project != null) {
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)
    // The wire key here is "repo", not "repository" as in the setter calls.
    context.putValue("repo", repositoryName)
    service.callNotNull(
        "RepositoryService",
        "repositoryMirrorPushNotificationInfo",
        JsonObjectWrapper(node),
        true
    ) { json, _ -> parse_RepositoryMirrorPushNotificationInfo(json) }
}
