/*
 * Sends one checked-state change to a target chosen by the integer counter fixed at construction,
 * so one listener class serves many screens. Each branch casts target to the type it expects, so a
 * mismatched target and counter throw ClassCastException on the first toggle, not at construction.
 * Counters outside 0 to 5, negatives included, treat target as a Chip and forward the event to the
 * chip's own two listeners.
 */
package circlet.android.runtime.widgets

import android.widget.CompoundButton
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.ui.absence.AlterAbsenceContract
import circlet.android.ui.absence.AlterAbsenceFragment
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.codeblock.CodeBlockContract
import circlet.android.ui.codeblock.CodeBlockFragment
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract
import com.google.android.material.chip.Chip
import com.jetbrains.space.databinding.StatusRadioItemBinding

class CheckedChangeDispatcher(val target: Any, val counter: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (counter) {
            0 -> {
                (target as (Boolean) -> Unit).invoke(isChecked)
            }
            1 -> {
                (target as AlterAbsenceFragment).dispatchAction(AlterAbsenceContract.Action.SetAvailable(isChecked))
            }
            2 -> {
                (target as BaseChannelModificationFragment).updatePrivateToggleText()
            }
            3 -> {
                (target as CodeBlockFragment).let {
                    // The filter text falls back to an empty string when the input holds none. The
                    // checked state is passed inverted, so checking the button sends false.
                    // binding must be non-null here, or the !! throws.
                    it.dispatchAction(CodeBlockContract.Action.UpdateFilter(it.binding!!.filterInput.text ?: "", !isChecked))
                    // The tint follows the new state: one color resource when checked, another
                    // when unchecked.
                    it.binding!!.ignoreCase.setBackgroundTint(if (isChecked) 2131034139 else 2131034877)
                }
            }

            4 -> {
                val buttons = target as List<StatusRadioItemBinding>

                // Keeps the list single-choice. Checking one radio button unchecks every other
                // button in the list. Unchecking leaves the others alone, so the group can end
                // with none checked.
                if (isChecked) {
                    buttons.filter { it.radioButton != button }.forEach { binding ->
                        binding.radioButton.isChecked = false
                    }
                }
            }

            5 -> {
                val issue = target as MergeOptionsContract.CodeReviewSetting.Issue
                issue.onSelect.invoke(isChecked)
            }

            else -> {
                val chip = this.target as Chip
                // The internal listener runs first and receives the chip itself. The public
                // listener below receives the button that came with the event.
                chipListener(chip, "onCheckedChangeListenerInternal")?.onCheckedChanged(chip, isChecked)
                val listener = chipListener(chip, "onCheckedChangeListener")

                listener?.onCheckedChanged(button, isChecked)
            }
        }
    }

    /**
     * The chip keeps both listeners in private fields of its own class (this branch is the chip's
     * own dispatch, merged here by the shrinker), so they are read by name; a field the chip's
     * library version doesn't have holds no listener.
     */
    private fun chipListener(chip: Chip, name: String): CompoundButton.OnCheckedChangeListener? {
        // declaredFields holds only fields declared on Chip itself, so a field of that name
        // inherited from a superclass is not found and yields null.
        val field = Chip::class.java.declaredFields.firstOrNull { it.name == name } ?: return null
        field.isAccessible = true
        // A field that holds no listener returns null, and the caller's safe call then skips it.
        return field.get(chip) as CompoundButton.OnCheckedChangeListener?
    }
}
