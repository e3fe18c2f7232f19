/*
 * Turns a NavigationMenu request into a bottom dialog and shows it inside the given fragment.
 * openMenu may be called from any thread but moves to the main thread. It then picks a dialog by
 * menu subclass, fills it from the menu's fields and wraps it with a fixed tag. Finally it shows
 * the dialog through the fragment's child fragment manager.
 */
package circlet.android.ui.common.navigation.internal

import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.fragment.app.Fragment
import circlet.android.runtime.runOnMainThread
import circlet.android.ui.chat.emojiReactor.EmojiReactorFragment
import circlet.android.ui.chat.emojiSelector.EmojiSelectorFragment
import circlet.android.ui.chat.polls.PollAddOptionFragment
import circlet.android.ui.chat.polls.PollCreationFragment
import circlet.android.ui.chat.polls.PollResultsFragment
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationMenu
import circlet.android.ui.scheduledMessages.rescheduleMessageMenu.RescheduleMessageFragment

@AnyThread
fun openMenu(navigation: Navigation, menu: NavigationMenu, fragment: Fragment) {
    // Fragment creation and transactions must run on the main thread, so all work is posted there.
    // The fragment must still be attached when this runs, since childFragmentManager throws
    // otherwise.
    runOnMainThread {
        // The when is exhaustive over the sealed class, so adding a NavigationMenu subclass fails
        // compilation until a branch is added here.
        val navigationData = when (menu) {
            is NavigationMenu.EmojiReactions -> MenuNavigationData("EmojiReactor", EmojiReactorFragment.newInstance(menu.messageId, menu.channelId, menu.emoji))
            is NavigationMenu.EmojiSelector -> MenuNavigationData("EmojiSelector", EmojiSelectorFragment.newInstance(menu.messageId, menu.channelId))
            is NavigationMenu.PollAddOption -> {
                val pollAddOption = PollAddOptionFragment()

                // String ids and option indexes travel in the arguments bundle, while the view
                // model is assigned directly as a property.
                val bundle = Bundle()
                bundle.putString("channelId", menu.channelId)
                bundle.putString("msgId", menu.messageId)
                bundle.putIntArray("preselectedVariants", menu.preselectedVariants.toIntArray())
                pollAddOption.arguments = bundle
                pollAddOption.pollVm = menu.pollVM

                MenuNavigationData("PollCustomOption", pollAddOption)
            }
            is NavigationMenu.PollResults -> {
                val pollResults = PollResultsFragment()

                val bundle = Bundle()
                bundle.putString("channelId", menu.channelId)
                bundle.putString("msgId", menu.messageId)
                pollResults.arguments = bundle
                pollResults.pollVM = menu.pollVM

                MenuNavigationData("PollResults", pollResults)
            }
            is NavigationMenu.PollUpdate -> {
                val pollCreation = PollCreationFragment()

                val bundle = Bundle()
                bundle.putString("channelId", menu.channelId)
                pollCreation.arguments = bundle

                // Only a non-null pollVM overwrites the fragment's field, leaving its own value
                // otherwise. No message id is passed for updates.
                menu.pollVM?.let { pollCreation.pollVm = it }

                MenuNavigationData("PollUpdate", pollCreation)
            }
            is NavigationMenu.RescheduleMessage -> {
                val rescheduleDialog = RescheduleMessageFragment()
                rescheduleDialog.selectedDateTime = menu.initiallyScheduledDateTime
                rescheduleDialog.onDateTimeSelected = menu.onScheduleOptionSelected

                MenuNavigationData("RescheduleMessage", rescheduleDialog)
            }
        }

        navigationData.menuFragment.show(fragment.childFragmentManager, navigationData.tag)
    }
}
