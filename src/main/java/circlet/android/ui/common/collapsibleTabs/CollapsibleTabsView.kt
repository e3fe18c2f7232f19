/*
 * Draws a row of equally wide tab labels and fades out the titles of unselected tabs as progress
 * drops. Setting tabs rebuilds one TextView child per tab. Every change to tabs, selectedTab or
 * progress reruns updateTabs, which restyles each child from those three values. A tab click sets
 * selectedTab before it calls the listener, so the listener runs with the new selection already
 * drawn.
 */
package circlet.android.ui.common.collapsibleTabs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tabs, each its icon with its title. The selected tab always shows its title; the others
 * collapse to their icon as [progress] goes from 1 (every title shown) to 0 (only the selected one).
 */
class CollapsibleTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        class Tab(val icon: Drawable?, val title: String)
    }

    private var onTabSelected: ((Int) -> Unit)? = null

    /**
     * Child i is always the view of tabs[i], and updateTabs relies on this to read each title by
     * its child index.
     */
    var tabs: List<Tab> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { index, tab ->
                val tabView = TextView(context).apply {
                    gravity = Gravity.CENTER
                    setCompoundDrawablesRelativeWithIntrinsicBounds(tab.icon, null, null, null)
                    setOnClickListener {
                        selectedTab = index
                        onTabSelected?.invoke(index)
                    }
                }
                // Width 0 with weight 1 splits the row evenly between the tabs.
                addView(tabView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            updateTabs()
        }

    var selectedTab: Int = 0
        set(value) {
            field = value
            updateTabs()
        }

    var progress: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            updateTabs()
        }

    fun setTabsEnabled(enabled: Boolean) {
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelected = listener
    }

    private fun updateTabs() {
        for (i in 0 until childCount) {
            val tabView = getChildAt(i) as TextView
            val selected = i == selectedTab
            tabView.isSelected = selected
            val shown = selected || progress > 0f
            tabView.text = if (shown) tabs[i].title else null
            // At progress 0.5 an unselected title gets alpha (255 * 0.5).toInt() = 127. At
            // progress 0 it gets alpha 0, and its text is also cleared above.
            val alpha = if (selected) 255 else (255 * progress).toInt()
            // Keeps the current RGB bits and replaces only the alpha byte, so repeated updates
            // never change the colour itself.
            tabView.setTextColor(tabView.currentTextColor and 0x00FFFFFF or (alpha shl 24))
        }
    }
}
