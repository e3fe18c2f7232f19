/*
 * Client-side proxy for a remote Settings API. Each method packs its arguments into a Jackson
 * ObjectNode through JsonBuilderContext, wraps it in JsonObjectWrapper, and sends it with
 * service.call or service.callNotNull under the API name "Settings" and the method's own name.
 * Every method runs inside decorator.decorate, either directly or, for getConnectedApps, through
 * appsInUse. Methods that return data pass the reply to a parser lambda chosen for the result
 * type. Some methods check a feature flag with requireApiFlag before building the request, and the
 * init block registers the API with service.transport when the proxy is constructed.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.ConnectedApp
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.OrgSettings
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ProjectIdentifier
import circlet.client.api.SettingGeneric
import circlet.client.api.SettingsValue
import circlet.client.api.TypographySettings
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import circlet.platform.client.ApiDecorator
import platform.common.CommonFlags

/**
 * Holds the service used for transport and serialization and the decorator that wraps each call.
 * Both are vals, so neither can be replaced after construction.
 */
class SettingsProxy(val service: ApiService, val decorator: SettingsApiDecorators) : Settings {
    /**
     * Returns the constructor's decorator on every read, so it is the same object under a second
     * name.
     */
    val decorators get() = decorator

    /**
     * Fetches the settings object itself. The reply goes through callNotNull and is turned into a
     * Settings by parseSettings.
     */
    public suspend fun settings(): Settings {
        return decorator.decorate {
            // The request carries an empty JSON object.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // callNotNull gets a parser lambda, which receives the raw reply and a parse context
            // and returns the typed result.
            service.callNotNull( "Settings", "settings", JsonObjectWrapper(node), true) { json, context -> parseSettings(json, context) }
        }
    }

    /**
     * Sends a notification name with an optional target profile and returns no result.
     */
    public suspend fun triggerNotification(profile: ProfileIdentifier?, notification: String): Unit {
        decorator.decorate {
            // JsonNodeFactory(false) is Jackson's factory in non-exact decimal mode. Each call
            // builds a fresh factory and node, so no request body is shared between calls.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The profile field is filled through a nested builder. field() gives a value whose
            // factory and mapper build a separate ObjectNode, and sink attaches that node.
            val profileValue = context.field("profile")
            val profileFactory = profileValue.factory
            val profileNode = ObjectNode(profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.mapper)
            // With a null profile only the serializer is skipped, so a call with profile = null
            // and notification "x" still sinks an empty node and sends profile as {} beside
            // notification "x".
            profile?.let { serializeProfileIdentifier(it, profileContext, service.serializationRegistry) }
            profileValue.sink(profileNode)
            context.putValue("notification", notification)
            service.call( "Settings", "triggerNotification", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Returns the time zones with their offsets, parsed from the reply into an array.
     */
    public suspend fun timezones(): Array<ATimeZoneWithOffset> {
        return decorator.decorate {
            // The request carries an empty JSON object.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            service.callNotNull( "Settings", "timezones", JsonObjectWrapper(node), true) { json, context -> parseATimeZoneWithOffsetArray(json, context) }
        }
    }

    public suspend fun toggleDeviceToken(deviceId: String, platform: PushNotificationsPlatform?): Unit {
        decorator.decorate {
            // The flag check comes before any JSON is built, so no request is made unless the
            // check returns.
            requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val platformValue = context.field("platform")
            // Unlike the profile fields, nothing is sunk here. With a null platform the serializer
            // is skipped and this method writes nothing further into the platform field.
            platform?.let { serializePushNotificationsPlatform(it, platformValue, service.serializationRegistry) }
            context.putValue("deviceId", deviceId)
            service.call( "Settings", "toggleDeviceToken", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Sends a menu item name, its new enabled state and an optional profile, with the body keys
     * profile, item and enabled.
     */
    public suspend fun toggleNavBarMenuItem(item: String, enabled: Boolean, profile: ProfileIdentifier?): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The profile object is always written, empty when no profile is given.
            val profileValue = context.field("profile")
            val profileFactory = profileValue.factory
            val profileNode = ObjectNode(profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.mapper)
            profile?.let { serializeProfileIdentifier(it, profileContext, service.serializationRegistry) }
            profileValue.sink(profileNode)
            context.putValue("item", item)
            context.putValue("enabled", enabled)
            service.call( "Settings", "toggleNavBarMenuItem", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Each override below builds its own request node and gives callNotNull an explicit result
     * type, and parseRecord gets the matching record name as a string. The type argument and the
     * name must be changed together.
     */
    override suspend fun notificationSettings(): GlobalNotificationSettings = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        service.callNotNull<GlobalNotificationSettings>("Settings", "notificationSettings", args, true) { json, context -> parseRecord<GlobalNotificationSettings>(json, context, "GlobalNotificationSettings") }
    }

    override suspend fun getSettings(me: ProfileIdentifier.Me): SettingsValue = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The Me identifier is written directly by putValue rather than through the nested-builder
        // path used for the optional ProfileIdentifier.
        context.putValue("me", me)
        val args = JsonObjectWrapper(node)
        // Inside the lambda, context is the parse context passed by callNotNull. It shadows the
        // builder context declared above.
        service.callNotNull<SettingsValue>("Settings", "getSettings", args, true) { json, context -> parseRecord<SettingsValue>(json, context, "SettingsValue") }
    }

    override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = decorator.decorate {
        // Gated by the ProfileSettings flag, which is the same flag setSettings checks.
        requireApiFlag(Settings.Flags.ProfileSettings, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        // parseRecordList is used here because the reply is a list of ProfileSettingDefault
        // records, not a single record.
        service.callNotNull<List<ProfileSettingDefault>>("Settings", "profileSettingsDefaults", args, true) { json, context -> parseRecordList<ProfileSettingDefault>(json, context, "ProfileSettingDefault") }
    }

    override suspend fun getOrgSettings(): OrgSettings = decorator.decorate {
        // Gated by a common flag rather than a Settings flag. The check runs before the request is
        // built.
        requireApiFlag(CommonFlags.obsolete_v2023_2, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        service.callNotNull<OrgSettings>("Settings", "getOrgSettings", args, true) { json, context -> parseRecord<OrgSettings>(json, context, "OrgSettings") }
    }

    /**
     * Sends a single boolean. For example, appsInUse(true) sends withPushes = true and parses the
     * reply as a list of ConnectedApp.
     */
    override suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp> = decorator.decorate {
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("withPushes", withPushes)
        val args = JsonObjectWrapper(node)
        service.callNotNull<List<ConnectedApp>>("Settings", "appsInUse", args, true) { json, context -> parseRecordList<ConnectedApp>(json, context, "ConnectedApp") }
    }

    /**
     * Delegates to appsInUse, passing includeBroken as withPushes, so it shares that method's flag
     * check and decoration. For example, getConnectedApps(false) sends withPushes = false.
     */
    override suspend fun getConnectedApps(includeBroken: Boolean): List<ConnectedApp> = appsInUse(includeBroken)

    /**
     * Sends the platform and device id plus the optional platformInfo and pushToken. Null optional
     * values are still handed to putValue, which decides how they appear.
     */
    override suspend fun pushNotificationsSubscribe(
        platform: PushNotificationsPlatform,
        deviceId: String,
        platformInfo: String?,
        pushToken: String?
    ) = decorator.decorate {
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("platform", platform)
        context.putValue("deviceId", deviceId)
        context.putValue("platformInfo", platformInfo)
        context.putValue("pushToken", pushToken)
        // Unlike the earlier calls, this one omits the trailing true argument, so it runs with
        // whatever call does without it. The other write methods below do the same.
        service.call("Settings", "pushNotificationsSubscribe", JsonObjectWrapper(node))
    }

    /**
     * Mirrors pushNotificationsSubscribe with only platform and deviceId, under the same flag.
     */
    override suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String) = decorator.decorate {
        requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("platform", platform)
        context.putValue("deviceId", deviceId)
        service.call("Settings", "pushNotificationsUnsubscribe", JsonObjectWrapper(node))
    }

    /**
     * setting is a SettingGeneric with any type argument. putValue receives it as is and has to
     * encode whatever concrete setting is passed.
     */
    override suspend fun updateProfileSetting(me: ProfileIdentifier.Me, name: String, setting: SettingGeneric<*>) = decorator.decorate {
        requireApiFlag(Settings.Flags.SettingsOrganizationByProfile, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("me", me)
        context.putValue("name", name)
        context.putValue("setting", setting)
        service.call("Settings", "updateProfileSetting", JsonObjectWrapper(node))
    }

    /**
     * Updates profile settings in one request. Each of the twelve arguments is handed to putValue
     * under its own name. KOption arguments are passed in their wrapper while the plain nullable
     * ones are passed directly, leaving both encodings to putValue.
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
        defaultPackages: KOption<List<String>?>
    ) = decorator.decorate {
        // The flag check precedes building the body, as in the other gated methods.
        requireApiFlag(Settings.Flags.ProfileSettings, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("me", me)
        context.putValue("themeName", themeName)
        context.putValue("darkTheme", darkTheme)
        context.putValue("weekday", weekday)
        context.putValue("draftType", draftType)
        context.putValue("typography", typography)
        context.putValue("fontLigatures", fontLigatures)
        context.putValue("notificationEmail", notificationEmail)
        context.putValue("limitLineLength", limitLineLength)
        context.putValue("defaultProject", defaultProject)
        context.putValue("defaultVcsEnabled", defaultVcsEnabled)
        context.putValue("defaultPackages", defaultPackages)
        service.call("Settings", "setSettings", JsonObjectWrapper(node))
    }

    /**
     * Unlike setSettings, this write checks no flag before building its body.
     */
    override suspend fun setNotificationSettings(
        me: ProfileIdentifier.Me,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String?>,
        pushNotificationEnabled: Boolean?,
        desktopInactivityTimeout: KOption<Int?>
    ) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("me", me)
        context.putValue("emailNotificationsEnabled", emailNotificationsEnabled)
        context.putValue("notificationEmail", notificationEmail)
        context.putValue("pushNotificationEnabled", pushNotificationEnabled)
        // desktopInactivityTimeout travels as a KOption of a nullable Int, written under its own
        // key like the other arguments.
        context.putValue("desktopInactivityTimeout", desktopInactivityTimeout)
        service.call("Settings", "setNotificationSettings", JsonObjectWrapper(node))
    }

    /**
     * Writes the caller's Me identifier and the project's Id variant, and no flag is checked.
     */
    override suspend fun removeNavBarProject(me: ProfileIdentifier.Me, id: ProjectIdentifier.Id) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("me", me)
        context.putValue("id", id)
        service.call("Settings", "removeNavBarProject", JsonObjectWrapper(node))
    }

    /**
     * Runs during construction, after the constructor properties are set, so service is available.
     * Each new proxy performs the registration again.
     */
    init {
        // Registers this API and its version hash with the transport.
        service.transport.register("Settings", "e064ace8454006bc920eea7d6e4509e85dfd125a")
    }
}
