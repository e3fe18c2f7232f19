/*
 * Extension helpers for TextView: colors from resources, a short animated color change, hiding
 * when blank, and collapsing long text to a few lines with a colored, tappable ellipsis.
 */
package circlet.android.runtime.widgets

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import circlet.android.runtime.R

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    this.setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * Runs for 150 ms starting from colorFrom, not from the current color, interpolating through
 * ArgbEvaluator and applying each frame's color as it arrives.
 */
fun TextView.animateTextColorRes(@ColorRes colorResFrom: Int, @ColorRes colorResTo: Int) {
    val colorFrom = ContextCompat.getColor(context, colorResFrom)
    val colorTo = ContextCompat.getColor(context, colorResTo)
    ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        .apply {
            duration = 150L
            addUpdateListener { setTextColor(it.animatedValue as Int) }
        }
        .start()
}

/**
 * Null or blank hides the view and keeps the old text. Non-blank sets the text but does not make a
 * hidden view visible again.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
    }
}

fun TextView.setTextOrHide(value: String?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
    }
}

/**
 * Layout lines are known only after measuring, so the trimming runs once, in the first pre-draw
 * pass that has a Layout, after which the listener removes itself.
 */
fun TextView.expandEllisizedOnClick(maxLines: Int = 2, actionTextColorRes: Int = R.color.primary, ellipsize: String = "...") {
    this.maxLines = maxLines
    // The original text is captured here before it is replaced, and it is what the click listener
    // later receives alongside the collapsed result.
    val onLayout = { layout: Layout ->
        val text = this.text
        // A text shorter than maxLines has fewer lines: the last of them is read then.
        val lineEnd = layout.getLineEnd(minOf(maxLines, layout.lineCount) - 1) - ellipsize.length - 1

        fun ellipsizedString(): String {
            // Returns the text up to the end of the last shown line, so its length is smaller than
            // the full text only when the text overflows maxLines.
            return if (TextUtils.isEmpty(this.text)) {
                ""
            } else {
                val endPos = this.layout.getLineEnd(minOf(this.maxLines, this.layout.lineCount) - 1)
                this.text.toString().substring(0, endPos)
            }
        }
        val maxStringLength = ellipsizedString().length

        if (maxStringLength < text.length && lineEnd > 0) {
            // Cut point is the end of the last allowed line moved back by ellipsize.length + 1
            // characters. Nothing happens if the text already fits or the cut point is not
            // positive.
            val first = this.text.subSequence(0, lineEnd).toString()
            val second = SpannableString(ellipsize)
            second.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this.context, actionTextColorRes)),
                0,
                ellipsize.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Example: with maxLines 2, the second line ending at 80 and ellipsize "...", the cut
            // falls at 80 - 3 - 1 = 76, so the result is 76 characters, a space and the colored
            // dots, 80 in all.
            val result = TextUtils.concat(first, " ", second)
            this.text = result
            // EllipsisToggleClickListener receives the TextView, the full original text, maxLines
            // and the collapsed result; setting it replaces any click listener already on the
            // view.
            setOnClickListener(EllipsisToggleClickListener(this, text, maxLines, result))
        }
    }

    this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val layout = this@expandEllisizedOnClick.layout ?: return true
            this@expandEllisizedOnClick.viewTreeObserver.removeOnPreDrawListener(this)
            onLayout(layout)
            // Returning true lets this draw pass go ahead.
            return true
        }
    })
}
