/*
 * Formats dates as abbreviated weekday, two-digit day, abbreviated month and four-digit year,
 * always in English.
 */
package circlet.android.ui.absence

import java.time.format.DateTimeFormatter
import java.util.Locale

val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.ENGLISH)
