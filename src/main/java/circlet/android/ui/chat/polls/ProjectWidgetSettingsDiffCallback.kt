/*
 * A DiffUtil callback for poll variants: two variants are the same item only when they are the
 * same instance, and their contents match by equals.
 */
package circlet.android.ui.chat.polls

import androidx.recyclerview.widget.DiffUtil

class ProjectWidgetSettingsDiffCallback : DiffUtil.ItemCallback<PollCreationContract.Variant>() {
    override fun areItemsTheSame(oldItem: PollCreationContract.Variant, newItem: PollCreationContract.Variant): Boolean = oldItem === newItem
    override fun areContentsTheSame(oldItem: PollCreationContract.Variant, newItem: PollCreationContract.Variant): Boolean = oldItem == newItem
}
