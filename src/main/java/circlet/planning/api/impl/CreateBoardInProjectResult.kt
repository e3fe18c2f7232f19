/*
 * Builds the JSON body for the Boards "createBoardInProject" call, sends it when invoked, and
 * returns the parsed reply. invoke writes the "project" object first, then "name", then
 * "description" only when it is set. It wraps the node as is and calls callNotNullDefaults, with
 * CreateBoardInProjectResultElement turning the reply element into the returned value.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreateBoardInProjectResult(
    private val proxy: BoardsProxy,
    private val name: String?,
    private val description: String?,
    private val project: ProjectIdentifier?
) : suspend () -> Any? {

    override suspend fun invoke() : Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builderContext = JsonBuilderContext(node, factory, objectMapper)

        // The "project" object is always written; it stays empty when no project is given.
        val projectField = builderContext.field("project")
        val projectFactory = projectField.nodeFactory
        val objectProject = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(objectProject, projectFactory, projectField.mapper)
        if (project != null) {
            writeProjectIdentifier(project, projectContext, proxy.service.registry)
        }
        projectField.sink(objectProject)

        // name is written without a null check, unlike description, so what a null name becomes in
        // the body is left to stringField.
        builderContext.stringField("name", name)
        if (description != null) {
            builderContext.stringField("description", description)
        }

        val wrapper = JsonObjectWrapper(node)
        // Unlike the bulk calls, this one parses the reply with the given element and returns it
        // to the caller.
        return proxy.service.callNotNullDefaults("Boards", "createBoardInProject", wrapper, true, CreateBoardInProjectResultElement())
    }

}
