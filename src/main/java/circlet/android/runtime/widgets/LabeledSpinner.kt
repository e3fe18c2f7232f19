/*
 * A LinearLayout with spinner-style members: a selected position, an adapter setter, an
 * item-selection listener setter and an enabled override that first updates the base view's
 * enabled state. Each of these then throws NullPointerException.
 */
package circlet.android.runtime.widgets

import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.SpinnerAdapter

class LabeledSpinner protected constructor() : LinearLayout(null) {
    var selectedItemPosition: Int
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }

    fun setAdapter(adapter: SpinnerAdapter) {
        throw NullPointerException()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        throw NullPointerException()
    }

    fun setItemSelectionListener(listener: AdapterView.OnItemSelectedListener?) {
        throw NullPointerException()
    }
}
