/*
 * Keeps a day-month formatter and one English "dd MMM yyyy" pattern for profile dates.
 */
package circlet.android.ui.profile

import java.text.SimpleDateFormat
import java.util.Locale

class ProfileDatesFormatter {
    private val dateRangeFormatter = DateRangeFormatter()
    private val dateRangeWithYearFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
}
