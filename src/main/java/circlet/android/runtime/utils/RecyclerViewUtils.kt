package circlet.android.runtime.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * This has no effect when the RecyclerView has no item animator.
 */
fun RecyclerView.disableItemAnimations() {
    this.itemAnimator?.apply {
        // disable flicker animation on RecyclerView item change
        changeDuration = 0
        // This checks the RecyclerView's animator, not a property of the animator itself.
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}

/**
 * Gives a list that has no layout manager yet a vertical linear one.
 */
fun RecyclerView.setupRecyclerView() {
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
    }
}

/** No overscroll glow at the list's ends. */
fun RecyclerView.disableEdgeEffect() {
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}
