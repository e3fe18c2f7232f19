/*
 * Requests the featured marketplace apps from MarketplaceApps.getFeaturedApps. It sends a wrapped
 * JSON object that the builder block leaves without fields, and decodes the reply with
 * FeaturedAppsElementParser.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApp

import androidx.profileinstaller.ProfileHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FeaturedAppsResult(private val proxy: MarketplaceAppsProxy) {
    /**
     * Each invocation builds a fresh factory and node, so one instance can be invoked more than
     * once.
     */
    suspend operator fun invoke(): List<MarketplaceApp> {
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory).also { node ->
            JsonBuilderContext(node, factory, objectMapper).run {
            }
        }.let(::JsonObjectWrapper)
        // The call is a background call and must return a value: the featured apps.
        return proxy.service.callNotNullDefaults<List<MarketplaceApp>>(
            "MarketplaceApps",
            "getFeaturedApps",
            objectNode,
            true,
            parser = FeaturedAppsElementParser()::parse
        )
    }
}
