/*
 * Handles a date picked for whichever item the DatePicker model names: it always dispatches
 * UpdateDate for that item, but updates the binding's chip text only when the item is the due
 * date.
 */
package circlet.android.ui.issue

import com.jetbrains.space.databinding.FragmentEditIssueBinding
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import runtime.date.DateFormat

class UpdateDateAction(
  private val model: EditIssueContract.ViewModel,
  private val fragment: EditIssueFragment
) : Function1<LocalDate, Unit> {
  override fun invoke(date: LocalDate) {
    val text: String = DateFormat.DAY_MONTH_AND_YEAR.formatter.print(org.joda.time.LocalDate(date.year, date.monthNumber, date.dayOfMonth))
    // The model must be a DatePicker; any other ViewModel makes this cast throw
    // ClassCastException.
    val picker: EditIssueContract.ViewModel.DatePicker = model as EditIssueContract.ViewModel.DatePicker
    if (picker.item is EditIssueContract.UnfilledItem.DueDate) {
      val binding: FragmentEditIssueBinding? = fragment.binding
      if (binding != null) {
        binding.chip.setText(text)
      }
    }
    val element: EditIssueContract.Action.UpdateDate = EditIssueContract.Action.UpdateDate(picker.item, date)
    fragment.dispatchAction(element)
  }
}
