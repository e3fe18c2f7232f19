/*
 * Finishes a drag when the drop animation ends: the card view's alpha goes back to 1, and endDrag
 * on the board list clears the drag state.
 */
package circlet.android.ui.issue.issueBoard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

internal class DragEndAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val recyclerView: BoardRecyclerView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.itemView.alpha = opaque
        recyclerView.endDrag()
    }

    companion object {
        private const val opaque = 1f
    }
}
