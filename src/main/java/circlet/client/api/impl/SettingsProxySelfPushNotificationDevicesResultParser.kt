package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Converts the selfPushNotificationDevices response into a device list via
 * parsePushNotificationDevices.
 */
internal class SettingsProxySelfPushNotificationDevicesResultParser {
    suspend operator fun invoke(`$data`: JsonElement, `$context`: CallContext): Any? {
        return parsePushNotificationDevices(`$data`, `$context`)
    }
}
