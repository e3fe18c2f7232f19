/*
 * Tells DiffUtil how to compare absence reason items. Two items are the same row when their
 * reasonId matches, and the row is redrawn only when its selected flag differs.
 */
package circlet.android.ui.absence

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.absence.AlterAbsenceContract.AbsenceReasonItem

internal class AbsenceReasonDiffCallback : DiffUtil.ItemCallback<AbsenceReasonItem>() {
    override fun areItemsTheSame(oldItem: AbsenceReasonItem, newItem: AbsenceReasonItem): Boolean =
        oldItem.reasonId == newItem.reasonId

    override fun areContentsTheSame(oldItem: AbsenceReasonItem, newItem: AbsenceReasonItem): Boolean =
        oldItem.reasonId == newItem.reasonId &&
                oldItem.selected == newItem.selected
}
