/*
 * Builds the JSON arguments for RepositoryService.testRemoteConnection2, then sends them and
 * decodes the reply with testRemoteConnection2ResultParser. The MigrateRepo flag is required
 * before any JSON is built. The project and remote arguments are each filled into a nested
 * ObjectNode through their own JsonBuilderContext and attached with the field's setter. The
 * repository name is written straight into the top-level node.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.`testRemoteConnection2Result`(repositoryName: String?, projectIdentifier: ProjectIdentifier?, remoteRepository: RemoteRepository?): Any? {
    `requireApiFlag`(RepositoryService.Flags.`MigrateRepo`, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val argBuilder = JsonBuilderContext(node, factory, objectMapper)
    val projectValue = argBuilder.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    // When projectIdentifier is null the nested node stays empty but is still attached, so the
    // request carries "project": {}.
    if (projectIdentifier != null) {
        serializeProjectIdentifier(projectIdentifier, projectBuilder, service.serializationRegistry)
    }
    projectValue.setter(projectNode)
    // Unlike project and remote, repository is left out entirely when null.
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
    // The trailing true and the parser reference are passed through unchanged to
    // callNotNullDefaults.
    return service.`callNotNullDefaults`("RepositoryService", "testRemoteConnection2", JsonObjectWrapper(node), true, ::`testRemoteConnection2ResultParser`)
}
