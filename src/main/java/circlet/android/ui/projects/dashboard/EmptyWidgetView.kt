/*
 * Placeholder dashboard view: a LinearLayout holding one child inflated from the empty widget
 * layout.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R

class EmptyWidgetView(context: Context) : LinearLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.component_empty_widget, null))
    }
}
