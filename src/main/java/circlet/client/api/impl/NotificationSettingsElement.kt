/*
 * Converts a JSON element into NotificationSettings by handing only the element to
 * parseNotificationSettings.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.NotificationSettings

public class NotificationSettingsElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): NotificationSettings {
        return parseNotificationSettings(element)
    }
}
