/*
 * Sends the Projects service's projectActivitiesBatch request. Here term, tag and starred are
 * optional filters, and batchInfo selects the batch. projectActivitiesBatchResultParser returns
 * the reply untyped, so callers such as projectActivitiesBatch must cast it.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectsProxy.projectActivitiesBatchResult(term: kotlin.String?, tag: kotlin.String?, starred: kotlin.Boolean?, batchInfo: BatchInfo?): Any? {
    val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode = ObjectNode(nodeFactory)
    val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, objectMapper)
    jsonBuilderContext.field("batchInfo") {
        addObject {
            if(batchInfo != null) {
                batchInfoToJson(batchInfo, it, apiService.serializationRegistry)
            }
        }
    }
    // A null filter is left out of the body entirely rather than sent as JSON null, while
    // batchInfo always gets a field.
    if(term != null) {
        jsonBuilderContext.putString("term", term)
    }
    if(tag != null) {
        jsonBuilderContext.putString("tag", tag)
    }
    if(starred != null) {
        CommonHelpers.putBooleanField(starred, jsonBuilderContext, "starred")
    }
    return apiService.call("Projects", "projectActivitiesBatch", JsonObjectWrapper(objectNode), true, null, ::projectActivitiesBatchResultParser)
}
