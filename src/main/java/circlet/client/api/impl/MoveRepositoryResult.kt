/*
 * Builds the JSON body for RepositoryService.moveRepository and sends it when invoked, returning
 * the parsed repository info as Any?. The body holds a "project" object, the "repository" string
 * and a "target" object. Each nested object is built in its own node and handed to its field
 * through sink, and the request goes out only after all three are set.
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

internal class MoveRepositoryResult(
    private val proxy: RepositoryServiceProxy,
    private val repositoryName: String,
    private val project: ProjectIdentifier?,
    private val target: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = proxy.service.run {
        // Checked before any JSON is built or sent.
        requireApiFlag(RepositoryService.Flags.MoveRepository, this)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        val projectValue = builder.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        // With a null project, the empty node is still sunk, so the body carries an empty object
        // instead of leaving the field out; the same holds for target below.
        if (this@MoveRepositoryResult.project != null) serializeProjectIdentifier(this@MoveRepositoryResult.project, projectBuilder, serializationRegistry)
        projectValue.sink(projectNode)

        builder.putString("repository", repositoryName)

        val targetValue = builder.field("target")
        val targetFactory = targetValue.factory
        val targetNode = ObjectNode(targetFactory)
        val targetBuilder = JsonBuilderContext(targetNode, targetFactory, targetValue.mapper)
        if (this@MoveRepositoryResult.target != null) serializeProjectIdentifier(this@MoveRepositoryResult.target, targetBuilder, serializationRegistry)
        targetValue.sink(targetNode)

        // MoveRepositoryElementParser turns the reply into PR_RepositoryInfo, which becomes the
        // result of invoke.
        callWithParser("RepositoryService", "moveRepository", JsonObjectWrapper(node), true, MoveRepositoryElementParser())
    }
}
