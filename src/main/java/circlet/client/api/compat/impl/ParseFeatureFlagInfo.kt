package circlet.client.api.compat.impl

import androidx.profileinstaller.d_2
import runtime.featureFlags.FeatureFlagInfo
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText

suspend fun parse_FeatureFlagInfo(
    element: JsonElement
): FeatureFlagInfo {
    val name = (d_2.t(element, "name") as JsonValue).asText()
    val description = (d_2.t(element, "description") as JsonValue).asText()
    // valueOf needs the exact constant name and throws IllegalArgumentException for unknown or
    // differently cased status text.
    val status = FeatureFlagStatus.valueOf((d_2.t(element, "status") as JsonValue).asText())
    val owner = (d_2.t(element, "owner") as JsonValue).asText()
    val restrictions = d_2.t(element, "restrictions").parseFeatureFlagRestrictions()
    return FeatureFlagInfo(name, description, status, owner, restrictions)
}
