package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Returns a list of DTO_PushNotificationDevice records by delegating to parseRecordList with that
 * class name and the call context.
 */
suspend fun parse_DTO_PushNotificationDevice(json: JsonElement, context: CallContext): List<DTO_PushNotificationDevice> =
    parseRecordList<DTO_PushNotificationDevice>(json, context, "DTO_PushNotificationDevice")
