/*
 * Sends one page request for documents to the listDocuments method of PersonalDocuments and
 * returns the parsed Batch. The suspend invoke() fills a fresh Jackson object in a fixed order:
 * nested "profile" and "folder" objects, the withArchived flag, an optional sortBy string, an
 * optional order, and a nested "batchInfo" object. Only afterwards is the object wrapped as the
 * request body and passed to the proxy's service.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

// Builds the request body and calls PersonalDocuments.listDocuments
internal class ListDocumentsResult(
    private val proxy: PersonalDocumentsProxy,
    private val withArchived: Boolean,
    private val sortBy: String?,
    private val order: ColumnSortOrder?,
    private val profileIdentifier: ProfileIdentifier?,
    private val folderIdentifier: FolderIdentifier?,
    private val batchInfo: BatchInfo?,
) : suspend () -> Batch<Document> {
    override suspend fun invoke(): Batch<Document> {
        // A new non-exact-decimal factory and an empty root node are made on every invoke(), so no
        // state carries over between calls on the same instance.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // Each nested object follows the same steps: take the field handle, build an ObjectNode
        // from its factory, then sink() the node back into that field.
        val profileField = builder.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profileIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        profileField.sink(profileNode)

        val folderField = builder.field("folder")
        val folderFactory = folderField.factory
        val folderNode = ObjectNode(folderFactory)
        JsonBuilderContext(folderNode, folderFactory, folderField.mapper)
        if (folderIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        folderField.sink(folderNode)

        // The value comes before the key here, unlike putString below. withArchived is written on
        // every call, as true or false.
        builder.putBoolean(withArchived, "withArchived")
        // A null sortBy leaves the key out of the request entirely instead of writing a JSON null.
        if (sortBy != null) builder.putString("sortBy", sortBy)
        if (order != null) {
            builder.field("order")
            // non-null values cannot be serialized here
            throw NullPointerException()
        }

        // "batchInfo" is built with the same field, node and sink sequence as "profile" and
        // "folder" above.
        val batchInfoField = builder.field("batchInfo")
        val batchInfoFactory = batchInfoField.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
        if (batchInfo != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        batchInfoField.sink(batchInfoNode)

        val requestBody = JsonObjectWrapper(node)

        // The reply is turned into a Batch of Document values by the parseDocuments helper, which
        // gets the result JSON and its parse context.
        return proxy.service.callNotNull(
            "PersonalDocuments",
            "listDocuments",
            requestBody,
            true
        ) { result, ctx ->
            parseDocuments(result, ctx)
        }
    }
}
