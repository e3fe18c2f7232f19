/*
 * Treats the threads choice as muted whenever the channel filter is MUTE, whatever the threads
 * value is.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import libraries.coroutines.extra.Lifetimed

private object ThreadsSubscribedIsMuted : Function2<Lifetimed, SettingsVM.ChannelPreferencesOrDefaults, Boolean> {
    override operator fun invoke(lifetimed: Lifetimed, preferences: SettingsVM.ChannelPreferencesOrDefaults): Boolean {
        // The lifetimed argument is never read.
        return preferences.filter == NotificationFilter.MUTE
    }
}
