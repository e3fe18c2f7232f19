/*
 * Shared formatter giving a two-digit day, an abbreviated English month name and a four-digit
 * year.
 */
package circlet.android.ui.profile.converters

import java.text.SimpleDateFormat
import java.util.Locale

val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
