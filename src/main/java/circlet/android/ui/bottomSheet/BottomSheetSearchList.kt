/*
 * Stacks a list, a progress bar and an empty-state message in one frame and switches which of them
 * is visible. The frame starts hidden, with the progress bar as its only visible child.
 * showRecyclerView and showTextStatus each reveal the frame and leave exactly one child visible.
 * The scroll listener reports the list end through onListEndReached.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.R

/**
 * Composite view to display recycler view and text status viewers in 1 block
 */
class BottomSheetSearchList(context: Context) : FrameLayout(context) {
    val recyclerView = NestedRecyclerView(context)
    val progressView = ProgressBar(context)
    val textStatus = TextView(context, null, 0, R.style.TextStyle_RegularTextW).apply {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Read on every listener callback rather than captured, so it can be set or replaced after
     * construction. A null value ignores the event.
     */
    var onListEndReached: (() -> Unit)? = null

    init {
        visibility = View.GONE
        setBackgroundResource(R.drawable.bottom_sheet_search_list_background)

        // Must run before the scroll listener is added below, whose cast of layoutManager would
        // fail while it is still null.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.visibility = View.GONE
        addView(recyclerView, LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val progressLayoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        addView(progressView, progressLayoutParams)

        val textStatusLayoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The status text is inset from the sides and top. Its CENTER_HORIZONTAL only centres
        // lines within its wrap-content width, while the view stays at the frame's default
        // top-start position.
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.content_padding)
        val topMargin = resources.getDimensionPixelSize(R.dimen.content_margin)
        textStatusLayoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, 0)
        addView(textStatus, textStatusLayoutParams)

        recyclerView.addOnScrollListener(
            PaginationScrollListener(
                recyclerView.layoutManager as LinearLayoutManager,
                20,
                { onListEndReached?.invoke() }
            )
        )
    }

    /**
     * Neither show method makes progressView visible again, so within this class it shows only
     * before the first call.
     */
    fun showRecyclerView() {
        visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        textStatus.visibility = View.GONE
    }

    fun showTextStatus() {
        visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        progressView.visibility = View.GONE
        textStatus.visibility = View.VISIBLE
        // Always replaces the text with the empty-state string, overwriting any text set earlier.
        textStatus.setText(R.string.recycler_view_empty_state)
    }
}
