/*
 * Top-level factory, compiled into the JVM class NotificationSettingsKt, that builds
 * ChannelSpecificDefaults from its five arguments in the same order.
 */
@file:JvmName("NotificationSettingsKt")

package circlet.client.api

fun createChannelDefaults(
    channelEmailNotifications: M2EmailNotificationType,
    filter: NotificationFilter,
    pushEnabled: Boolean?,
    emailEnabled: Boolean?,
    subscribedToAllChannels: Boolean
) = ChannelSpecificDefaults(channelEmailNotifications, filter, pushEnabled, emailEnabled, subscribedToAllChannels)
