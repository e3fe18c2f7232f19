/*
 * Sends the "requestMembershipRevoke" call of the "Memberships" service through service.call, with
 * a JSON object holding membershipId and till. Unlike the query builders, this one checks neither
 * field for null. Each argument goes straight to putString or toJsonValue, and the call returns
 * nothing.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

internal suspend fun MembershipsProxy.requestMembershipRevokeResult(
    membershipId: String?,
    till: KotlinXDateTime?
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("membershipId", membershipId)
    context.putValue("till", toJsonValue(till))
    val callBuilder = JsonObjectWrapper(node)
    return service.call(
        "Memberships",
        "requestMembershipRevoke",
        callBuilder,
        true
    )
}
