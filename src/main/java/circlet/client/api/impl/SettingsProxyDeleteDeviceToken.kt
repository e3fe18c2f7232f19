/*
 * Sends the deleteDeviceToken call through the decorator with no device id and no platform.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.deleteDeviceToken() {
    decorator.decorate { deleteDeviceTokenResult(null, null) }
}
