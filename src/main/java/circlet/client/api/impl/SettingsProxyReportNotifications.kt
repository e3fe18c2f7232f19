/*
 * Entry point for reporting a push notification receipt: it wraps the request object's invoke in
 * the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.KotlinXDateTime

suspend fun SettingsProxy.reportNotifications(pushId: String?, receivedAt: KotlinXDateTime?) {
    return this.decorator.decorate(SettingsProxyReportNotificationsResult(this, pushId, receivedAt)::invoke)
}
