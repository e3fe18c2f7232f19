package circlet.android.ui.codeblock

import android.view.View

/**
 * A [View.OnScrollChangeListener] that copies the vertical scroll position onto the synced view of the [CodeViewer]
 */
class ScrollSyncListener(private val viewer: CodeViewer) : View.OnScrollChangeListener {
    override fun onScrollChange(scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only vertical position is copied; horizontal scroll on the source view leaves the synced
        // view untouched.
        viewer.binding.stickyColumn.scrollY = scrollY
    }
}
