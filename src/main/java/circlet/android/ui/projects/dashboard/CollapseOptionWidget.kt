/*
 * Dashboard widget: a LinearLayout whose only child is inflated from the collapsed option layout.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R

class CollapseOptionWidget(context: Context) : LinearLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.component_collapsed_option, null))
    }
}
