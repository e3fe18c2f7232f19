package circlet.android.ui.issue.issueBoard

import android.view.View

/**
 * Restores the board's saved zoom once its container has been laid out. The listener removes
 * itself on the first layout pass, so the zoom is restored once per view, not on every resize.
 */
class BoardLayoutChangeListener(private val fragment: BoardFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.restoreZoom()
    }
}
