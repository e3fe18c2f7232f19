package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.dpToPx
import com.jetbrains.space.R

/**
 * The moving part of a bottom sheet: a drag handle, the header, content and search list stacked in
 * one container, and a footer laid over them that stays at the visible bottom of the sheet.
 */
class MenuView(context: Context) : FrameLayout(context) {

    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private val dragView = View(context).apply { setBackgroundResource(R.drawable.drag_item_shape) }

    val headerLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val contentLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val searchList = BottomSheetSearchList(context)
    val footerLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        val dragMargin = 8.dpToPx().toInt()
        container.addView(dragView, LinearLayout.LayoutParams(36.dpToPx().toInt(), 4.dpToPx().toInt()).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMargins(0, dragMargin, 0, dragMargin)
        })
        container.addView(headerLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        container.addView(contentLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        container.addView(searchList, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(container, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(footerLayout, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        viewTreeObserver.addOnGlobalLayoutListener(MenuLayoutListener(this))
    }

    /**
     * Height of the drag handle with its margins, 0 while it is hidden.
     */
    val dragViewHeight: Int
        get() {
            if (dragView.visibility != View.VISIBLE) return 0
            val params = dragView.layoutParams as LinearLayout.LayoutParams
            return dragView.height + params.topMargin + params.bottomMargin
        }

    /**
     * Where the content starts: below the drag handle and the header.
     */
    val headerShift: Int
        get() = dragViewHeight + headerLayout.height

    /**
     * Height of what the menu shows, which is less than its own height when it fills the sheet.
     */
    val contentHeight: Int
        get() = container.height

    fun setDragViewVisible(visible: Boolean) {
        dragView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFooterVisible(visible: Boolean) {
        footerLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContainerBgDrawable(drawableRes: Int) {
        container.setBackgroundResource(drawableRes)
    }

    fun setContainerBgColor(colorRes: Int) {
        container.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Keeps room under the content for the footer, which lies over the container.
     */
    fun excludeFooterFromMeasure(footerHeight: Int) {
        val params = contentLayout.layoutParams as LinearLayout.LayoutParams
        if (params.bottomMargin == footerHeight) return
        params.bottomMargin = footerHeight
        contentLayout.layoutParams = params
    }

    /**
     * Puts the footer at the bottom of the part of the menu that the sheet shows.
     */
    fun updateFooterPosition() {
        val sheetHeight = (parent as? View)?.height ?: return
        val visibleBottom = minOf(contentHeight.toFloat(), sheetHeight - y)
        footerLayout.y = maxOf(0f, visibleBottom - footerLayout.height)
    }
}
