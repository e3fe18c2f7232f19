/*
 * Declares a LinearLayout built with a null context; its buttonText setter and its
 * setOnClickListener override both end by throwing NullPointerException.
 */
package circlet.android.runtime.widgets

import android.view.View
import android.widget.LinearLayout

class LabeledDropdownButton protected constructor() : LinearLayout(null) {
    var buttonText: String? = null
        set(value) {
            field = value
            value!!
            throw NullPointerException()
        }

    override fun setOnClickListener(l: View.OnClickListener?) {
        throw NullPointerException()
    }
}
