/*
 * Reports a channel as muted exactly when its preferences' filter equals MUTE, ignoring the
 * lifetimed argument.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import libraries.coroutines.extra.Lifetimed

private object StandardIsMuted :
        Function2<Lifetimed, SettingsVM.ChannelPreferencesOrDefaults, Boolean> {
    override operator fun invoke(
        lifetimed: Lifetimed,
        preferences: SettingsVM.ChannelPreferencesOrDefaults
    ): Boolean {
        // The ALL_MESSAGES and MENTIONS filters both count as not muted.
        return preferences.filter == NotificationFilter.MUTE
    }
}
