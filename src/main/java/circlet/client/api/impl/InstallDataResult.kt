/*
 * Requests an app preset from MarketplaceApps.getInstallData. It writes the app id and an optional
 * state into a JSON object, wraps that object, and has the service call decode the reply with
 * InstallDataElementParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.AppPreset
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class InstallDataResult(
    private val proxy: MarketplaceAppsProxy,
    private val appId: String?,
    private val state: String?
) {
    suspend operator fun invoke(): AppPreset {
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory).also { node ->
            JsonBuilderContext(node, factory, objectMapper).run {
                putString("marketplaceAppId", appId)
                // State is written only when it is non-null, so a null state leaves the field out,
                // while appId is always passed to putString.
                state?.let { putString("state", it) }
            }
        }.let(::JsonObjectWrapper)
        return ApiService.callNotNullDefaults<AppPreset>(
            proxy.service,
            "MarketplaceApps",
            "getInstallData",
            objectNode,
            true,
            InstallDataElementParser()::parse
        )
    }
}
