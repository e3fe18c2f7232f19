/*
 * Builds and sends the permissionGroupTeams request of the PermissionLegacy service as a step that
 * can suspend and be resumed. On first entry it creates a fresh JSON object, writes roleId into it
 * and opens a scope field. It then wraps the object, records that it has been sent, and passes it
 * to ApiService.callNotNullDefaults together with a PermissionGroupTeamsResultElement that parses
 * the reply. When resumed, the incoming value is returned as the result.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.permissions.PermissionRoleScope
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class PermissionGroupTeamsResult1(
    private val proxy: PermissionLegacyCompatProxy,
    private val roleId: String?,
    private val scope: PermissionRoleScope?,
) {
    /**
     * Resume point: 0 means the request has not been sent and 1 means the reply is being
     * delivered; any other value, such as 2, makes the step throw IllegalStateException.
     */
    var label: Int = 0

    suspend fun invokeSuspend(o: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            } else {
                return o
            }
        }

        val jsonNodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(o, 0)
        val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
        val jsonBuilderContext: JsonBuilderContext =
            JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
        jsonBuilderContext.putValue("roleId", roleId)
        jsonBuilderContext.field("scope")
        if (scope != null) {
            throw NullPointerException()
        }

        val jsonObjectWrapper: JsonObjectWrapper = JsonObjectWrapper(objectNode)
        // Set before the call so that a resumption after suspension takes the label 1 branch and
        // returns the reply rather than rebuilding the request.
        label = 1
        return ApiService.callNotNullDefaults(proxy.caller,
            "PermissionLegacy",
            "permissionGroupTeams",
            jsonObjectWrapper,
            true,
            PermissionGroupTeamsResultElement(null),
        )
    }
}
