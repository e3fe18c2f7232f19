/*
 * Saved view state that Parcelize writes on top of the parent's state, passing dates through
 * custom parcelers; the selection, visible range and position may be null.
 */
package circlet.android.ui.dashboard.calendar

import android.os.Parcelable
import android.view.View
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import org.joda.time.LocalDate

@Parcelize
class CalendarState(
    val savedSuperState: Parcelable?,
    val selectedDate: @WriteWith<LocalDateNullableParceler> LocalDate?,
    val globalStartRange: @WriteWith<LocalDateParceler> LocalDate,
    val globalEndRange: @WriteWith<LocalDateParceler> LocalDate,
    
    val rangeStart: @WriteWith<LocalDateNullableParceler> LocalDate?,
    val rangeEnd: @WriteWith<LocalDateNullableParceler> LocalDate?,
    val position: Int?
) : View.BaseSavedState(savedSuperState), Parcelable
