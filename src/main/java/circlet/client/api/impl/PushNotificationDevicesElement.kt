/*
 * Converts a JSON element into a list of push notification devices by delegating to
 * parsePushNotificationDevices with the context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public class PushNotificationDevicesElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): List<PushNotificationsDevice> {
        return parsePushNotificationDevices(element, context)
    }
}
