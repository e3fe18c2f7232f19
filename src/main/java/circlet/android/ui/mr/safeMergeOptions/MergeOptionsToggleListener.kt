/*
 * Forwards a checkbox change to the adapter: toggle type 0 updates branch deletion, and any other
 * value updates the message flag.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.widget.CompoundButton

class MergeOptionsToggleListener(
    private val adapter: MergeOptionsAdapter,
    private val clickType: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: CompoundButton, isChecked: Boolean) {
        if (clickType == 0) adapter.onDeleteBranchChanged(isChecked)
        else adapter.onMessageChanged(isChecked)
    }
}
