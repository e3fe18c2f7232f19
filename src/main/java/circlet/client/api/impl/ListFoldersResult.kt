/*
 * Fetches one page of folders from the listFolders method of PersonalDocuments and returns the
 * parsed Batch. The suspend invoke() fills a fresh Jackson object in a fixed order: nested
 * "profile" and "folder" objects, the withArchived flag, an optional sortBy string, an optional
 * order, and a nested "batchInfo" object. It then wraps that object as the request body and calls
 * the proxy's service.
 */
package circlet.client.api.impl

import circlet.client.api.Folder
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

// Builds the request body and calls PersonalDocuments.listFolders
internal class ListFoldersResult(
    private val proxy: PersonalDocumentsProxy,
    private val withArchived: Boolean,
    private val sortBy: String?,
    private val order: ColumnSortOrder?,
    private val profileIdentifier: ProfileIdentifier?,
    private val folderIdentifier: FolderIdentifier?,
    private val batchInfo: BatchInfo?,
) : suspend () -> Batch<Folder> {
    override suspend fun invoke(): Batch<Folder> {
        // Each invoke() gets its own factory and root node, with decimals normalized (false).
        // Calling the same instance twice builds two independent request bodies.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // The field handle's factory creates the nested node, and sink() afterwards places it
        // under "profile" in the root object.
        val profileField = builder.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profileIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        profileField.sink(profileNode)

        // "folder" uses the same handle, node and sink sequence, and follows "profile" in the
        // request.
        val folderField = builder.field("folder")
        val folderFactory = folderField.factory
        val folderNode = ObjectNode(folderFactory)
        JsonBuilderContext(folderNode, folderFactory, folderField.mapper)
        if (folderIdentifier != null) {
            // non-null values cannot be serialized here
            throw NullPointerException()
        }
        folderField.sink(folderNode)

        // The boolean is passed before its key, the reverse of putString. It is present on every
        // call, whether true or false.
        builder.putBoolean(withArchived, "withArchived")
        // With sortBy null, no "sortBy" key is written at all.
        if (sortBy != null) builder.putString("sortBy", sortBy)
        if (order != null) {
            builder.field("order")
            // non-null values cannot be serialized here
            throw NullPointerException()
        }

        // "batchInfo" is the last nested object and is assembled like "profile" and "folder".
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

        // parseRecordBatch reads the reply JSON with its parse context as a batch of records of
        // type "Folder", giving the Batch<Folder> returned here.
        return proxy.service.callNotNull(
            "PersonalDocuments",
            "listFolders",
            requestBody,
            true
        ) { json, context -> parseRecordBatch<Folder>(json, context, "Folder") }
    }
}
