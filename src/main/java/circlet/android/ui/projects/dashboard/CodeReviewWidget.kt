/*
 * Dashboard widget: a LinearLayout holding one child inflated from the code review widget layout.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R

class CodeReviewWidget(context: Context) : LinearLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.component_code_review_widget, null))
    }
}
