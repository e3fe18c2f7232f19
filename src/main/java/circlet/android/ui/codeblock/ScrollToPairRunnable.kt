package circlet.android.ui.codeblock

import android.widget.FrameLayout

/**
 * A runnable task class that scrolls a view of the code viewer to the position computed from ([xScroll], [yScroll])
 *
 * @param xScroll The horizontal value to which to scroll the code viewer
 * @param yScroll The vertical value to which to scroll the code viewer
 * @param id 0 if [v] is a [CodeTwoDirectionalScrollView], otherwise [v] is a [CodeScrollView]
 */
class ScrollToPairRunnable(
    private val viewer: CodeViewer,
    private val v: FrameLayout,
    private val xScroll: Int,
    private val yScroll: Int,
    private val id: Int
) : Runnable {
    override fun run() {
        // Both branches do the same work, but preserveScroll needs the concrete view type, so v is
        // cast by id.
        when (id) {
            0 -> (v as CodeTwoDirectionalScrollView).run {
                val pair: Pair<Int, Int> = with(CodeViewer) { preserveScroll(xScroll, yScroll) }
                this.scrollTo(pair.first, pair.second)
            }
            else -> (v as CodeScrollView).run {
                val pair: Pair<Int, Int> = with(CodeViewer) { preserveScroll(xScroll, yScroll) }
                this.scrollTo(pair.first, pair.second)
            }
        }
    }
}
