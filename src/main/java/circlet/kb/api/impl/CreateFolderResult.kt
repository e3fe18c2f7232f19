/*
 * Builds the JSON request for ProjectDocuments.createFolder and returns the Ref parsed from the
 * reply. The nested project and parentFolder arguments are each written into their own ObjectNode,
 * built from their field slot's factory and mapper, then attached with that slot's setter. The
 * name is put directly on the root context. The reply goes to createFolderResultElement through
 * callNotNullDefaults.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun ProjectDocumentsProxy.createFolderResult(
    name: String?,
    project: ProjectIdentifier?,
    parentFolder: FolderIdentifier?
): Ref<*> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // The setter is called even for a null project, so the request carries an empty "project"
    // object.
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = ObjectNode(projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
    if (project != null) {
        writeProjectIdentifier(project, projectContext, service.serializationRegistry)
    }
    projectValue.setter(projectNode)

    // name may be null here and is passed to put unchanged.
    context.put("name", name)

    // parentFolder is handled like project, and a null value still yields an empty object.
    val parentFolderValue = context.field("parentFolder")
    val parentFolderFactory = parentFolderValue.factory
    val parentFolderNode = ObjectNode(parentFolderFactory)
    val parentFolderContext =
        JsonBuilderContext(parentFolderNode, parentFolderFactory, parentFolderValue.objectMapper)
    if (parentFolder != null) {
        writeFolderIdentifier(parentFolder, parentFolderContext, service.serializationRegistry)
    }
    parentFolderValue.setter(parentFolderNode)

    val wrapper = JsonObjectWrapper(node)
    // createFolderResultElement is passed by reference and turns the reply element into a Ref.
    return service.callNotNullDefaults("ProjectDocuments", "createFolder", wrapper, true, ::createFolderResultElement)
}
