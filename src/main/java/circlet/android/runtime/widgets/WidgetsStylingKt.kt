package circlet.android.runtime.widgets

import android.view.View
import android.view.ViewGroup

fun View.setPaddingTop(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}

/**
 * Does nothing while the view has no margin layout params (e.g. before it is added to a parent).
 */
fun View.setHorizontalMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.leftMargin = margin
    params.rightMargin = margin
    layoutParams = params
}

fun View.setVerticalMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    params.bottomMargin = margin
    layoutParams = params
}

fun View.applyMinHeight(height: Int) {
    minimumHeight = height
}
