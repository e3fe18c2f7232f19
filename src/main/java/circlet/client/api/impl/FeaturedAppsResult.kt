package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FeaturedAppsResult(private val proxy: MarketplaceAppsProxy) {
    suspend operator fun invoke(): FeaturedApps {
        // getFeaturedApps takes no arguments, so the builder block stays empty and the request
        // body is an empty JSON object.
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory).also { node ->
            JsonBuilderContext(node, factory, objectMapper).run {
            }
        }.let(::JsonObjectWrapper)
        // The call is authorized and must return a value; the parser may yield null, but the
        // result type here is non-null FeaturedApps.
        return ApiService.callNotNullDefaults<FeaturedApps>(
            null,
            serviceName = "MarketplaceApps",
            funName = "getFeaturedApps",
            parameters = objectNode,
            authorized = true,
            parser = FeaturedAppsElementParser()::parse
        )
    }
}
