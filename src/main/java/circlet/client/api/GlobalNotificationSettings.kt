/*
 * Holds notification settings: an email toggle with an optional address, a push toggle, an
 * optional desktop inactivity timeout and a multi-client flag.
 */
package circlet.client.api

data class GlobalNotificationSettings (
    val emailNotificationsEnabled: Boolean,
    val notificationEmail: TD_ProfileEmail?,
    val pushNotificationEnabled: Boolean,
    val desktopInactivityTimeout: Int?,
    val multiClientEnabled: Boolean
)
