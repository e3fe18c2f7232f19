/*
 * Sends RepositoryService.testRemoteConnection with arguments built the same way as the version 2
 * call, but keyed by a ProjectKey and with no API flag check. The nested project and remote
 * objects are built first and then attached, and the reply goes through
 * testRemoteConnectionResultParser.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.`testRemoteConnectionResult`(repositoryName: String?, projectKey: ProjectKey?, remoteRepository: RemoteRepository?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val argBuilder = JsonBuilderContext(node, factory, objectMapper)
    val projectValue = argBuilder.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    // A null projectKey still yields "project": {} because the setter below always runs.
    if (projectKey != null) {
        serializeProjectKey(projectKey, projectBuilder, service.serializationRegistry)
    }
    projectValue.setter(projectNode)
    // A null name omits the repository field rather than writing JSON null.
    if (repositoryName != null) {
        argBuilder.putValue("repository", repositoryName)
    }
    val remoteValue = argBuilder.field("remote")
    val remoteNode = ObjectNode(remoteValue.factory)
    val remoteBuilder = JsonBuilderContext(remoteNode, remoteValue.factory, remoteValue.mapper)
    if (remoteRepository != null) {
        serializeRemoteRepository(remoteRepository, remoteBuilder, service.serializationRegistry)
    }
    remoteValue.setter(remoteNode)
    // The method string here is "testRemoteConnection", which sets this call apart from the
    // version 2 request.
    return service.`callNotNullDefaults`("RepositoryService", "testRemoteConnection", JsonObjectWrapper(node), true, ::`testRemoteConnectionResultParser`)
}
