package circlet.client.api.impl

import circlet.client.api.MarketplaceApps
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client proxy for MarketplaceApps that sends each call as a named JSON request through the given
 * service, wrapped by the decorator.
 */
public class MarketplaceAppsProxy internal constructor(
    private val service: ApiService,
    private val decorator: ApiDecorator
) : MarketplaceApps {
    override public suspend fun installApp(
        marketplaceAppId: String,
        name: String?,
        state: String?
    ): Ref {
        val result = decorator.decorate {
            val factory = JsonNodeFactory(false)
            val params = ObjectNode(factory)
            val json = JsonBuilderContext(params, factory, objectMapper)
            json.put("marketplaceAppId", marketplaceAppId)
            // Optional arguments are only added when non-null, so the server sees an absent key
            // rather than an explicit null.
            if (name != null) {
                json.put("name", name)
            }
            if (state != null) {
                json.put("state", state)
            }
            // The result is parsed into a Ref; the cast below assumes the decorator returns the
            // inner block's value unchanged.
            service.callNotNullDefaults("MarketplaceApps", "installApp", JsonObjectWrapper(params), true) { element, context ->
                parseRef(element, context)
            }
        }
        return result as Ref
    }
}
