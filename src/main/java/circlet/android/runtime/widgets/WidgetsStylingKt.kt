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

fun View.setTopPadding(padding: Int) = setPaddingTop(padding)

/** The space below the view's content, as bottom padding. */
fun View.setBottomSpacing(spacing: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, spacing)
}

/**
 * Does nothing while the view has no margin layout params (e.g. before it is added to a parent).
 */
fun View.setMarginStart(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    layoutParams = params
}

fun View.endMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginEnd = margin
    layoutParams = params
}

/** Rounds the view's corners by [radius] px: its outline is a rounded rectangle, and it clips to it. */
fun View.setCornerRadius(radius: Int) {
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: android.graphics.Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    clipToOutline = true
}

/** Makes [view] a square of [size] px. */
fun setSize(view: View, size: Int) {
    view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(size, size)).apply {
        width = size
        height = size
    }
}

/**
 * Does nothing while the view has no margin layout params (e.g. before it is added to a parent).
 */
fun View.setStartMargin(margin: Int) = setMarginStart(margin)

fun View.setPaddingStart(padding: Int) {
    setPaddingRelative(padding, paddingTop, paddingEnd, paddingBottom)
}

fun View.setHeight(height: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).apply {
        this.height = height
    }
}

/** Runs [action] with the text's [android.text.Layout] once the view is laid out (at once if it already is). */
fun android.widget.TextView.doWithLayout(action: (android.text.Layout) -> Unit) {
    val current = layout
    if (current != null && !isLayoutRequested) {
        action(current)
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val laidOut = layout ?: return
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action(laidOut)
        }
    })
}
