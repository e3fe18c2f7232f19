/*
 * Turns the list of typing members into a who-is-typing line for the presenter, or hides that
 * line.
 */
package circlet.android.ui.chat

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayName
import circlet.m2.names
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

internal class TypingCallback(private val presenter: ChatPresenter) :
    (List<Ref<TD_MemberProfile>>) -> Unit {
    override fun invoke(who: List<Ref<TD_MemberProfile>>) {
        // Three members still list all names, since the size-3 branch comes first; five members
        // give two names and "3 other are typing".
        val text = when {
            who.size == 1 -> "${who.first().resolveOrThrow().getDisplayName()} is typing"
            who.size == 2 || who.size == 3 -> "${names(who)} are typing"
            who.size >= 3 -> "${names(who.take(2))} and ${who.size - 2} other are typing"
            else -> ""
        }
        // Only an empty list reaches the blank text and hides the indicator.
        if (text.isBlank()) {
            presenter.registerViewModel(ChatContract.ViewModel.WhoIsTyping.Hide)
        } else {
            presenter.registerViewModel(ChatContract.ViewModel.WhoIsTyping.Show(text))
        }
    }
}
