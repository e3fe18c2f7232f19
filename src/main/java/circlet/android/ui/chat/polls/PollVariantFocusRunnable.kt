/*
 * Moves focus to the newest poll answer field and raises the keyboard in two passes. The first run
 * schedules a second run on the variants list 300 ms later, and that second run looks up the view
 * holder at the list's last index.
 */
package circlet.android.ui.chat.polls

import circlet.android.runtime.utils.showKeyboard

class PollVariantFocusRunnable(
    val fragment: PollCreationFragment,
    val updatedList: List<*>,
    val mode: Int,
) : Runnable {

    override fun run() {
        // Mode 0 waits a moment and re-posts itself; any other mode focuses the last variant field.
        when (mode) {
            0 -> fragment.binding!!.variantsList.postDelayed(
                PollVariantFocusRunnable(fragment, updatedList, 1),
                300
            )
            else -> with(
                fragment.binding!!.variantsList.findViewHolderForAdapterPosition(updatedList.lastIndex)
            ) {
                // A null holder, as when the row is not laid out yet, or a holder of another type
                // skips the focus step without error.
                if (this is PollCreationVariantsAdapter.PollVariantsViewHolder) {
                    binding.answerField.apply {
                        requestFocus()
                        showKeyboard()
                    }
                }
            }
        }
    }
}
