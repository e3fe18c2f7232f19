package circlet.client.api

import circlet.platform.api.Api

interface NotificationSettings : Api {
    suspend fun getChannelDefaults(arenaId: String, context: NotificationDefaultsContext): ChannelSpecificDefaults
    suspend fun updateSetting(arenaId: String, setting: SettingGeneric<*>)

    /**
     * Each setting is nullable, so a caller may pass any subset of them.
     */
    suspend fun updateNotificationSettings(arenaId: String, subscribedAll: Boolean?, silent: Boolean?, emailEnabled: Boolean?, notificationFilter: NotificationFilter?, pushEnabled: Boolean?)
}
