/*
 * Observes each non-null typing view model's users under the stored lifetime, feeding every change
 * to a TypingCallback.
 */
package circlet.android.ui.chat

import circlet.m2.TypingVm
import libraries.coroutines.extra.Lifetime

internal class TypingVmCallback(private val lifetime: Lifetime, private val presenter: ChatPresenter) :
    (TypingVm?) -> Unit {
    override fun invoke(it: TypingVm?) {
        it?.typingUsersView?.observe(TypingCallback(presenter), lifetime)
    }
}
