package circlet.android.runtime.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.content.ContextCompat
import circlet.android.ui.utils.DividerWithOffsetItemDecoration
import com.jetbrains.space.R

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

/**
 * Lays the list out vertically and divides its rows with a line that starts past the rows' avatar
 * column (margin, avatar, margin).
 */
fun RecyclerView.addAvatarDecoration() {
    setupRecyclerView()
    val offset = resources.getDimensionPixelSize(R.dimen.s_margin) * 2 +
        resources.getDimensionPixelSize(R.dimen.avatar_in_list_size_m)
    addItemDecoration(DividerWithOffsetItemDecoration(context, offset).also {
        it.divider = ContextCompat.getDrawable(context, R.drawable.chat_divider_with_offset)!!
    })
}
