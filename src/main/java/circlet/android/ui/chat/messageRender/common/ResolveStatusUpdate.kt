/*
 * Renders a message's code discussion button row from a nullable DiscussionInfo. A null value
 * hides the row. Otherwise the resolve, accept and reject buttons are first hidden, then the reply
 * and collapse buttons are set from params, and the discussion state picks which buttons to show.
 * Each button's click calls action with a target state and the stored lifetime. The row is hidden
 * at the end when none of its children is visible.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.button.setSingleClickListener
import androidx.core.view.children
import androidx.core.view.isVisible
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

internal class ResolveStatusUpdate(
    val view: ChatMessageView,
    val params: PresentationParams,
    val lifetime: Lifetime,
    val action: (DiscussionState, Lifetime) -> Unit
) : (DiscussionInfo?) -> Unit {
    override fun invoke(status: DiscussionInfo?) {
        val buttons = view.binding.codeDiscussionButtons.root
        if (status != null) {
            buttons.show()
            val resolveButton = view.binding.codeDiscussionButtons.resolveButton
            val accept = view.binding.codeDiscussionButtons.acceptButton
            val reject = view.binding.codeDiscussionButtons.rejectButton
            // Resetting all three first means a button shown by an earlier call on this same view
            // does not stay visible under the new state.
            resolveButton.hide()
            accept.hide()
            reject.hide()
            val showReplyButton = view.binding.codeDiscussionButtons.replyButton
            // Replies need both the params flag and a state other than SuggestedEdit; for example,
            // SuggestedEdit with showReplyInDiscussions true still gives GONE.
            showReplyButton.visibility = if (params.showReplyInDiscussions && status.state != DiscussionState.SuggestedEdit)
                View.VISIBLE else View.GONE
            // Click listeners are attached even when the button is GONE, so they are ready if a
            // later call shows it.
            showReplyButton.setSingleClickListener(ReplyButtonClick(params))
            val showReplies = view.binding.codeDiscussionButtons.collapseButton
            showReplies.visibility = if (params.showReplyInDiscussions && status.state != DiscussionState.SuggestedEdit)
                View.VISIBLE else View.GONE
            showReplies.setSingleClickListener(CollapseButtonClick(params))
            // Any other state leaves resolve, accept and reject hidden, so the row stays only if
            // reply or collapse is visible.
            when (status.state) {
                DiscussionState.Closed -> {
                    resolveButton.show()
                    resolveButton.setText(R.string.discussion_reopen)
                    // A click requests the opposite state, so a closed discussion asks for Open.
                    // This listener is a plain one, not a single-click listener.
                    resolveButton.setOnClickListener { action(DiscussionState.Open, lifetime) }
                }
                DiscussionState.Open -> {
                    resolveButton.show()
                    resolveButton.setText(R.string.discussion_close)
                    // For example, an Open discussion shows "close", and a tap calls
                    // action(Closed, lifetime).
                    resolveButton.setOnClickListener { action(DiscussionState.Closed, lifetime) }
                }
                DiscussionState.UnresolvedChange -> {
                    accept.show()
                    accept.setText(R.string.discussion_mark_as_resolved)
                    // Only accept is shown here, with a new label; reject stays hidden from the
                    // reset above.
                    accept.setSingleClickListener(ResolveClick(action, lifetime))
                }
                DiscussionState.SuggestedEdit -> {
                    accept.setText(R.string.suggested_change_accept)
                    accept.setSingleClickListener(AcceptClick(action, lifetime))
                    accept.show()
                    // Without permission, accept and reject stay visible but are disabled and use
                    // the disabled label colour.
                    accept.isEnabled = status.hasSuggestedEditPermission
                    accept.setTextColorRes(
                        if (status.hasSuggestedEditPermission) R.color.labelPrimary
                        else R.color.labelDisabled
                    )
                    reject.setSingleClickListener(RejectClick(action, lifetime))
                    reject.show()
                    reject.isEnabled = status.hasSuggestedEditPermission
                    reject.setTextColorRes(
                        if (status.hasSuggestedEditPermission) R.color.labelRed else R.color.labelDisabled
                    )
                }
                else -> {}
            }

            // Hide the whole button row when none of its buttons is visible
            if (buttons.children.all { it.isVisible != true }) {
                // For example, a state outside the four cases with showReplyInDiscussions false
                // leaves every child hidden, so the row hides.
                buttons.hide()
            }
        } else {
            // A message with no discussion gets no button row at all.
            buttons.hide()
        }
    }
}
