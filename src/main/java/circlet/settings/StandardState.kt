/*
 * Supplies the fixed two-choice list for the standard notification filter, pairing each label with
 * its NotificationFilter value.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import libraries.coroutines.extra.Lifetimed

private object StandardState : Function2<Lifetimed, SettingsVM.ChannelPreferencesOrDefaults, List<VariantEntry<*>>> {
    override operator fun invoke(lifetimed: Lifetimed, preferences: SettingsVM.ChannelPreferencesOrDefaults): List<VariantEntry<*>> {
        // Neither argument is read, so every call returns the same two entries; MUTE is not
        // offered here.
        return listOf(
                VariantEntry<NotificationFilter>("All messages", NotificationFilter.ALL_MESSAGES),
                VariantEntry<NotificationFilter>("Just mentions", NotificationFilter.MENTIONS)
        )
    }
}
