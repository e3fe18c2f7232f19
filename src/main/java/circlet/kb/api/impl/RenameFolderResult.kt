/*
 * Builds a JSON request body holding "project" and "folder" objects and a "name" string, then
 * sends it as the renameFolder call of the ProjectDocuments service, returning nothing. Each
 * identifier is written through its own nested builder context that reuses the parent slot's
 * factory and config. The filled node is attached only after writing finishes.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun renameFolderResult(
    proxy: ProjectDocumentsProxy,
    name: String,
    projectIdentifier: ProjectIdentifier?,
    folderIdentifier: FolderIdentifier?
) {
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val context = JsonBuilderContext(root, factory, defaultJsonConfig)

    // writing parameters
    run {
        val value = context.addObject("project")
        val valueFactory = value.factory
        val node = ObjectNode(valueFactory)
        val nested = JsonBuilderContext(node, valueFactory, value.config)
        val serializationRegistry = proxy.service.serializationRegistry
        run {
            // A null identifier skips writing, but the empty node is still attached, so the
            // request carries an empty "project" object rather than omitting the key.
            if (projectIdentifier != null) {
                writeProjectIdentifier(projectIdentifier, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    run {
        val value = context.addObject("folder")
        val valueFactory = value.factory
        val node = ObjectNode(valueFactory)
        val nested = JsonBuilderContext(node, valueFactory, value.config)
        val serializationRegistry = proxy.service.serializationRegistry
        run {
            if (folderIdentifier != null) {
                writeFolderIdentifier(folderIdentifier, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    // The name goes in after both nested objects are attached.
    context.addString("name", name)

    // sending request
    proxy.service.call(
        "ProjectDocuments",
        "renameFolder",
        JsonObjectWrapper(root),
        true
    )
}
