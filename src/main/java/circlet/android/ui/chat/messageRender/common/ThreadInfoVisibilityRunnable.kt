/*
 * Shows the thread info list only when the captured threads list is non-empty when run.
 */
package circlet.android.ui.chat.messageRender.common

import androidx.core.view.isVisible

class ThreadInfoVisibilityRunnable(private val v : ChatMessageView, private val threads : List<*>) : Runnable {
    override fun run() {
        v.binding.threadInfoRecyclerView.isVisible = threads.isNotEmpty()
    }
}
