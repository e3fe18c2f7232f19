/*
 * Sends RepositoryService.renameRepository with a body made of a "project" object, the
 * "repository" name and "newName", and returns nothing. The project key is serialized into a
 * nested node, which is sunk into its field, and the call happens only once the body is complete.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RenameRepositoryResult(
    private val proxy: RepositoryServiceProxy,
    private val repositoryName: String?,
    private val newName: String?,
    private val key: ProjectKey?
) : suspend () -> Unit {
    override suspend fun invoke() {
        proxy.service.run {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)

            val projectValue = builder.field("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            // A null key leaves the sunk project node empty, so the field holds an empty object.
            if (this@RenameRepositoryResult.key != null) serializeProjectKey(this@RenameRepositoryResult.key, projectBuilder, serializationRegistry)
            projectValue.sink(projectNode)

            builder.putString("repository", repositoryName)
            // Either name may be null and is passed to putString as it is.
            builder.putString("newName", newName)
            call("RepositoryService", "renameRepository", JsonObjectWrapper(node), true)
        }
    }
}
