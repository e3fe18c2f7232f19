/*
 * Builds a TeamDirectory "revokeMembership" request holding the member id and an optional end
 * time, then sends it through the proxy's service.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonDate
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun revokeMembershipResult(
    proxy: TeamDirectoryCompatProxy,
    id: String,
    atTime: KotlinXDateTime?
) {
    val callName: String = "revokeMembership"
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("id", id)

    // The "till" field is written only when atTime is non-null, so a null atTime leaves "id" as
    // the only field.
    atTime?.let {
        context.putValue("till", toJsonDate(it))
    }

    val wrapper = JsonObjectWrapper(node)

    // The value of callNotNull is dropped, so this function returns Unit.
    ApiService.callNotNull(proxy.service, "TeamDirectory", callName, wrapper, true)
}
