package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The methods repeat the same payload-building steps, so the duplicate-code warning is silenced.
 */
@Suppress("DuplicatedCode")
internal class OrganizationServiceProxy(
    private val service: ApiService, private val decorator: ServiceDecorator
) {
    suspend fun getOrganization() = decorator.execute {
        // With false, the factory does not keep decimal values exact, so BigDecimal values may be
        // normalized.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        service.callNotNullDefaults("OrganizationService", "getOrganization", payload, true) { json, ctx ->
            parse_Ref_OrganizationRecord(json, ctx)
        }
    }

    suspend fun getOrganizationDomains() = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        service.callNotNullDefaults("OrganizationService", "getOrganizationDomains", payload, true) { json, ctx ->
            parseOrganizationDomains(json, ctx)
        }
    }

    suspend fun getPerformedPreloadSteps() = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        // Only the JSON is passed on, because this parser takes no context.
        service.callNotNullDefaults("OrganizationService", "getPerformedPreloadSteps", payload, true) { json, _ ->
            parsePerformedPreloadSteps(json)
        }
    }

    suspend fun updateOrganization(org: Any?) {
        decorator.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // putPOJO keeps org as an unconverted object; it becomes JSON only when the payload is
            // serialized.
            node.putPOJO("org", org)
            val payload = JsonObjectWrapper(node)
            // The response is ignored, and the block body means updateOrganization returns Unit
            // whatever execute yields.
            service.callNotNullDefaults("OrganizationService", "updateOrganization", payload, true) { _, _ -> }
        }
    }
}
