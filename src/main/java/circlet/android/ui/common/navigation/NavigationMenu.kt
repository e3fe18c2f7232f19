/*
 * Defines, as a closed set of immutable value types, which bottom menu the UI asks to open and the
 * data that menu needs. openMenu matches on every subclass to build the matching dialog.
 */
package circlet.android.ui.common.navigation

import circlet.m2.PollVM
import circlet.m2.ReactionsVM
import circlet.platform.api.KotlinXDateTime

sealed class NavigationMenu {
    data class EmojiReactions(
        val messageId: String,
        val channelId: String,
        val reactions: ReactionsVM,
        val emoji: String
    ) : NavigationMenu()

    data class EmojiSelector(
        val messageId: String,
        val channelId: String,
        val reactions: ReactionsVM
    ) : NavigationMenu()

    /**
     * channelId and pollVM may be null, and openMenu passes them on unchanged; preselectedVariants
     * holds option indexes that become an int array argument.
     */
    data class PollAddOption(
        val messageId: String,
        val channelId: String?,
        val pollVM: PollVM?,
        val preselectedVariants: List<Int>
    ) : NavigationMenu()

    data class PollResults(
        val messageId: String,
        val channelId: String?,
        val pollVM: PollVM?
    ) : NavigationMenu()

    data class PollUpdate(
        val messageId: String,
        val channelId: String?,
        val pollVM: PollVM?
    ) : NavigationMenu()

    /**
     * Holds the starting value and the callback that openMenu wires into the reschedule dialog,
     * which reports the chosen date and time through it.
     */
    data class RescheduleMessage(
        val initiallyScheduledDateTime: KotlinXDateTime,
        val onScheduleOptionSelected: (dateTime: KotlinXDateTime) -> Unit
    ) : NavigationMenu()
}
