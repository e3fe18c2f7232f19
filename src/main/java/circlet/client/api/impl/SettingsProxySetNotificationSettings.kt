/*
 * Public entry point for updating notification settings: it packs all five arguments into a
 * request object and runs that object's invoke through the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KOption

suspend fun SettingsProxy.setNotificationSettings(
    emailNotificationsEnabled: Boolean?,
    pushNotificationEnabled: Boolean?,
    profile: ProfileIdentifier?,
    notificationEmail: KOption<String>,
    desktopInactivityTimeout: KOption<Int>
): Unit {
    return this.decorator.decorate(
            SettingsProxySetNotificationSettingsResult(this, emailNotificationsEnabled, pushNotificationEnabled,
            profile, notificationEmail, desktopInactivityTimeout)::invoke)
}
