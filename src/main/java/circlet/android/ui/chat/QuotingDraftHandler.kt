/*
 * For each draft it receives, sets the quoting input state to the draft's text with mentions
 * highlighted, along with its locally-created flag. A null draft sets both of these fields to
 * null.
 */
package circlet.android.ui.chat

import circlet.m2.channel.MessageDraft

private class QuotingDraftHandler(
    private val quoting: ChatContract.InputMode.NewMessage.Quoting
) : (MessageDraft?) -> Unit {
    override fun invoke(draft: MessageDraft?) {
        quoting.inputState.value = ChatContract.ViewModel.InputText(
            draft?.let { quoting.highlightMentions(draft.mentions, draft.clientText) },
            draft?.locallyCreated
        )
    }
}
