package circlet.client.api

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * HTTP API for reading and changing the caller's own profile settings; every profile parameter is
 * typed as ProfileIdentifier.Me, so one user cannot address another's settings here.
 */
@HttpApi
interface Settings : Api {
    @ApiFlagAnnotation(SpaceOnPremiseVersions.deprecatedV13)
    suspend fun setSetting(profile: ProfileIdentifier.Me, key: String, setting: SettingGeneric<*>)

    @ApiFlagAnnotation(SpaceOnPremiseVersions.deprecatedV13)
    suspend fun getOrgSettings(): OrgSettings
        
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    suspend fun getProfileSettings(profile: ProfileIdentifier.Me): SettingsValue

    /**
     * Gated by the PushNotificationsStatus flag, so callers below that flag version do not see
     * this method.
     */
    @ApiFlagAnnotation(Flags.PushNotificationsStatus)
    suspend fun getProfileSettingDefaults(): List<ProfileSettingDefault>

    /**
     * An empty rights string is passed here, unlike most methods, which carry no Rights annotation
     * at all.
     */
    @Rights("")
    suspend fun addPushSubscription(platform: PushNotificationsPlatform, deviceId: String, token: String?, title: String?)

    suspend fun getGlobalNotificationSettings(): GlobalNotificationSettings

    @Rights("")
    suspend fun removePushSubscription(platform: PushNotificationsPlatform, deviceId: String)

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    suspend fun deleteProjectSettings(profile: ProfileIdentifier.Me, id: ProjectIdentifier.Id)

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Update
    suspend fun updateNotificationSettings(profile: ProfileIdentifier.Me,
                                           emailNotificationsEnabled: Boolean? = null,
                                           notificationEmail: KOption<String> = none(),
                                           pushNotificationEnabled: Boolean? = null,
                                           desktopInactivityTimeout: KOption<Int> = none())

    @Rights("")
    @ApiFlagAnnotation(SpaceOnPremiseVersions.deprecatedV13)
    suspend fun getConnectedApps(includeBroken: Boolean): List<ConnectedApp>

    /**
     * Flag numbers are ordinals within the "settings" group and must stay unique; reusing one
     * would merge two gates.
     */
    object Flags : ApiFlags("settings") {
        object PushNotificationsStatus : ApiFlag(1, Settings.Flags, SpaceOnPremiseVersions.deprecatedV13)
        object ProfileSettings : ApiFlag(2, Settings.Flags, SpaceOnPremiseVersions.deprecatedV13)
    }
}
