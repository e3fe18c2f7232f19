/*
 * Builds the updateDashboard request and sends it through the proxy's service with callDefaults,
 * returning nothing. The root object gets a "dashboard" object, built as in getDashboard. It also
 * gets a "data" array that holds one inner array per row of dashboardData, in row order.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.DashboardIdentifier
import circlet.client.api.dashboard.DashboardItemData
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DashboardsProxyUpdateDashboardResult(
    val proxy: DashboardsProxy,
    val identifier: DashboardIdentifier?,
    val dashboardData: List<List<DashboardItemData>>?
) {
    @Suppress("LocalVariableName")
    suspend fun execute() {
        val __factory = CommonHelpers.newNodeFactory(Unit, 0)
        val __n = ObjectNode(__factory)

        // Both blocks below write into this one root context.
        val __ctx = JsonBuilderContext(__n, __factory, objectMapper)
        kotlin.run {
            val __valueCtx = __ctx.field("dashboard")
            val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
            JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper)
            // DashboardsProxy holds nothing to write an identifier with.
            if (identifier != null) {
                throw NullPointerException()
            }
            // With a null identifier, the empty object goes to the "dashboard" sink.
            __valueCtx.sink.invoke(__obj)
        }

        run {
            val __n2 = CommonHelpers.newArrayNode(__ctx.factory, __ctx.factory)
            // The outer array is attached to the root before any row is added.
            __ctx.node.replace("data", __n2)

            val __dataCtx = JsonArrayBuilderContext(__n2, __ctx.factory, __ctx.mapper)
            // dashboardData must be non-null here, since the !! throws before the service is ever
            // called.
            for (__list in dashboardData!!) {
                kotlin.run {
                    run {
                        // Each row gets its own array node, which is added to "data" only after
                        // its loop; listOf(emptyList(), emptyList()) yields "data": [[], []].
                        val __listNode = CommonHelpers.newArrayNode(__dataCtx.factory, __dataCtx.factory)

                        val __listCtx = JsonArrayBuilderContext(__listNode, __dataCtx.factory, __dataCtx.mapper)
                        for (__item in __list) {
                            val __valueCtx = __listCtx.newElement()
                            val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                            JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper)
                            // DashboardsProxy holds nothing to write an item with.
                            throw NullPointerException()
                        }

                        // Rows are added with array.add rather than newElement, which keeps
                        // dashboardData's row order.
                        __dataCtx.array.add(__listNode)
                    }
                }
            }
        }

        // The root node is wrapped as it stands.
        val __jsonWrapper = JsonObjectWrapper(__n)

        // The call goes to the proxy's service.
        ApiService.callDefaults(proxy.service, "Dashboards", "updateDashboard", __jsonWrapper, true)
    }
}
