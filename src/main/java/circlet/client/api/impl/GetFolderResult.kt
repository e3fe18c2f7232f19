/*
 * Turns a single-folder lookup into one remote call. The suspend invoke() builds a JSON object
 * from Jackson nodes and adds nested "profile" and "folder" objects through field handles from the
 * root builder. It wraps that object as the request body, sends it to the getFolder method of
 * PersonalDocuments through the proxy's service, and parses the reply into a Folder.
 */
package circlet.client.api.impl

import circlet.client.api.Folder
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body and calls PersonalDocuments.getFolder
internal class GetFolderResult(
    private val proxy: PersonalDocumentsProxy,
    private val profileIdentifier: ProfileIdentifier?,
    private val folderIdentifier: FolderIdentifier?,
) : suspend () -> Folder {
    override suspend fun invoke(): Folder {
        // Passing false makes Jackson's factory normalize BigDecimal values instead of keeping
        // their exact scale. Each invoke() starts from a new factory and an empty root, so
        // repeated calls build separate request trees.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // The field handle supplies the factory and mapper used for the nested node. sink() then
        // hands the finished node back to that field, so the nested object is filled before it is
        // handed over.
        val profileField = builder.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profileIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        profileField.sink(profileNode)

        // The "folder" object is built with the same field, node and sink sequence as "profile",
        // after it in the root.
        val folderField = builder.field("folder")
        val folderFactory = folderField.factory
        val folderNode = ObjectNode(folderFactory)
        JsonBuilderContext(folderNode, folderFactory, folderField.mapper)
        if (folderIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        folderField.sink(folderNode)

        val requestBody = JsonObjectWrapper(node)

        // The arguments name the service and method and pass the body. The lambda turns the reply
        // JSON and its parse context into a Folder through parseRecord, with the record type name
        // "Folder".
        return proxy.service.callNotNull(
            "PersonalDocuments",
            "getFolder",
            requestBody,
            true
        ) { json, context -> parseRecord<Folder>(json, context, "Folder") }
    }
}
