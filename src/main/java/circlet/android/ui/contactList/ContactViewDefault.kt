/*
 * Wraps the default contact layout in a vertical LinearLayout, inflating it once during
 * construction; no data is bound here.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jetbrains.space.R

class ContactViewDefault @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        // Set before adding the child, so the inflated layout is placed vertically.
        orientation = VERTICAL
        addView(View.inflate(context, R.layout.contact_view_default, null))
    }
}
