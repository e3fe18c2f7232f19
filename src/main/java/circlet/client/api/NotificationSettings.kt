/*
 * Notification settings API whose convenience methods are plain forwarders: getChannelDefaults,
 * updateSetting and updateNotificationSettings pass their arguments straight to
 * notificationDefaults, alterSetting and alterChannelPreferences2. Implementers therefore supply
 * only the abstract members.
 */
package circlet.client.api

import circlet.platform.api.Api

interface NotificationSettings : Api {
    /**
     * The arenaId lands in the channelType parameter of notificationDefaults with no conversion.
     */
    suspend fun getChannelDefaults(arenaId: String, context: NotificationDefaultsContext): ChannelSpecificDefaults = notificationDefaults(arenaId, context)
    suspend fun updateSetting(arenaId: String, setting: SettingGeneric<*>) = alterSetting(arenaId, setting)

    /**
     * Argument order matches alterChannelPreferences2 exactly. That variant takes
     * threadsSubscribed, while alterChannelPreferences takes ignoreSystemEvents and channelType
     * instead.
     */
    suspend fun updateNotificationSettings(arenaId: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, threadsSubscribed: Boolean?) =
        alterChannelPreferences2(arenaId, subscribed, push, email, filter, threadsSubscribed)

    suspend fun virtuallySubscribed(target: String, channelType: ChannelType?): Boolean

    suspend fun notificationDefaults(
        channelType: String,
        context: NotificationDefaultsContext,
    ): ChannelSpecificDefaults

    suspend fun alterSetting(profile: String, update: SettingGeneric<*>)

    suspend fun alterChannelPreferences2(
        channelId: String,
        subscribed: Boolean?,
        push: Boolean?,
        email: Boolean?,
        filter: NotificationFilter?,
        threadsSubscribed: Boolean?,
    )

    suspend fun alterChannelPreferences(
        target: String,
        subscribed: Boolean?,
        push: Boolean?,
        email: Boolean?,
        filter: NotificationFilter?,
        ignoreSystemEvents: Boolean?,
        channelType: ChannelType?,
    )
}
