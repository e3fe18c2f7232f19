/*
 * Builds the recentDocuments request body as a Jackson ObjectNode and sends it to the
 * PersonalDocuments service. The work is deferred: the function returns a suspend lambda, and
 * nothing is built or sent until that lambda is invoked. A nested batchInfo object field is
 * prepared and sunk first, then each optional filter is added, and finally the wrapped node goes
 * to service.call. The call's result, read through recentDocumentsElementParser, becomes the
 * lambda's value.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each nullable filter is written only when non-null, so shared = false adds "shared": false while
 * shared = null leaves the key out of the body entirely.
 */
internal fun PersonalDocumentsProxy.recentDocumentsResult(
    createdBy: String?,
    shared: Boolean?,
    published: Boolean?,
    containerType: String?,
    bodyType: String?,
    archived: Boolean?,
    query: String?,
    sortBy: String?,
    batchInfo: BatchInfo?): suspend () -> Any? = {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val batchInfoField = context.field("batchInfo")
    val batchInfoFactory = batchInfoField.factory
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
    JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
    // a present value has no serializer in this client
    if (batchInfo != null) {
        // Throwing inside the lambda ends it before any filter is written or service.call is
        // reached, so a non-null batchInfo means no request goes out.
        throw NullPointerException()
    }
    batchInfoField.sink(batchInfoNode)
    createdBy?.let { context.putString("createdBy", it) }
    shared?.let { CommonHelpers.putBooleanField(it, context, "shared") }
    published?.let { CommonHelpers.putBooleanField(it, context, "published") }
    containerType?.let { context.putString("containerType", it) }
    bodyType?.let { context.putString("bodyType", it) }
    archived?.let { CommonHelpers.putBooleanField(it, context, "archived") }
    query?.let { context.putString("query", it) }
    sortBy?.let { context.putString("sortBy", it) }
    val wrapper = JsonObjectWrapper(node)

    service.call( "PersonalDocuments", "recentDocuments", wrapper, true, null, ::recentDocumentsElementParser)
}
