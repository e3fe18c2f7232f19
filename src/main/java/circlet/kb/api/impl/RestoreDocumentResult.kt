/*
 * Builds a request with a "project" object and a "documentTid" string and sends it as the
 * restoreDocument call of the ProjectDocuments service. The response is handed to
 * restoreDocumentResultParser, which turns it into a document reference.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun restoreDocumentResult(
    proxy: ProjectDocumentsProxy,
    documentTid: String?,
    projectIdentifier: ProjectIdentifier?
): Ref<*> {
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
            // When projectIdentifier is null nothing is written, yet the empty node is still
            // attached below, so "project" is always present in the body.
            if (projectIdentifier != null) {
                writeProjectIdentifier(projectIdentifier, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    // The nullable documentTid is passed straight to addString with no check here.
    context.addString("documentTid", documentTid)

    // sending request
    return proxy.service.callNotNullDefaults(
        "ProjectDocuments",
        "restoreDocument",
        JsonObjectWrapper(root),
        true,
        ::restoreDocumentResultParser
    )
}
