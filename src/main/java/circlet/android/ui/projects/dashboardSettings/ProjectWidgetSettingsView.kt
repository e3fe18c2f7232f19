/*
 * A FrameLayout whose only child is the inflated view_project_widget_settings_dnd layout, added
 * once when the view is constructed.
 */
package circlet.android.ui.projects.dashboardSettings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.jetbrains.space.R

/**
 * Hosts the inflated widget settings layout.
 */
class ProjectWidgetSettingsView(context: Context) : FrameLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.view_project_widget_settings_dnd, null))
    }
}
