/*
 * Tells DiffUtil that absences match by id and are unchanged only when the whole view model is
 * equal.
 */
package circlet.android.ui.dashboard

import androidx.recyclerview.widget.DiffUtil

class AbsencesItemDiffCallback : DiffUtil.ItemCallback<AbsencesItemViewModel>() {
    override fun areItemsTheSame(oldItem: AbsencesItemViewModel, newItem: AbsencesItemViewModel): Boolean =
            oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AbsencesItemViewModel, newItem: AbsencesItemViewModel): Boolean =
            oldItem == newItem
}
