package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.OrgSettings
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ProjectIdentifier
import circlet.client.api.SettingGeneric
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.client.api.TypographySettings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.CommonFlags
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class SettingsProxy(
    private val service: ApiService,
    decorators: SettingsApiDecorators
) : Settings {
    private val decorator: ApiDecorator = decorators

    override suspend fun notificationSettings(): GlobalNotificationSettings = decorator {
        // Each call builds its own factory and node, so no request body is shared between
        // concurrent calls.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder is created only to match the other methods, and nothing is put into it, so
        // the request goes out as an empty JSON object.
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        // callNotNull is passed true and a parser for the typed result, so an empty reply does not
        // come back as a null settings object.
        service.callNotNull<GlobalNotificationSettings>("Settings", "notificationSettings", args, true) { json -> json.parse() }
    }

    override suspend fun getSettings(me: ProfileIdentifier.Me): SettingsValue = decorator {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("me", me)
        val args = JsonObjectWrapper(node)
        service.callNotNull<SettingsValue>("Settings", "getSettings", args, true) { json -> json.parse() }
    }

    override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = decorator {
        requireApiFlag(Settings.Flags.ProfileSettings, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        service.callNotNull<List<ProfileSettingDefault>>("Settings", "profileSettingsDefaults", args, true) { json -> json.parse() }
    }

    override suspend fun getOrgSettings(): OrgSettings = decorator {
        // This call is guarded by the obsolete_v2023_2 flag rather than a Settings flag, so it is
        // only made while the server still reports that flag.
        requireApiFlag(CommonFlags.obsolete_v2023_2, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        service.callNotNull<OrgSettings>("Settings", "getOrgSettings", args, true) { json -> json.parse() }
    }

    override suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp> = decorator {
        // appsInUse and both push subscription calls depend on the same PushNotificationsStatus
        // flag, so turning that flag off disables all three together.
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("withPushes", withPushes)
        val args = JsonObjectWrapper(node)
        service.callNotNull<List<ConnectedApp>>("Settings", "appsInUse", args, true) { json -> json.parse() }
    }

    override suspend fun pushNotificationsSubscribe(
        platform: PushNotificationsPlatform,
        deviceId: String,
        platformInfo: String?,
        pushToken: String?
    ) = decorator {
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("platform", platform)
        context.put("deviceId", deviceId)
        // platformInfo and pushToken may be null and are still put by name, so the server receives
        // the keys even when they have no value.
        context.put("platformInfo", platformInfo)
        context.put("pushToken", pushToken)
        // callUnit returns no body, so the subscription succeeds or fails only through whatever
        // the transport raises.
        service.callUnit("Settings", "pushNotificationsSubscribe", JsonObjectWrapper(node))
    }

    /**
     * Unsubscribing sends only platform and deviceId, so those two values are what identify a
     * subscription.
     */
    override suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String) = decorator {
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("platform", platform)
        context.put("deviceId", deviceId)
        service.callUnit("Settings", "pushNotificationsUnsubscribe", JsonObjectWrapper(node))
    }

    override suspend fun updateProfileSetting(me: ProfileIdentifier.Me, name: String, setting: SettingGeneric) = decorator {
        // Only this call is gated on SettingsOrganizationByProfile. getSettings,
        // setNotificationSettings and removeNavBarProject are sent with no flag check at all.
        requireApiFlag(Settings.Flags.SettingsOrganizationByProfile, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("me", me)
        context.put("name", name)
        context.put("setting", setting)
        service.callUnit("Settings", "updateProfileSetting", JsonObjectWrapper(node))
    }

    /**
     * A KOption argument can carry a value, an explicit null, or nothing at all. A plain nullable
     * argument collapses the last two, so only KOption fields can tell "clear this" apart from
     * "leave unchanged".
     */
    suspend fun setSettings(
        me: ProfileIdentifier.Me,
        themeName: KOption<String?>,
        darkTheme: KOption<Boolean?>,
        weekday: Weekday?,
        draftType: DraftDocumentType?,
        typography: TypographySettings?,
        fontLigatures: Boolean?,
        notificationEmail: KOption<String?>,
        limitLineLength: Boolean?,
        defaultProject: KOption<ProjectIdentifier?>,
        defaultVcsEnabled: KOption<Boolean?>,
        defaultPackages: KOption<List<EcoPackage>?>
    ) = decorator {
        // This flag is checked before the request body is built, so a server without profile
        // settings fails here and nothing is sent.
        requireApiFlag(Settings.Flags.ProfileSettings, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("me", me)
        context.put("themeName", themeName)
        context.put("darkTheme", darkTheme)
        context.put("weekday", weekday)
        context.put("draftType", draftType)
        context.put("typography", typography)
        context.put("fontLigatures", fontLigatures)
        context.put("notificationEmail", notificationEmail)
        context.put("limitLineLength", limitLineLength)
        context.put("defaultProject", defaultProject)
        context.put("defaultVcsEnabled", defaultVcsEnabled)
        context.put("defaultPackages", defaultPackages)
        service.callUnit("Settings", "setSettings", JsonObjectWrapper(node))
    }

    /**
     * Both notificationEmail and desktopInactivityTimeout are KOption, so either one can be
     * cleared on its own while the other fields stay untouched.
     */
    override suspend fun setNotificationSettings(
        me: ProfileIdentifier.Me,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String?>,
        pushNotificationEnabled: Boolean?,
        desktopInactivityTimeout: KOption<Int?>
    ) = decorator {
        // No flag is checked here, so this request is sent to any server, whatever it supports.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("me", me)
        context.put("emailNotificationsEnabled", emailNotificationsEnabled)
        context.put("notificationEmail", notificationEmail)
        context.put("pushNotificationEnabled", pushNotificationEnabled)
        context.put("desktopInactivityTimeout", desktopInactivityTimeout)
        service.callUnit("Settings", "setNotificationSettings", JsonObjectWrapper(node))
    }

    override suspend fun removeNavBarProject(me: ProfileIdentifier.Me, id: ProjectIdentifier.Id) = decorator {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("me", me)
        context.put("id", id)
        service.callUnit("Settings", "removeNavBarProject", JsonObjectWrapper(node))
    }

    /**
     * Registration happens once, when the proxy is built, so every call below goes to an API the
     * transport already knows under "Settings" with this version hash.
     */
    init {
        // Registers this API and its version hash with the transport.
        service.transport.register("Settings", "e064ace8454006bc920eea7d6e4509e85dfd125a")
    }
}
