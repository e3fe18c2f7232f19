/*
 * Builds the JSON parameters for the Memberships updateMembershipRequest call and sends them
 * through the proxy's service when invoked, ignoring the reply. The request id is written even
 * when null.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class UpdateMembershipRequestResult(private val proxy: MembershipsProxy, private val membershipRequestId: String?, private val approved: Boolean) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val __b = ObjectNode(factory)
        val __bc = JsonBuilderContext(__b, factory, objectMapper)
        __bc.putString("membershipRequestId", membershipRequestId)
        // The approved flag goes in through a helper whose return value becomes the call's
        // parameters.
        val __params = JsonRequestWrapper.addBooleanFieldAndWrap(approved, __bc, "approved", __b)
        proxy.service.call("Memberships", "updateMembershipRequest", __params, true)
    }

}
