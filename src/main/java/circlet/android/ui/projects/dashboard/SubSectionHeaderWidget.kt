/*
 * Frame layout whose only child is the sub-section header view, inflated from a layout resource
 * when the widget is built.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class SubSectionHeaderWidget(context: Context) : FrameLayout(context, null, 0) {

    init {
        // Sub-section header layout
        addView(View.inflate(context, 2131493339, null))
    }
}
