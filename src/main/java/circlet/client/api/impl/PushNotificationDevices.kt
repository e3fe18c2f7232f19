/*
 * Runs a PushNotificationDevicesResult request for this proxy through its decorator.
 */
package circlet.client.api.impl

public suspend fun SettingsProxy.pushNotificationDevices(): List<PushNotificationsDevice> {
    return decorator.decorate(PushNotificationDevicesResult(this))
}
