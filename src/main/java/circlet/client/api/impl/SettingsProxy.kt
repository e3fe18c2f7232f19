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

/**
 * Client-side proxy for the "Settings" service. Each call builds a JSON request object and runs it
 * inside the decorator.
 */
public class SettingsProxy(private val service: ApiService, private val decorator: Decorator) {
    public suspend fun settings(): Settings {
        return decorator.run {
            // The request carries an empty JSON object.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The response must be non-null and is parsed as Settings.
            ApiService.callNotNullDefaults(service, "Settings", "settings", JsonObjectWrapper(node), true) { json, context -> parseSettings(json, context) }
        }
    }

    public suspend fun triggerNotification(profile: ProfileIdentifier?, notification: String): Unit {
        decorator.run {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileValue = context.value("profile")
            val profileFactory = profileValue.factory
            val profileNode = ObjectNode(profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.mapper)
            // Profile fields go into their own nested node, built with the factory and mapper of
            // the "profile" slot.
            profile?.let { serializeProfileIdentifier(it, profileContext, service.serializationContext) }
            // The profile node is attached even when the profile is null. In that case the request
            // carries an empty "profile" object rather than leaving the key out.
            profileValue.callback(profileNode)
            context.put("notification", notification)
            // No response body is parsed; the call only has to finish.
            ApiService.callDeferred(service, "Settings", "triggerNotification", JsonObjectWrapper(node), true)
        }
    }

    public suspend fun timezones(): Array<ATimeZoneWithOffset> {
        return decorator.run {
            // The request carries an empty JSON object.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The response is parsed as an array of time zones with their offsets. It must be
            // non-null.
            ApiService.callNotNullDefaults(service, "Settings", "timezones", JsonObjectWrapper(node), true) { json, context -> parseATimeZoneWithOffsetArray(json, context) }
        }
    }

    public suspend fun toggleDeviceToken(deviceId: String, platform: PushNotificationsPlatform?): Unit {
        decorator.run {
            // The flag is checked before any request is built, so an unsupported flag stops the
            // call without sending anything.
            requireApiFlag(Settings.Flags.PushNotificationsStatus, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val platformValue = context.value("platform")
            // The platform is serialized into the "platform" slot only when it is non-null.
            platform?.let { serializePushNotificationsPlatform(it, platformValue, service.serializationContext) }
            context.put("deviceId", deviceId)
            ApiService.callDeferred(service, "Settings", "toggleDeviceToken", JsonObjectWrapper(node), true)
        }
    }

    public suspend fun toggleNavBarMenuItem(item: String, enabled: Boolean, profile: ProfileIdentifier?): Unit {
        decorator.run {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The profile object is always written, empty when no profile is given.
            val profileValue = context.value("profile")
            val profileFactory = profileValue.factory
            val profileNode = ObjectNode(profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.mapper)
            profile?.let { serializeProfileIdentifier(it, profileContext, service.serializationContext) }
            profileValue.callback(profileNode)
            context.put("item", item)
            // The "item" and "enabled" keys are written after the profile node, alongside it in
            // the top-level object.
            context.put("enabled", enabled)
            ApiService.callDeferred(service, "Settings", "toggleNavBarMenuItem", JsonObjectWrapper(node), true)
        }
    }
}
