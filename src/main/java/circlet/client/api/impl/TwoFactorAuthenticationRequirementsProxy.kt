/*
 * Client for the TwoFactorAuthenticationRequirements service that builds request bodies directly
 * as Jackson ObjectNodes wrapped in JsonObjectWrapper, instead of using the jsonObject builder.
 * Unlike TopicsProxy, it takes no decorator and registers nothing at construction, so each call
 * goes straight to the ApiService.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirements
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TwoFactorAuthenticationRequirementsProxy(private val service: ApiService) : TwoFactorAuthenticationRequirements {
    override suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement {
        // A new node factory is created per call, and the request body is filled through a
        // JsonBuilderContext over it.
        val factory = JsonNodeFactory(false)
        return service.callNotNull(
            "TwoFactorAuthenticationRequirements",
            "get2FARequirementForRole",
            JsonObjectWrapper(ObjectNode(factory).also { objectNode ->
                val json = JsonBuilderContext(objectNode, factory, objectMapper)
                json.putString("roleId", roleId)
            }),
            true
        ) { json, context -> parseRecord<TwoFactorAuthenticationRequirement>(json, context, "TwoFactorAuthenticationRequirement") }
    }
    override suspend fun set2FARequirementForRole(roleId: String, required: Boolean?) {
        val factory = JsonNodeFactory(false)
        service.call(
            "TwoFactorAuthenticationRequirements",
            "set2FARequirementForRole",
            JsonObjectWrapper(ObjectNode(factory).also { objectNode ->
                val json = JsonBuilderContext(objectNode, factory, objectMapper)
                json.putString("roleId", roleId)
                // A null required omits the key instead of sending a boolean.
                required?.let { json.putBoolean("required", it) }
            }),
            true
        )
    }
}
