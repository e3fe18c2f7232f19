/*
 * Requests a batch of custom notification contacts for a group through the M2
 * customNotificationContacts call. The ChatGroupNotifications API flag is checked before anything
 * is built. A root object then gets a nested "batchInfo" object filled by writeBatchInfo, and that
 * node is handed to its field sink. Last, the group string is added as the root is wrapped into
 * the request body, and customNotificationContactsParser reads the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.M2
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal suspend fun M2Proxy.customNotificationContactsResult(
    group: String?,
    batchInfo: BatchInfo?
): Batch<Any>? {
    requireApiFlag(M2.Flags.ChatGroupNotifications, this.apiService)
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = ObjectNode(nodeFactory)
    val rootBuilder = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
    val batchInfoBuilder = rootBuilder.field("batchInfo")
    val batchInfoFactory = batchInfoBuilder.factory
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
    val batchInfoObjectBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoBuilder.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfo, batchInfoObjectBuilder, this.apiService.serializationRegistry)
    }

    // This must run after writeBatchInfo so the sink gets the filled node; with a null batchInfo
    // it receives an empty object.
    batchInfoBuilder.sink.invoke(batchInfoNode)

    val result = this.apiService.callNotNull(
        "M2",
        "customNotificationContacts",
        CommonHelpers.addStringFieldAndWrap(rootBuilder, "group", group, rootNode),
        true, null,
        { element, context -> customNotificationContactsParser(element, context) })
    return result
}
