/*
 * Turns a status badge into text colored with the badge's status color, or returns null when there
 * is no badge.
 */
package circlet.android.ui.gotoScreens.base

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.ColorUtils
import circlet.gotoEverything.StatusBadge

fun buildStatusBadgeText(context: Context, statusBadge: StatusBadge?): SpannableStringBuilder? {
    if (statusBadge == null) return null
    val color = ContextCompat.getColor(context, ColorUtils.getStatusColorRes(statusBadge.color))
    return SpannableStringBuilder().also {
        val span = ForegroundColorSpan(color)
        val start = it.length
        it.append(statusBadge.text)
        // The span covers the whole badge text; INCLUSIVE_EXCLUSIVE extends the color to text
        // inserted at the start but not at the end.
        it.setSpan(span, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
