/*
 * Builds the JSON body for the migrateRepository2 call and sends it through the proxy's service.
 * RepositoryServiceProxyMigrateRepository2ResultElement parses the reply into repository info.
 * invoke checks the MigrateRepo API flag first. It then fills a root object with nested project
 * and remote objects and the repository and description values, plus a mirror object when mirror
 * options are given. Each nested object follows the same order: take a field from the root
 * context, build a child node and context from that field's factory and mapper, serialize into it,
 * then sink the node into the field.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RepositoryServiceProxyMigrateRepository2Result(private val proxy: RepositoryServiceProxy, private val repoName: String?, private val description: String?, private val mirrorOptions: RepositoryMirrorOptions?, private val projectIdentifier: ProjectIdentifier?, private val remoteRepository: RemoteRepository?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The flag check runs before any JSON is built or any call is made.
        requireApiFlag(RepositoryService.Flags.MigrateRepo, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val project = context.field("project")
        val projectFactory = project.factory
        val projectNode = ObjectNode(projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, project.mapper)
        // A null projectIdentifier leaves projectNode empty, yet the sink below still runs with
        // it.
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        // putValue receives repoName and description even when they are null.
        context.putValue("repository", repoName)
        context.putValue("description", description)
        val remote = context.field("remote")
        val remoteFactory = remote.factory
        val remoteNode = ObjectNode(remoteFactory)
        val remoteContext = JsonBuilderContext(remoteNode, remoteFactory, remote.mapper)
        if (remoteRepository != null) {
            serializeRemoteRepository(remoteRepository, remoteContext, proxy.service.serializationRegistry)
        }
        remote.sink(remoteNode)
        // Unlike project and remote, the mirror field is only requested and sunk when
        // mirrorOptions is non-null.
        if (mirrorOptions != null) {
            val mirror = context.field("mirror")
            val mirrorFactory = mirror.factory
            val mirrorNode = ObjectNode(mirrorFactory)
            val mirrorContext = JsonBuilderContext(mirrorNode, mirrorFactory, mirror.mapper)
            serializeRepositoryMirrorOptions(mirrorOptions, mirrorContext, proxy.service.serializationRegistry)
            mirror.sink(mirrorNode)
        }
        return proxy.service.callNotNull("RepositoryService", "migrateRepository2", JsonObjectWrapper(node), true, null, RepositoryServiceProxyMigrateRepository2ResultElement())
    }
}
