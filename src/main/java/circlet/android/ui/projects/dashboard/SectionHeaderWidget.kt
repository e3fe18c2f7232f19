/*
 * Frame layout whose only child is the section header view, inflated from a layout resource when
 * the widget is built.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class SectionHeaderWidget(context: Context) : FrameLayout(context, null, 0) {

    init {
        // Section header layout
        addView(View.inflate(context, 2131493337, null))
    }
}
