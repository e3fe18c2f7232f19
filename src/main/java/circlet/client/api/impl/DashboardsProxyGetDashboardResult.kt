/*
 * Builds the getDashboard request, a root object holding a "dashboard" object, and sends it
 * through the proxy's service. The reply is parsed into a nullable Ref by
 * DashboardsProxyGetDashboardResultDeserializer.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.DashboardIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DashboardsProxyGetDashboardResult(
    val proxy: DashboardsProxy,
    val identifier: DashboardIdentifier?
) {
    @Suppress("LocalVariableName")
    suspend fun execute(): Ref<*>? {
        val __factory = CommonHelpers.newNodeFactory(Unit, 0)
        val __n = ObjectNode(__factory)

        run {
            // The "dashboard" field hangs off the root node, and its object is passed to that
            // field's sink once the identifier check below is done.
            val __valueCtx = JsonBuilderContext(__n, __factory, objectMapper).field("dashboard")
            val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
            JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper)
            // DashboardsProxy holds nothing to write an identifier with.
            if (identifier != null) {
                throw NullPointerException()
            }
            // With a null identifier, the object is still empty when it reaches the "dashboard"
            // sink.
            __valueCtx.sink.invoke(__obj)
        }

        // The root node is wrapped as it stands, with no separate scope handling.
        val __jsonWrapper = JsonObjectWrapper(__n)

        // The call goes to the proxy's service, and execute returns whatever it returns.
        return ApiService.callWithParserDefaults(proxy.service, "Dashboards", "getDashboard", __jsonWrapper, DashboardsProxyGetDashboardResultDeserializer()::deserialize)
    }
}
