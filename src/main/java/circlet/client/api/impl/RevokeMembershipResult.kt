/*
 * Builds the JSON parameters for the Memberships revokeMembership call and sends them through the
 * proxy's service when invoked. The membership id is always written, even when null, while till
 * appears only when given, as a timestamp.
 */
package circlet.client.api.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toTimestamp
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RevokeMembershipResult(private val proxy: MembershipsProxy, private val membershipId: String?, private val till: KotlinXDateTime?) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val __b = ObjectNode(factory)
        val __bc = JsonBuilderContext(__b, factory, objectMapper)
        __bc.putString("membershipId", membershipId)
        till?.let { __bc.putLong("till", toTimestamp(it)) }
        val __params = JsonObjectWrapper(__b)
        // The call's return value is ignored, so invoke yields Unit.
        proxy.service.call("Memberships", "revokeMembership", __params, true)
    }

}
