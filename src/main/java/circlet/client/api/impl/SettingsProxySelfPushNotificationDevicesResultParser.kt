package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Converts the selfPushNotificationDevices response into a device list via
 * parseRecordList.
 */
internal class SettingsProxySelfPushNotificationDevicesResultParser {
    suspend operator fun invoke(`$data`: JsonElement, `$context`: CallContext): Any? {
        return parseRecordList<Any?>(`$data`, `$context`, null)
    }
}
