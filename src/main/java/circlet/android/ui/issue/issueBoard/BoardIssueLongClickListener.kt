/*
 * Forwards long presses on a board issue card, with its view and issue id, to the holder's drag
 * callback.
 */
package circlet.android.ui.issue.issueBoard

import android.view.View

class BoardIssueLongClickListener(val holder: BoardColumnAdapter.BoardIssueViewHolder) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        var result = false

        val dragCallback = holder.dragCallback
        // The press is consumed only if a callback exists and accepts it.
        if (dragCallback != null && dragCallback.onItemLongClick(holder.itemView, holder.issueId)) {
            result = true
        }

        return result
    }

}
