/*
 * Builds the JSON argument object for the TeamDirectory membershipEvents call and sends it through
 * ApiService.callNotNullDefaults, which hands the reply to membershipEventsParse. The batchInfo
 * sub-object is built in its own context and attached through the field's setter before the
 * optional string filters are added to the outer object.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

suspend fun membershipEventsRequest(
    proxy: TeamDirectoryProxy,
    teamId: String?,
    locationId: String?,
    roleId: String?,
    batchInfo: BatchInfo?
): Any? {
    val objectNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode1 = ObjectNode(objectNodeFactory)
    val context = JsonBuilderContext(objectNode1, objectNodeFactory, objectMapper)
    // "batchInfo" is always written; it stays an empty object when no batch info is given
    val batchInfoValue = context.field("batchInfo")
    val batchInfoFactory = batchInfoValue.factory
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfoContext, batchInfo)
    }
    batchInfoValue.setter.invoke(batchInfoNode)
    // Null filters are left out of the object rather than sent as JSON null; for example, teamId
    // "t1" with locationId and roleId null yields only the batchInfo and teamId fields.
    if (teamId != null) {
        context.putValue("teamId", teamId)
    }
    if (locationId != null) {
        context.putValue("locationId", locationId)
    }
    if (roleId != null) {
        context.putValue("roleId", roleId)
    }
    val rpcX = JsonObjectWrapper(objectNode1)
    return ApiService.callNotNullDefaults(
        proxy.service,
        "TeamDirectory",
        "membershipEvents",
        rpcX,
        true
    ) { nodeElement, context -> membershipEventsParse(nodeElement, context) }
}
