package circlet.android.runtime.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import circlet.android.ui.settings.SearchComponent

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Shows a bar of controls laid out in a row container; the code block's search bar opens with it,
 * the same step its search button takes with show().
 */
fun View.showAsFlex() = show()

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Posted so the page change runs on a later message-queue pass, after work already queued on this
 * view.
 */
fun ViewPager2.selectPage(index: Int) {
    post { currentItem = index }
}

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.hideKeyboard(onlyIfFocused: Boolean = false) {
    // With onlyIfFocused false the keyboard is hidden whatever the focus; with true, only when
    // this view itself holds focus.
    if(!onlyIfFocused || isFocused) {
        // Returns without action when there is no input method service, it is not active, or the
        // view has no window token.
        val imm =  context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm == null || !imm.isActive || windowToken == null) return
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.hideKeyboardView(clearFocus: Boolean = false) {
    hideKeyboard()
    if (clearFocus) clearFocus()
}

fun View.showKeyboard(forced: Boolean = false) {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    @Suppress("DEPRECATION")
    imm?.showSoftInput(this, if (forced) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Fades the view to half opacity while it is disabled and back when it is enabled again.
 */
fun View.setEnabledAnimated(enabled: Boolean) {
    isEnabled = enabled
    animate().alpha(if (enabled) 1f else 0.5f).start()
}

/**
 * Focus is requested at once and, if it held, again on a posted message once the window has focus;
 * the listener removes itself on the first focus gain, so it fires once.
 */
fun View.requestFocusWhenAttached() {
    requestFocus()
    if (hasWindowFocus()) {
        if (isFocused) post { requestFocus() }
    } else {
        // wait until the window gains focus, then stop listening
        viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        if (isFocused) post { requestFocus() }
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
    }
}

fun <T> ViewGroup.forEachVisibleOfType(type: Class<T>, action: (T) -> Unit) {
    children.forEach {
        when {
            // Exact class match only, so subclasses of type are skipped and a match's own children
            // are not searched; hidden non-matching groups are still descended into.
            it.javaClass == type && it.visibility != View.GONE && it.visibility != View.INVISIBLE -> {
                @Suppress("UNCHECKED_CAST")
                action(it as T)
            }
            it is ViewGroup -> {
                it.forEachVisibleOfType(type, action)
            }
        }
    }
}

fun ViewGroup.forEachSearchComponent(action: (SearchComponent) -> Unit) {
    children.forEach {
        when {
            // Exact class match only; subclasses are not reported and a match's children are not
            // searched. Visibility is not checked here.
            it.javaClass == SearchComponent::class.java -> {
                action(it as SearchComponent)
            }
            it is ViewGroup -> {
                it.forEachSearchComponent(action)
            }
        }
    }
}

fun scrollToFilteredItem(view: RecyclerView, filter: (Any) -> Boolean) {
    // Throws ClassCastException if the adapter is not a ListAdapter; a -1 index (no match) scrolls
    // nothing.
    val adapter = view.adapter as ListAdapter<*, *>
    val scrollObject = adapter.currentList.indexOfFirst { filter(it) }
    if (scrollObject >= 0) {
        view.post(DelayedRecyclerAction(view, scrollObject, 0))
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.findDescendant(type: Class<T>): T? {
    children.forEach {
        // Depth-first, returning the first exact-class match in child order, with each child's
        // subtree searched before its later siblings.
        if (it.javaClass == type) return it as T
        if (it is ViewGroup) {
            val descendant = it.findDescendant(type)
            if (descendant != null) return descendant
        }
    }
    return null
}

fun View.runOnGlobalLayout(action: () -> Unit) {
    val localView = this
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before the action runs so it fires once, on the first layout pass, even if
            // the action triggers another layout.
            localView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/**
 * With attachToParent true, inflate returns the parent, not the inflated view.
 */
fun View.inflateLayout(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToParent: Boolean = false) =
    LayoutInflater.from(context).inflate(layout, parent, attachToParent)!!

/**
 * Runs action for root and every view below it that is a T.
 */
inline fun <reified T : View> forEachViewOfType(root: View, noinline action: (T) -> Unit) =
    forEachViewOfType(root, T::class.java, action)

fun <T : View> forEachViewOfType(root: View, type: Class<T>, action: (T) -> Unit) {
    if (type.isInstance(root)) action(type.cast(root)!!)
    if (root is ViewGroup) {
        root.children.forEach { forEachViewOfType(it, type, action) }
    }
}

fun View.setTopMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    layoutParams = params
}

fun View.setBottomPadding(padding: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}

fun View.setHorizontalPadding(padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
}

fun View.setVerticalPadding(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, padding)
}

fun View.setStartPadding(padding: Int) {
    setPaddingRelative(padding, paddingTop, paddingEnd, paddingBottom)
}

fun View.setEndPadding(padding: Int) {
    setPaddingRelative(paddingStart, paddingTop, padding, paddingBottom)
}

fun View.setKeyboardVisible(visible: Boolean) {
    if (visible) showKeyboard() else hideKeyboard()
}

fun View.setEnabledRecursive(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) children.forEach { it.setEnabledRecursive(enabled) }
}

/**
 * A field that is not editable takes no focus and shows no cursor.
 */
fun EditText.setEditable(editable: Boolean) {
    isFocusable = editable
    isFocusableInTouchMode = editable
    isCursorVisible = editable
}

fun EditText.clearText() {
    text?.clear()
}

fun ViewGroup.MarginLayoutParams.setBottomMargin(margin: Int) {
    bottomMargin = margin
}

/** Gives the params a top margin of [top] px (the gap above a row). */
fun applyMargin(params: ViewGroup.MarginLayoutParams, top: Int) {
    params.topMargin = top
}

fun RecyclerView.scrollToItemMatching(filter: (Any) -> Boolean) = scrollToFilteredItem(this, filter)

fun <T> Iterable<T>.containsMatching(predicate: (T) -> Boolean): Boolean = any(predicate)

/** Runs [action] once, after the next layout pass of the view. */
fun View.afterLayout(action: () -> Unit) = runOnGlobalLayout(action)

fun ViewGroup.MarginLayoutParams.setMarginBottom(margin: Int) = setBottomMargin(margin)

/**
 * Does nothing while the view has no margin layout params (e.g. before it is added to a parent).
 */
fun View.setMarginBottom(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = margin
    layoutParams = params
}

/** Limits the view's height to [maxHeight] px: a taller view is laid out at that height, a shorter one wraps its content. */
fun View.setHeightMax(maxHeight: Int) {
    val params = layoutParams ?: return
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    params.height = if (measuredHeight > maxHeight) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = params
}

/** Shows or hides the view with a fade; a hidden view is GONE once the fade ends. */
fun View.setVisibleAnimated(visible: Boolean) {
    animate().cancel()
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).start()
    } else {
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }
}

/** The space between the text and the view's left and right edges. */
fun android.widget.TextView.setTextPadding(padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
}

/** Drops a bold or italic style set earlier (e.g. on a reused row), keeping the typeface family. */
fun android.widget.TextView.resetTextStyle() {
    setTypeface(android.graphics.Typeface.create(typeface, android.graphics.Typeface.NORMAL))
}

/** The space below an item of a vertical list of rows. */
fun ViewGroup.MarginLayoutParams.setItemSpacing(spacing: Int) {
    bottomMargin = spacing
}

/** Removes the rows of the list adapter whose items match [predicate]; throws ClassCastException for another adapter. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.removeItemsWhere(predicate: (Any?) -> Boolean) {
    val listAdapter = adapter as ListAdapter<Any?, *>
    // With nothing to remove, no list is submitted: a copy of the current one would replace a newer list still being diffed.
    if (listAdapter.currentList.any(predicate)) listAdapter.submitList(listAdapter.currentList.filterNot(predicate))
}

fun inflater(view: View): LayoutInflater = view.layoutInflater

fun View.setFocusable(focusable: Boolean) {
    isFocusable = focusable
}

/** With paging off, touches on the pager are consumed before it can swipe to another page. */
@android.annotation.SuppressLint("ClickableViewAccessibility")
fun androidx.viewpager.widget.ViewPager.setPagingEnabled(enabled: Boolean) {
    setOnTouchListener { _, _ -> !enabled }
}

/** Takes focus without bringing up the keyboard: with [hideKeyboard] an open keyboard is closed. */
fun View.requestFocusOnly(hideKeyboard: Boolean) {
    requestFocus()
    if (hideKeyboard) this.hideKeyboard()
}
