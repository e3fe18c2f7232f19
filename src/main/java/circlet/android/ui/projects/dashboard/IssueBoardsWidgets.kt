/*
 * Dashboard widget: a FrameLayout holding one child inflated from the issue boards widget layout.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.widget.FrameLayout
import circlet.android.R

class IssueBoardsWidgets(context: Context) : FrameLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.component_issue_boards_widget, null))
    }
}
