/*
 * Declares the settings API, where public endpoints (several marked for HTTP) each forward to a
 * lower-level abstract member declared further down. An implementation therefore supplies only
 * those abstract members, while the endpoints keep fixed names and parameter shapes. Profile
 * settings, notification settings, push subscriptions, navigation-bar projects and connected apps
 * all pass through this one interface. The Flags object numbers the feature flags that the
 * annotated endpoints refer to.
 */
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

@HttpApi
interface Settings : Api {
    @ApiFlagAnnotation
    suspend fun setSetting(profile: ProfileIdentifier.Me, key: String, setting: SettingGeneric<*>) = updateProfileSetting(profile, key, setting)

    /**
     * Abstract, like getConnectedApps, so implementations must provide these two directly rather
     * than through a delegate.
     */
    @ApiFlagAnnotation
    suspend fun getOrgSettings(): OrgSettings
        
    /**
     * Returns whatever getSettings yields for the same profile.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    suspend fun getProfileSettings(profile: ProfileIdentifier.Me): SettingsValue = getSettings(profile)

    /**
     * Names PushNotificationsStatus explicitly, while the other flagged members use the annotation
     * without an argument.
     */
    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    suspend fun getProfileSettingDefaults(): List<ProfileSettingDefault> = profileSettingsDefaults()

    /**
     * Argument order differs from pushNotificationsSubscribe: title is passed as platformInfo and
     * token as pushToken, and both stay nullable through the call.
     */
    @Rights("")
    suspend fun addPushSubscription(platform: PushNotificationsPlatform, deviceId: String, token: String?, title: String?) = pushNotificationsSubscribe(platform, deviceId, title, token)

    suspend fun getGlobalNotificationSettings(): GlobalNotificationSettings = notificationSettings()

    @Rights("")
    suspend fun removePushSubscription(platform: PushNotificationsPlatform, deviceId: String) = pushNotificationsUnsubscribe(platform, deviceId)

    /**
     * Delegates to removeNavBarProject with the same profile and project id.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    suspend fun deleteProjectSettings(profile: ProfileIdentifier.Me, id: ProjectIdentifier.Id) = removeNavBarProject(profile, id)

    /**
     * Parameters left at their defaults reach setNotificationSettings as null or KOption.none(),
     * and the two KOption values go into parameters whose contents are typed nullable.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Update
    suspend fun updateNotificationSettings(profile: ProfileIdentifier.Me,
                                           emailNotificationsEnabled: Boolean? = null,
                                           notificationEmail: KOption<String> = KOption.none(),
                                           pushNotificationEnabled: Boolean? = null,
                                           desktopInactivityTimeout: KOption<Int> = KOption.none()) = setNotificationSettings(profile, emailNotificationsEnabled, notificationEmail, pushNotificationEnabled, desktopInactivityTimeout)

    @Rights("")
    @ApiFlagAnnotation
    suspend fun getConnectedApps(includeBroken: Boolean): List<ConnectedApp>

    /**
     * Numbers 1 to 3 are taken, and each flag here uses a distinct one within the "settings"
     * group.
     */
    object Flags : ApiFlags("settings") {
        object PushNotificationsStatus : ApiFlag(1, Settings.Flags, SpaceOnPremiseVersions.deprecatedV13)
        object ProfileSettings : ApiFlag(2, Settings.Flags, SpaceOnPremiseVersions.deprecatedV13)
        object SettingsOrganizationByProfile : ApiFlag(3, Settings.Flags, SpaceOnPremiseVersions.deprecatedV13)
    }

    suspend fun notificationSettings(): GlobalNotificationSettings

    suspend fun getSettings(me: ProfileIdentifier.Me): SettingsValue

    suspend fun profileSettingsDefaults(): List<ProfileSettingDefault>

    suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp>

    suspend fun pushNotificationsSubscribe(
        platform: PushNotificationsPlatform,
        deviceId: String,
        platformInfo: String?,
        pushToken: String?,
    )

    suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String)

    suspend fun updateProfileSetting(me: ProfileIdentifier.Me, name: String, setting: SettingGeneric<*>)

    /**
     * Abstract target of updateNotificationSettings, which receives null or KOption.none() for
     * each value the caller did not set.
     */
    suspend fun setNotificationSettings(
        me: ProfileIdentifier.Me,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String?>,
        pushNotificationEnabled: Boolean?,
        desktopInactivityTimeout: KOption<Int?>,
    )

    suspend fun removeNavBarProject(me: ProfileIdentifier.Me, id: ProjectIdentifier.Id)
}
