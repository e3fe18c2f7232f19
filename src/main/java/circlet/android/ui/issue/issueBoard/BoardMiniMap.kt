/*
 * Draws one small card per board column, sized by that column's share of the total height, and
 * turns touches on the strip into column selections. setColumns must run first: it creates or
 * removes cards so that the container holds exactly one per column. setSelected and onTouchEvent
 * then index those cards directly. A selected column is marked by removing its card's bottom
 * margin. A touch reports the touched column to the listener, shifted back by half the selected
 * count.
 */
package circlet.android.ui.issue.issueBoard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.setMarginBottom
import com.google.android.material.card.MaterialCardView
import com.jetbrains.space.R

/** Mini map of board column that helps navigating large boards. */
@SuppressLint("ClickableViewAccessibility")
class BoardMiniMap @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.TOP
    }
    var columns: List<Int> = listOf()
        private set
    private var selectionListener: SelectedColumnListener? = null
    /**
     * Holds the number of indexes passed to the last setSelected call; onTouchEvent uses it to
     * centre the touched column in the reported range.
     */
    private var selectedCount = 0

    init {
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Setup the mini map for the specified [columns]. Each items is the height of the column. */
    fun setColumns(columns: List<Int>) {
        // Shares are fractions of this sum, so columns [30, 10] give 0.75 and 0.25. They are
        // multiplied by this view's own layoutParams.height, so a height of 200 px gives
        // foregrounds of 150 and 50 px; an exact pixel height must therefore be set before the
        // call.
        val totalHeight = columns.sum()

        // Scale columns relative to their total height.
        val adaptedColumns = columns.map { c -> c.toFloat() / totalHeight }

        // Populate container with MaterialCardView.
        for (index in container.childCount until columns.size) {
            // Cards are created only for indexes past the existing children, so earlier cards are
            // reused. Each card holds a full-size background and a foreground whose height is set
            // below.
            val card = MaterialCardView(context).apply {
                radius = cornerRadius
                preventCornerOverlap = true
                alpha = 0.9f
                val backgroundView = View(context).apply {
                    id = R.id.mdc_map_card_background_id
                    setBackgroundColor(
                        ContextCompat.getColor(context, R.color.board_mini_map_card_background)
                    )
                }
                addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                val foregroundView = View(context).apply {
                    id = R.id.mdc_map_card_foreground_id
                    setBackgroundColor(
                        ContextCompat.getColor(context, R.color.board_mini_map_card_foreground)
                    )
                }
                addView(foregroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            container.addView(card, LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                marginStart = columnStartMargin
                setMarginBottom(columnSpacing)
            })
        }
        // Remove previous extra cards.
        for (index in columns.size until container.childCount) {
            // The range is fixed before the loop starts, so the loop runs old childCount minus
            // columns.size times and drops the last card each time; 7 cards and 4 columns remove
            // three.
            container.removeViewAt(container.childCount - 1)
        }

        // Set cards height.
        adaptedColumns.withIndex().forEach { (index, c) ->
            (container.getChildAt(index) as MaterialCardView)
                .findViewById<View>(R.id.mdc_map_card_foreground_id).layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (layoutParams.height * c).toInt()
                )
        }

        this.columns = columns
    }

    /** Sets the currently selected column indexes. */
    fun setSelected(columnIndexes: List<Int>) {
        // Every card first gets the default bottom margin back, which clears the marks left by the
        // previous call.
        container.children.forEach {
            (it as ViewGroup).setMarginBottom(columnSpacing)
        }

        // A MATCH_PARENT card that loses its bottom margin grows down by columnSpacing. Each index
        // must name an existing card, or the cast fails.
        columnIndexes.forEach { index ->
            (container.getChildAt(index) as MaterialCardView).setMarginBottom(0)
        }

        container.requestLayout()
        selectedCount = columnIndexes.size
    }

    fun setSelectionListener(selectionListener: SelectedColumnListener) {
        this.selectionListener = selectionListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every action returns true, so this view keeps the whole gesture; only down, up and move
        // report a column.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                var index = -1
                // The touched card is the one whose horizontal span strictly contains event.x.
                // Touches in the gaps between cards leave index at -1 and report nothing.
                container.children.withIndex().forEach { (i, child) ->
                    if (child.x < event.x && event.x < child.x + child.width) {
                        index = i
                    }
                }
                // With 3 columns selected, a touch on column 5 reports 4, and a touch on column 0
                // is clamped to 0.
                if (index >= 0) selectionListener?.onColumnSelected(
                    (index - (selectedCount / 2)).coerceAtLeast(0)
                )
                return true
            }
            else -> return true
        }
    }

    companion object {
        val columnWidth = 20.dpToPx().toInt()
        val columnSpacing = 10.dpToPx().toInt()
        val columnStartMargin = 4.dpToPx().toInt()
        val cornerRadius = 2.dpToPx()
    }
}
