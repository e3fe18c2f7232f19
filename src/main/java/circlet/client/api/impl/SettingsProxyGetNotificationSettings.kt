/*
 * Fetches global notification settings through the decorator for a null profile and casts the
 * untyped result.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings

internal suspend fun SettingsProxy.getNotificationSettings(): GlobalNotificationSettings {
    return decorator.decorate { getNotificationSettingsResult(null) } as GlobalNotificationSettings
}
