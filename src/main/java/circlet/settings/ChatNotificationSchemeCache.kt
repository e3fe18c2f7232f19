/*
 * Builds a reactive list of per-group chat notification view models by joining the server's
 * notification scheme with the user's profile settings. An API-version flag gates loading, and
 * when it is off the scheme resolves to null. schemeDto loads the scheme. schemeList derives from
 * it, from each group's setting properties and from the calls feature flag, so it rebuilds
 * whenever any of these change. Both are lazy, so nothing is requested or subscribed until one of
 * them is first read.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.SettingField
import circlet.client.api.impl.asM2
import circlet.common.permissions.AppFeatureFlag
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.loadFromProperty
import runtime.reactive.loadingPropertyOf

/**
 * Owns the derived properties for its lifetime, and they share that lifetime.
 */
class ChatNotificationSchemeCache(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val profileSettingsVM: ProfileSettingsVM,
    val apiVersionsVm: ApiVersionsVm,
    val featureFlagsVm: FeatureFlagsVm
) : Lifetimed {

    /**
     * One entry per group scheme, holding both the writable setting fields and the values read
     * from them when the entry was built.
     */
    class ChatNotificationSchemeVM(
        val groupId: String,
        val groupName: String,
        val notificationDefaults: ChatGroupNotificationDefaults,
        val emailEnabled: Boolean?,
        val subscribedByDefault: Boolean,
        val isDefault: Boolean,
        val notificationSetting: SettingField<ChatGroupNotificationDefaults>,
        val notifyAboutAllThreadsSetting: SettingField<Boolean>?,
        val emailSetting: SettingField<Boolean>?,
        val matchingChannelTypes: List<String>,
        val alwaysSubscribedChannelTypes: List<String>,
        val alwaysSubscribed: Boolean
    )

    val chatGroupNotificationsFlag: Property<Boolean> =
        apiVersionsVm.flagProperty(M2.Flags.ChatGroupNotifications)

    /**
     * Starts as false until the flag property yields a value.
     */
    val featureEnabled: Property<Boolean> = derived(false) { chatGroupNotificationsFlag.live }

    val schemeDto = lazy {
        // Reruns whenever featureEnabled changes, and returns null when the feature is off, so
        // schemeList then becomes Loaded(null).
        loadFromProperty(featureEnabled, CoroutineStart.DEFAULT) { featureEnabled ->
            if (!featureEnabled) return@loadFromProperty null
            apiVersionsVm.withApiFlag(M2.Flags.ChatGroupNotifications) {
                M2Ex(client.apiService.asM2).getNotificationScheme()
            }
        }
    }

    val spaceCallsEnabled: Property<Boolean> = derived(false) {
        featureFlagsVm.flagsProperty.live.contains(AppFeatureFlag.Conference.name)
    }

    val schemeList = lazy {
        val property = derived(false) {
            // Loading and Failure pass through unchanged, and only Loaded is mapped, where a null
            // scheme or null group list gives Loaded(null).
            when (val scheme = schemeDto.value.live) {
                is LoadingValue.Failure -> LoadingValue.Failure(scheme.error)
                is LoadingValue.Loading -> LoadingValue.Loading
                is LoadingValue.Loaded -> LoadingValue.Loaded(
                    scheme.value?.notificationGroupSchemes?.map { groupScheme ->
                        val notificationSetting = SettingField(groupScheme.notificationLevelSetting, ChatGroupNotificationDefaultsSetting(ChatGroupNotificationDefaults(
                            ChatNotificationLevel.UnreadIndicator, null, null)), ::ChatGroupNotificationDefaultsSetting)
                        // Threads and email fields exist only when the group scheme supplies their
                        // settings, each defaulting to false, while the level setting defaults to
                        // UnreadIndicator with null extras.
                        val notifyThreadsSetting = groupScheme.threadsSetting?.let { SettingField(it, BooleanSettingDTO(false), ::BooleanSettingDTO) }
                        val emailSetting = groupScheme.channelSetting?.let { SettingField(it, BooleanSettingDTO(false), ::BooleanSettingDTO) }
                        // Reading live subscribes this derived value to the setting, and the cast
                        // assumes the stored type matches.
                        val notificationDefaults = profileSettingsVM.settingProperty(notificationSetting).live as ChatGroupNotificationDefaults
                        val emailEnabled = emailSetting?.let { profileSettingsVM.settingProperty(it).live as Boolean }
                        // read only so that this value also tracks the threads setting
                        notifyThreadsSetting?.let { profileSettingsVM.settingProperty(it).live }
                        // For example, group "SpaceCalls" with isMuted null is always subscribed
                        // while the Conference flag is absent, and once the flag appears it is
                        // not, unless muted.
                        ChatNotificationSchemeVM(
                            groupScheme.groupId,
                            groupScheme.groupName,
                            notificationDefaults,
                            emailEnabled,
                            groupScheme.isPushEnabled,
                            groupScheme.emailOverride ?: false,
                            notificationSetting,
                            notifyThreadsSetting,
                            emailSetting,
                            groupScheme.matchingChannelTypes,
                            groupScheme.alwaysSubscribedChannelTypes,
                            groupScheme.isMuted == true || (groupScheme.groupId == "SpaceCalls" && !spaceCallsEnabled.live)
                        )
                    }
                )
            }
        }
        // Exposes the derived value as a loading property tied to this cache's lifetime.
        property.loadingPropertyOf(lifetime)
    }
}
