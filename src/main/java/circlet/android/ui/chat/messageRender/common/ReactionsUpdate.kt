/*
 * Shows the reactions list only when it has entries and submits the list to its adapter. An empty
 * list sets GONE, so the list takes no space.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.common.ReactionViewModel

internal class ReactionsUpdate(val view: ChatMessageView) : (List<ReactionViewModel>) -> Unit {
    override fun invoke(list: List<ReactionViewModel>) {
        view.binding.reactionsRecyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        (view.binding.reactionsRecyclerView.adapter as ReactionsInMessageAdapter).submitList(list)
    }
}
