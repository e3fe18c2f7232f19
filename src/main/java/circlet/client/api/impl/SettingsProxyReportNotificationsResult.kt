/*
 * Tells the Settings service which push notification was received and when, after checking that
 * the service supports the PushNotificationsStatus API flag.
 */
package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serializeDateTime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SettingsProxyReportNotificationsResult(
    private val `$this`: SettingsProxy,
    private val pushId: String?,
    private val time: KotlinXDateTime?
) {
    suspend operator fun invoke() {
        // The flag is checked before any JSON is built, so nothing is sent unless this check
        // returns normally.
        requireApiFlag(Settings.Flags.PushNotificationsStatus, `$this`.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$data`: JsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        `$data`.putString("pushId", pushId)
        // The constructor's time parameter goes out under the "receivedAt" key, converted by
        // serializeDateTime.
        `$data`.putValue("receivedAt", serializeDateTime(time))
        `$this`.service.call("Settings", "reportNotifications", JsonObjectWrapper(node), true)
    }
}
