/*
 * Builds a DTO_FullRightWithoutType from a JSON object of a right's code, title, optional
 * description, user flag and optional feature flag info.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_FullRightWithoutType
import circlet.platform.api.CallContext
import runtime.featureFlags.FeatureFlagInfo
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

suspend fun parseDtoFullRightWithoutType(reader: JsonElement, context: CallContext): DTO_FullRightWithoutType {
    val json = reader as JsonObject
    // code, title and grantedForUsers are required and throw NullPointerException when absent;
    // description and featureFlag stay null when absent, and featureFlag is handed to the registry
    // as FeatureFlagInfo.
    return DTO_FullRightWithoutType(
        code = getElement("code", json)!!.asValue().asText2(),
        title = getElement("title", json)!!.asValue().asText2(),
        description = getElement("description", json)?.let { it.asValue().asText2() },
        grantedForUsers = getElement("grantedForUsers", json)!!.asValue().asBoolean(),
        featureFlag = getElement("featureFlag", json)?.let { context.registry.deserialize<FeatureFlagInfo>(it.asObject(), context, "FeatureFlagInfo")!! }
    )
}
