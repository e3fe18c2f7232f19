/*
 * Handles a picked due date by showing it on the binding's chip as day, month and year, then
 * dispatching UpdateDate for the DueDate item.
 */
package circlet.android.ui.issue

import com.jetbrains.space.databinding.FragmentEditIssueBinding
import org.joda.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import runtime.date.DateFormat

class DueDatePickedAction(private val fragment: EditIssueFragment) : Function1<LocalDate, Unit> {
  override fun invoke(date: LocalDate) {
    val formatter: DateTimeFormatter = DateFormat.DAY_MONTH_AND_YEAR.formatter
    val binding: FragmentEditIssueBinding? = fragment.binding
    // If the view binding is gone, the chip update is skipped, but the date is still dispatched
    // below.
    if (binding != null) {
      // The formatter is a Joda formatter, so the date is rebuilt as a Joda LocalDate from the
      // same year, month and day.
      val text: String = formatter.print(org.joda.time.LocalDate(date.year, date.monthNumber, date.dayOfMonth))
      binding.chip.setText(text)
    }
    val element: EditIssueContract.Action.UpdateDate = EditIssueContract.Action.UpdateDate(EditIssueContract.UnfilledItem.DueDate, date)
    fragment.dispatchAction(element)
  }
}
