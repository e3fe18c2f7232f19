/*
 * Builds RepositoryAdminFeatures from a JSON object whose only field, the required "proxy", the
 * registry deserializes as a RepositoryServiceProxy.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Declared internal, so it is visible only within its module. A missing proxy or a null registry
 * result throws NullPointerException.
 */
internal suspend fun parseRepositoryAdminFeatures(reader: JsonElement, context: CallContext): RepositoryAdminFeatures {
    val json = reader as JsonObject
    return RepositoryAdminFeatures(
        proxy = getElement("proxy", json)!!.let { context.registry.deserialize<RepositoryServiceProxy>(it.asObject(), context, "RepositoryServiceProxy")!! }
    )
}
