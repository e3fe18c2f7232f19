/*
 * Runs the selfPushNotificationDevices request through the proxy's decorator and casts its result
 * to List<*>.
 */
package circlet.client.api.impl

suspend fun SettingsProxy.selfPushNotificationDevices(): List<*> {
    return this.decorator.decorate(SettingsProxySelfPushNotificationDevicesResult(this)::invoke) as List<*>
}
