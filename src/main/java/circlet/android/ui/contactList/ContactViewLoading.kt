/*
 * Wraps the contact loading layout in a FrameLayout, inflating it once during construction; it
 * holds no state.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jetbrains.space.R

class ContactViewLoading @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        addView(View.inflate(context, R.layout.contact_view_loading, null))
    }
}
