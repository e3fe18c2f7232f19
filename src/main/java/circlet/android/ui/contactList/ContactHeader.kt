/*
 * A FrameLayout whose single child is the inflated contact-list header layout, added on
 * construction.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.jetbrains.space.R

@StabilityInferred(parameters = 0)
class ContactHeader(context: Context) : FrameLayout(context, null, 0) {

    init {
        addView(View.inflate(context, R.layout.view_contact_list_header, null))
    }
}
