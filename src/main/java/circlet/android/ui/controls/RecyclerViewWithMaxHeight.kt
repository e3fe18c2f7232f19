/*
 * Limits the list's height to 256dp, or to the parent's limit when it is smaller, by rewriting the
 * height spec before RecyclerView measures.
 */
package circlet.android.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Given in dp and converted to pixels for the current display.
 */
private const val DEFAULT_MAX_HEIGHT = 256

class RecyclerViewWithMaxHeight(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Lazy because it needs resources; it is computed once, on first measure.
     */
    val maxHeight: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_MAX_HEIGHT.toFloat(), resources.displayMetrics).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the top mode bit set, the parent's size also limits the height; otherwise only maxHeight does
        val height = if (heightMeasureSpec and View.MeasureSpec.AT_MOST != 0) {
            // Clearing the mode bit leaves the parent's size; for example, at density 2 maxHeight
            // is 512 px, so a parent limit of 400 gives 400.
            Math.min(maxHeight, heightMeasureSpec and View.MeasureSpec.AT_MOST.inv())
        } else {
            maxHeight
        }

        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    }
}
