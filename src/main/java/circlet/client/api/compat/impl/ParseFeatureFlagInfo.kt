/*
 * Turns a JSON object into a FeatureFlagInfo by reading four text fields and handing restrictions
 * to their own parser; it needs no call context.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import runtime.featureFlags.FeatureFlagInfo
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText

suspend fun parse_FeatureFlagInfo(
    element: JsonElement
): FeatureFlagInfo {
    val name = (CommonHelpers.getJsonElement(element, "name") as JsonValue).asText()
    val description = (CommonHelpers.getJsonElement(element, "description") as JsonValue).asText()
    // The status text must match an enum constant name exactly, or valueOf throws
    // IllegalArgumentException.
    val status = FeatureFlagStatus.valueOf((CommonHelpers.getJsonElement(element, "status") as JsonValue).asText())
    val owner = (CommonHelpers.getJsonElement(element, "owner") as JsonValue).asText()
    val restrictions = CommonHelpers.getJsonElement(element, "restrictions").parseFeatureFlagRestrictions()
    return FeatureFlagInfo(name, description, status, owner, restrictions)
}
