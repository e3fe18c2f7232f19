package circlet.android.runtime.utils

import android.view.View
import android.widget.ViewAnimator

/**
 * Displays the given child [view] of this animator.
 */
fun ViewAnimator.showChild(view: View) {
    val indexOfChild = indexOfChild(view)
    // A view that is not a child gives an index of -1.
    displayedChild = indexOfChild
}
