/*
 * Builds the JSON request for the "membershipRequests" call of the "Memberships" service, sends it
 * through callee and parses the reply into a batch of TeamMembershipRequest. The batchInfo field
 * is always written. teamId and direct are added only when non-null.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.client.api.TeamMembershipRequest
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

internal suspend fun MembershipsProxy.membershipRequestsResult(
    teamId: String?,
    direct: Boolean?,
    batchInfo: BatchInfo?
): Batch<TeamMembershipRequest> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // batchInfo is always sent; it stays an empty object when none is given
    val batchInfoValue = context.field("batchInfo")
    val batchInfoNode = ObjectNode(batchInfoValue.factory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
    if (batchInfo != null) {
        callee.serialize(batchInfo, batchInfoContext)
    }
    // callee.serialize fills batchInfoNode first, and the setter then attaches the finished node
    // as the batchInfo field.
    batchInfoValue.setter.invoke(batchInfoNode)
    if (teamId != null) {
        context.putString("teamId", teamId)
    }
    if (direct != null) {
        // direct is skipped only when null, so an explicit false is still sent.
        context.bool(direct, "direct")
    }
    val callBuilder = JsonObjectWrapper(node)
    return callee.callNotNull(
        "Memberships",
        "membershipRequests",
        callBuilder,
        true, null,
        { it, m -> it.parseMembershipRequests(m) }
    )
}
