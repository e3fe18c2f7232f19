/*
 * Builds the JSON body for the migrateRepository call, sends it through the proxy's service, and
 * lets RepositoryServiceProxyMigrateRepositoryResultElement parse the reply. It matches
 * RepositoryServiceProxyMigrateRepository2Result, except that the project is serialized from a
 * ProjectKey and no API flag is checked first. The root gets nested project and remote objects and
 * the repository and description values, plus a mirror object only when mirror options are given.
 * Each nested object is filled in its own context and then sunk into its field.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryMirrorOptions
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RepositoryServiceProxyMigrateRepositoryResult(private val proxy: RepositoryServiceProxy, private val repoName: String?, private val description: String?, private val mirrorOptions: RepositoryMirrorOptions?, private val projectKey: ProjectKey?, private val remoteRepository: RemoteRepository?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val project = context.field("project")
        val projectFactory = project.factory
        val projectNode = ObjectNode(projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, project.mapper)
        // A null projectKey still leaves an empty project node to be sunk.
        if (projectKey != null) {
            serializeProjectKey(projectKey, projectContext, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        context.putValue("repository", repoName)
        context.putValue("description", description)
        val remote = context.field("remote")
        val remoteFactory = remote.factory
        val remoteNode = ObjectNode(remoteFactory)
        val remoteContext = JsonBuilderContext(remoteNode, remoteFactory, remote.mapper)
        // A null remoteRepository likewise leaves the remote node empty before its sink.
        if (remoteRepository != null) {
            serializeRemoteRepository(remoteRepository, remoteContext, proxy.service.serializationRegistry)
        }
        remote.sink(remoteNode)
        // No mirror field is requested or sunk when mirrorOptions is null.
        if (mirrorOptions != null) {
            val mirror = context.field("mirror")
            val mirrorFactory = mirror.factory
            val mirrorNode = ObjectNode(mirrorFactory)
            val mirrorContext = JsonBuilderContext(mirrorNode, mirrorFactory, mirror.mapper)
            serializeRepositoryMirrorOptions(mirrorOptions, mirrorContext, proxy.service.serializationRegistry)
            mirror.sink(mirrorNode)
        }
        // This uses the migrateRepository method name, while the ...2 class sends
        // migrateRepository2.
        return proxy.service.callNotNull("RepositoryService", "migrateRepository", JsonObjectWrapper(node), true, null, RepositoryServiceProxyMigrateRepositoryResultElement())
    }
}
