/*
 * Shows the dashboard settings rows, where a header and a widget toggle share one view holder and
 * layout. Binding shows one of two sub-layouts depending on the item type. Flipping a widget
 * switch reports its type and new state through onWidgetToggled, which the owner supplies.
 */
package circlet.android.ui.projects.dashboardSettings

import android.content.Context
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jetbrains.space.databinding.ViewProjectSettingBinding

import mobile.projects.ProjectsDashboardSettingsVM

class ProjectDashboardSettingsAdapter(
    internal val onWidgetToggled: (ProjectsDashboardSettingsVM.WidgetType, Boolean) -> Unit
) : ListAdapter<SettingsListItem, RecyclerView.ViewHolder>(ProjectWidgetSettingsDiffCallback()) {

    /**
     * Rows are compared by ProjectWidgetSettingsDiffCallback, so submitList only rebinds the
     * positions that changed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ProjectWidgetSettingsViewHolder
        // The binding is made again on every bind rather than kept in the holder.
        val vb = ViewProjectSettingBinding.bind(vh.itemView)
        val item = getItem(position)

        // Headers hide the widget row and show title and subtitle text; a widget item does the
        // reverse, so a recycled view always shows exactly one layout.
        if (item is SettingsListItem.Header) {
            vb.widgetLayout.isGone = true
            vb.headerLayout.isVisible = true

            vb.detail.text = item.title
            vb.summary.text = item.subtitle
        } else if (item is SettingsListItem.Widget) {
            // Only widget items set this id; binding a header leaves the value from the view's
            // earlier use.
            vh.widgetId = item.index

            vb.widgetLayout.isVisible = true
            vb.headerLayout.isGone = true

            vb.title.setText(item.settings.type.label)
            vb.icon.setImageResource(item.iconRes)

            vb.switchControl.apply {
                // swap in a no-op listener so restoring the checked state does not report a toggle
                setOnCheckedChangeListener { _, _ -> }
                isChecked = item.settings.enabled
                // This listener captures the bound item, so a toggle reports that item's type
                // until the view is rebound.
                setOnCheckedChangeListener { _, isChecked ->
                    onWidgetToggled(item.settings.type, isChecked)
                }
            }
        }
    }

    /**
     * viewType is ignored because headers and widgets use the same view class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProjectWidgetSettingsViewHolder(parent.context)
    }

    class ProjectWidgetSettingsViewHolder(
        context: Context
    ) : RecyclerView.ViewHolder(
        ProjectWidgetSettingsView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        var widgetId: Int? = null
        var extraId: Int? = null
    }
}
