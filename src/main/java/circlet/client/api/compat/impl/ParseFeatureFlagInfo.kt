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
    val name = (CommonHelpers.t(element, "name") as JsonValue).asText()
    val description = (CommonHelpers.t(element, "description") as JsonValue).asText()
    // valueOf needs the exact constant name and throws IllegalArgumentException for unknown or
    // differently cased status text.
    val status = FeatureFlagStatus.valueOf((CommonHelpers.t(element, "status") as JsonValue).asText())
    val owner = (CommonHelpers.t(element, "owner") as JsonValue).asText()
    val restrictions = CommonHelpers.t(element, "restrictions").parseFeatureFlagRestrictions()
    return FeatureFlagInfo(name, description, status, owner, restrictions)
}
