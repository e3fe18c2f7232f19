/*
 * Line of text with old and new line numbers as strings and two resource ids, made Parcelable by
 * @Parcelize.
 */
package circlet.android.ui.chat.formatters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewCodeLine(
        val oldLineNum: String,
        val newLineNum: String,
        val gutterColorRes: Int,
        val text: CharSequence,
        val colorRes: Int
): Parcelable
