/*
 * Wraps a lambda as a Material picker positive-button listener, passing the selection through
 * unchanged, null included.
 */
package circlet.android.ui.issue

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class PickerPositiveListener(val callback: (Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any> {
    override fun onPositiveButtonClick(selection: Any?) {
        callback(selection)
    }
}
