/*
 * Tells whether a channel type is muted, working from the loaded chat notification schemes and the
 * workspace's profile settings. The first derived property maps each channel type that a scheme
 * matches to the group defaults stored under that scheme's notification setting. The second turns
 * that map into a predicate. The companion factory suspends until the scheme list has loaded, and
 * only then builds the provider.
 */
package circlet.m2.contacts2

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.settings.ChatNotificationSchemeCache
import circlet.vm.awaitLoadedProperty
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ContactMuteProvider(
    val schemes: Property<List<ChatNotificationSchemeCache.ChatNotificationSchemeVM>>,
    val workspace: Workspace,
    override val lifetime: Lifetime
) : Lifetimed {
    /**
     * A null scheme list yields an empty map. If two schemes match the same channel type, toMap
     * keeps the later scheme's defaults.
     */
    val channelTypeToGroupDefaults: Property<Map<String, ChatGroupNotificationDefaults>> = derived(false) {
        schemes.read().orEmpty().flatMap { scheme ->
            scheme.matchingChannelTypes.map {
                it to (workspace.profileSettings.settingProperty(scheme.notificationSetting).read() as ChatGroupNotificationDefaults)
            }
        }.toMap()
    }

    /**
     * The predicate is true only for the Mute level. A channel type with no entry in the map gives
     * null and so reads as not muted.
     */
    val isChannelTypeMuted: Property<(String) -> Boolean> = derived(false) {
        val groupDefaults = channelTypeToGroupDefaults.read();
        { channelType: String ->
            groupDefaults[channelType]?.level == ChatNotificationLevel.Mute
        }
    }

    companion object {
        suspend fun viewModelAsync(workspace: Workspace, lifetime: Lifetime): ContactMuteProvider {
            val property = workspace.chat.notificationSchemeCache.schemeList.value
            // Suspends until the cache's scheme list is loaded for this lifetime, so both derived
            // properties start from loaded schemes.
            val schemes = awaitLoadedProperty(property, lifetime)
            return ContactMuteProvider(
                schemes,
                workspace,
                lifetime
            )
        }
    }
}
