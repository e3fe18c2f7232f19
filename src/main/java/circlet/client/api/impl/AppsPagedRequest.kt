/*
 * Builds the JSON arguments for the Applications service's paged app listing, sends them as
 * getAppsPaged, and decodes the reply with parseAppsPagedResponse. The "batchInfo" key is written
 * on every call, while the name, owner, withArchived, withManaged and ordering keys are written
 * only when their arguments are non-null.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.AppsOrdering
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

internal suspend fun ApplicationsProxy.callGetAppsPaged(name: String?, owners: List<ProfileIdentifier>?, withArchived: Boolean?, withManaged: Boolean?, ordering: AppsOrdering?, batchInfo: BatchInfo?): Batch<Application>? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // The batchInfo object is sunk into the root on every call; when batchInfo is null it stays an
    // empty object instead of being left out.
    val batchInfoField = context.field("batchInfo")
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoField.factory, batchInfoField.factory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
    if (batchInfo != null) batchInfoToJson(batchInfo, batchInfoContext, service.serializationRegistry)
    batchInfoField.sink(batchInfoNode)
    if (name != null) {
        context.putString("name", name)
    }
    if (owners != null) {
        // The owners array is created on its own and attached under the singular key "owner"
        // before it is filled, and each profile identifier becomes one object element.
        val ownersNode = CommonHelpers.newArrayNode(context.factory, context.factory)
        context.node.replace("owner", ownersNode)
        val ownersContext = JsonArrayBuilderContext(ownersNode, context.factory, context.mapper)
        for (item in owners) {
            val itemField = ownersContext.addObject()
            val itemNode = CommonHelpers.newObjectNode(itemField.factory, itemField.factory)
            profileIdentifierToJson(item, JsonBuilderContext(itemNode, itemField.factory, itemField.mapper), service.serializationRegistry)
            itemField.sink(itemNode)
        }
    }
    withArchived?.let { it2 -> CommonHelpers.putBooleanField(it2, context, "withArchived") }
    withManaged?.let { it2 -> CommonHelpers.putBooleanField(it2, context, "withManaged") }
    // The ordering is sent as its enum constant name, so the value is the Kotlin name of the
    // AppsOrdering entry.
    ordering?.let { it3 -> context.field("ordering").addString(it3.name) }
    // The root node is wrapped directly, with no extra fields added at this step.
    val arguments = JsonObjectWrapper(node)
    val result = service.callNotNull("Applications", "getAppsPaged", arguments, true) { element, callContext -> parseAppsPagedResponse(element, callContext) }
    return result
}
