/*
 * Turns a reply object into an AppCompatibilityStatus, using its "className" text to pick the
 * variant and reading that variant's string fields. For example,
 * {"className":"AppRequiresUnknownVersion","unknownVersion":"x"} yields
 * AppRequiresUnknownVersion("x"). "Compatible" yields the shared Compatible object without reading
 * any field.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppCompatibilityStatus
import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal suspend fun parseAppCompatibilityStatus(obj: JsonElement, ctx: CallContext): AppCompatibilityStatus {
    val mapper = objectMapper
    val jobj = obj as JsonObject

    // A missing className throws IllegalStateException through error. A className that is not a
    // JsonValue makes the cast throw ClassCastException.
    val className = getElement("className", jobj)?.let { (it as JsonValue).asText2() } ?: error("Class name is not found")

    when (className) {
        "SpaceCloudRequired" -> {
            // Required fields use !!, so an absent field throws NullPointerException before any
            // variant is built.
            val cloudVersion = (getElement("cloudVersion", jobj)!! as JsonValue).asText2()
            val cloudRedirectUrl = (getElement("cloudRedirectUrl", jobj)!! as JsonValue).asText2()
            return AppCompatibilityStatus.SpaceCloudRequired(cloudVersion, cloudRedirectUrl)
        }

        "SpaceVersionIsTooNew" -> {
            val maxSpaceVersion = (getElement("maxSpaceVersion", jobj)!! as JsonValue).asText2()
            val maxSpaceVersionUrl = getElement("maxSpaceVersionUrl", jobj)?.let { (it as JsonValue).asText2() }
            return AppCompatibilityStatus.SpaceVersionIsTooNew(maxSpaceVersion)
        }

        "OnPremUpgradeRequired" -> {
            val minRequiredVersion = (getElement("minRequiredVersion", jobj)!! as JsonValue).asText2()
            val minRequiredVersionUpgradeUrl = getElement("minRequiredVersionUpgradeUrl", jobj)?.let { (it as JsonValue).asText2() }
            val latestVersion = getElement("latestVersion", jobj)?.let { (it as JsonValue).asText2() }
            val latestVersionUpgradeUrl = getElement("latestVersionUpgradeUrl", jobj)?.let { (it as JsonValue).asText2() }
            return AppCompatibilityStatus.OnPremUpgradeRequired(minRequiredVersion)
        }

        "AppRequiresUnknownVersion" -> {
            val unknownVersion = (getElement("unknownVersion", jobj)!! as JsonValue).asText2()
            return AppCompatibilityStatus.AppRequiresUnknownVersion(unknownVersion)
        }

        "Compatible" -> {
            return AppCompatibilityStatus.Compatible
        }

        else -> {
            // Any class name outside the five handled ones throws IllegalStateException instead of
            // returning a default status.
            error("Class name is not recognized")
        }
    }
}
