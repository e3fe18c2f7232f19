/*
 * Routes a click to a listener chosen by kind: codes 0 and 1 report Resolved or Unresolved with a
 * Lifetime, and any other code passes a profile sender's id.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.chats.MessageSenderIcon
import libraries.coroutines.extra.Lifetime

/**
 * Listener and payload are untyped and cast per branch, so a kind that does not match them fails
 * only when clicked.
 */
class MessageActionClickListener(private val listener: Function<*>, private val payload: Any, private val kind : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (listener as Function2<DiscussionState, Lifetime, Unit>).invoke(DiscussionState.Resolved,
                payload as Lifetime
            )
            1 -> (listener as Function2<DiscussionState, Lifetime, Unit>).invoke(DiscussionState.Unresolved,
                payload as Lifetime
            )
            else -> (listener as Function1<Any?, Unit>).invoke((payload as MessageSenderIcon.Profile).value.id)
        }
    }
}
