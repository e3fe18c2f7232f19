/*
 * Supplies the fixed Boolean choices for thread notifications, where true means all threads and
 * false means followed threads.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetimed

private object ThreadsSubscribedState : Function2<Lifetimed, SettingsVM.ChannelPreferencesOrDefaults, List<VariantEntry<*>>> {
    override operator fun invoke(lifetimed: Lifetimed, preferences: SettingsVM.ChannelPreferencesOrDefaults): List<VariantEntry<*>> {
        // The preferences are not read, so the list never reflects the current selection.
        return listOf(
                VariantEntry<Boolean>("All threads", true),
                VariantEntry<Boolean>("Threads I follow", false)
        )
    }
}
