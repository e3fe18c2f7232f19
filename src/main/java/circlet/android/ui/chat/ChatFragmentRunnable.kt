/*
 * A Runnable that asks the fragment to scroll the chat to its bottom.
 */
package circlet.android.ui.chat

private class ChatFragmentRunnable(val fragment: ChatFragment) : Runnable {
    override fun run() {
        fragment.dispatchAction(ChatContract.Action.ScrollToBottom)
    }
}
