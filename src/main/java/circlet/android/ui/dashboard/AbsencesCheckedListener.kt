/*
 * Forwards each check-state change of a compound button to the absence item's approval change.
 */
package circlet.android.ui.dashboard

import android.widget.CompoundButton

class AbsencesCheckedListener(val viewModel: AbsencesItemViewModel) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, value: Boolean) {
        viewModel.changeApproval(value)
    }
}
