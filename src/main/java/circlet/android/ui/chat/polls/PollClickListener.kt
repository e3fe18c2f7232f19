/*
 * Handles the submit click on the poll sheet, where mode 0 sends a create action and any other
 * mode sends an update action to the fragment's presenter. Both paths read the same fields from
 * the fragment's binding: the non-blank variant texts, the question text, three switches and an
 * optional schedule time. A schedule earlier than now is rejected with a toast before anything is
 * sent. Only create also rejects an empty variant list, and every binding access throws if the
 * fragment's view binding is null.
 */
package circlet.android.ui.chat.polls

import android.view.View
import android.widget.Toast
import circlet.platform.api.isBefore
import circlet.platform.api.nowKDateTime
import com.jetbrains.space.R

class PollClickListener(private val fragment: PollCreationFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Blank entries are dropped, so rows "Yes", "  ", "No" become the list ["Yes",
                // "No"], in adapter order.
                val variants = (fragment.binding!!.variants.adapter as PollCreationVariantsAdapter)
                    .currentList
                    .filter { it.value.isNotBlank() }
                    .map { it.value }

                // Create needs at least one non-blank variant; with none, the user sees a toast
                // and no action is sent.
                if (variants.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), R.string.polls_error_empty_variant, Toast.LENGTH_SHORT).show()
                    return
                }

                val schedule = PollCreationFragment.buildScheduleTime(fragment.binding!!)
                // A null schedule means no expiry time and passes this check, because a null
                // comparison result is not equal to true.
                if (schedule?.isBefore(nowKDateTime()) == true) {
                    Toast.makeText(fragment.requireContext(), R.string.polls_error_time_in_past, Toast.LENGTH_SHORT).show()
                    return
                }

                // The question is read from the sheet's question field. A null presenter drops
                // the click.
                fragment.presenter?.executeAction(
                    PollCreationContract.Action.Create(
                        fragment.binding!!.editFieldContainer.editText.text?.toString() ?: "",
                        variants,
                        anonymous = fragment.binding!!.anonymousSwitch.switchChecked,
                        closed = false,
                        multiChoice = fragment.binding!!.multipleChoiceSwitch.switchChecked,
                        extendable = fragment.binding!!.addVariantsSwitch.switchChecked,
                        expDate = schedule
                    )
                )
            }

            else -> {
                // Unlike create, there is no empty check here, so an update can be sent with an
                // empty variant list.
                val variants = (fragment.binding!!.variants.adapter as PollCreationVariantsAdapter)
                    .currentList
                    .filter { it.value.isNotBlank() }
                    .map { it.value }

                // The same past-time rule as create applies, using a fresh current time at each
                // click.
                val schedule = PollCreationFragment.buildScheduleTime(fragment.binding!!)
                if (schedule?.isBefore(nowKDateTime()) == true) {
                    Toast.makeText(fragment.requireContext(), R.string.polls_error_time_in_past, Toast.LENGTH_SHORT).show()
                    return
                }

                // Apart from the action type, the payload matches create, including closed fixed
                // to false and a blank question sent as an empty string.
                fragment.presenter?.executeAction(
                    PollCreationContract.Action.Update(
                        fragment.binding!!.editFieldContainer.editText.text?.toString() ?: "",
                        variants,
                        anonymous = fragment.binding!!.anonymousSwitch.switchChecked,
                        closed = false,
                        multiChoice = fragment.binding!!.multipleChoiceSwitch.switchChecked,
                        extendable = fragment.binding!!.addVariantsSwitch.switchChecked,
                        expDate = schedule
                    )
                )
            }
        }
    }
}
