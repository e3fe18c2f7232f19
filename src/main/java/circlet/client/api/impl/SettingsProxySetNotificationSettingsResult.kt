/*
 * Builds and sends the Settings service's setNotificationSettings request. Fields are added to one
 * JSON object in a fixed order: profile, emailNotificationsEnabled, notificationEmail,
 * pushNotificationEnabled, desktopInactivityTimeout. The two booleans are written only when
 * non-null. Profile and the two KOption values always get a nested object, which the matching
 * serializer fills when the value is present.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * The KOption fields are nullable here, even though the public setNotificationSettings takes
 * non-null options for both.
 */
internal class SettingsProxySetNotificationSettingsResult(
    private val `$this`: SettingsProxy,
    private val emailNotificationsEnabled: Boolean?,
    private val pushNotificationEnabled: Boolean?,
    private val profile: ProfileIdentifier?,
    private val notificationEmail: KOption<String>?,
    private val desktopInactivityTimeout: KOption<Int>?
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$data`: JsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        // A null profile still sends an empty object under "profile", because the node is sunk
        // unconditionally.
        var profile_0: JsonValueBuilderContext = `$data`.field("profile")
        val profileNode = ObjectNode(profile_0.factory)
        val profileContext = JsonBuilderContext(profileNode, profile_0.factory, profile_0.mapper)
        val profileValue: ProfileIdentifier? = profile
        if (profileValue != null) {
            serializeProfileIdentifier(profileValue, profileContext, `$this`.service.serializationRegistry)
        }
        profile_0.sink(profileNode)
        // Unlike profile, a null boolean leaves its key out of the body entirely.
        if (emailNotificationsEnabled != null) {
            CommonHelpers.putBooleanField(emailNotificationsEnabled, `$data`, "emailNotificationsEnabled")
        }
        // The KOption is serialized into its own nested object; the null check only guards a null
        // option reference, and in that case an empty object is sent.
        var notificationEmail_0: JsonValueBuilderContext = `$data`.field("notificationEmail")
        val notificationEmailNode = ObjectNode(notificationEmail_0.factory)
        val notificationEmailContext =
                JsonBuilderContext(notificationEmailNode, notificationEmail_0.factory, notificationEmail_0.mapper)
        val notificationEmailValue: KOption<String>? = notificationEmail
        if (notificationEmailValue != null) {
            serializeKOption(notificationEmailValue, notificationEmailContext,
                    `$this`.service.serializationRegistry)
        }
        notificationEmail_0.sink(notificationEmailNode)
        if (pushNotificationEnabled != null) {
            CommonHelpers.putBooleanField(pushNotificationEnabled, `$data`, "pushNotificationEnabled")
        }
        // Uses the same nested-object pattern as notificationEmail, applied to the Int option.
        var desktopInactivityTimeout_0: JsonValueBuilderContext = `$data`.field("desktopInactivityTimeout")
        val desktopInactivityTimeoutNode = ObjectNode(desktopInactivityTimeout_0.factory)
        val desktopInactivityTimeoutContext = JsonBuilderContext(desktopInactivityTimeoutNode,
                desktopInactivityTimeout_0.factory, desktopInactivityTimeout_0.mapper)
        val desktopInactivityTimeoutValue: KOption<Int>? = desktopInactivityTimeout
        if (desktopInactivityTimeoutValue != null) {
            serializeKOption(desktopInactivityTimeoutValue, desktopInactivityTimeoutContext,
                    `$this`.service.serializationRegistry)
        }
        desktopInactivityTimeout_0.sink(desktopInactivityTimeoutNode)
        // Sent last, after every field has been written or skipped.
        `$this`.service.call("Settings", "setNotificationSettings", JsonObjectWrapper(node), true)
    }
}
