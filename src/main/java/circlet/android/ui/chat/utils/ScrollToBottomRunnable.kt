package circlet.android.ui.chat.utils

import android.view.View
import android.widget.ScrollView

// mode 0 scrolls without smooth scrolling; other modes scroll with the view's current setting
class ScrollToBottomRunnable(
    private val scrollView: ScrollView,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                scrollView.apply {
                    // Smooth scrolling is afterwards set to true, not restored to its earlier
                    // value.
                    isSmoothScrollingEnabled = false
                    fullScroll(View.FOCUS_DOWN)
                    isSmoothScrollingEnabled = true
                }
            }
            else -> {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
