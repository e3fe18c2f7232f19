/*
 * Fetches an app's compatibility status from the Applications service as a suspending function
 * object. Each call checks the AppCompatibilityStatus API flag first. It then builds a JSON body
 * holding only the version bounds that are non-null. The reply goes to
 * parseAppCompatibilityStatus.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AppCompatibilityStatusRequest(
    private val proxy: ApplicationsProxy,
    private val minSpaceVersion: String?,
    private val maxSpaceVersion: String?,
) : suspend () -> AppCompatibilityStatus {
    override suspend fun invoke(): AppCompatibilityStatus {
        requireApiFlag(MarketplaceApps.Flags.AppCompatibilityStatus, proxy.service)

        val nodeFactory = JsonNodeFactory(false)

        val wrapper_union = ObjectNode(nodeFactory)
        val jsonObject = JsonBuilderContext(wrapper_union, nodeFactory, objectMapper)

        // A null bound is left out of the body rather than sent as null; with min "2023.1" and max
        // null the body holds only minSpaceVersion.
        minSpaceVersion?.let {
            jsonObject.putValue("minSpaceVersion", it)
        }
        maxSpaceVersion?.let {
            jsonObject.putValue("maxSpaceVersion", it)
        }

        return proxy.service.callNotNull(route, "appCompatibilityStatus", JsonObjectWrapper(wrapper_union), true, null, ::parseAppCompatibilityStatus)
    }

    companion object {
        private val route = "Applications"
    }
}
