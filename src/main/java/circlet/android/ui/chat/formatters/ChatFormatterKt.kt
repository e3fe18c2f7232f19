/*
 * Converts a Long timestamp into the text of a chat date divider by comparing its calendar date
 * with the current date.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.platform.api.daysBetween
import circlet.platform.api.format
import circlet.platform.api.fullYear
import circlet.platform.api.now
import circlet.platform.api.toADateTime
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toadate
import circlet.platform.api.year
import com.jetbrains.space.R
import libraries.klogging.KLoggers
import runtime.date.DateFormat

private val logger = KLoggers.logger { }

const val ZERO = 0

/**
 * Label for a chat date divider: "today", "yesterday" or the formatted date,
 * without the year when it is the current one.
 */
fun getDateLabel(cx: Context, date: Long): String {
    val aDate = date.toadate().toKotlinXDate()
    return when {
        // The day gap is measured from the message date to the current date, and a result of 0
        // selects the today string.
        daysBetween(aDate, now().toADateTime().toKotlinXDate()) == 0 -> cx.getString(R.string.chat_date_label_today)
        // A gap of exactly 1 selects yesterday. Any other result falls through to the formatted
        // date.
        daysBetween(aDate, now().toADateTime().toKotlinXDate()) == 1 -> cx.getString(R.string.chat_date_label_yesterday)
        else -> {
            // For example, a date from a past year keeps its year in the label, while a date from
            // the current year drops it.
            val format = if (aDate.year == now().toADateTime().fullYear) DateFormat.NO_YEAR_DATE_NON_BREAKING else DateFormat.DATE_NON_BREAKING
            aDate.format(format)
        }
    }
}
