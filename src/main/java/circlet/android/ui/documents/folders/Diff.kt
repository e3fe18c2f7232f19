/*
 * Lets DiffUtil match Dir entries by id and treat them as unchanged only when every field is
 * equal.
 */
package circlet.android.ui.documents.folders

import androidx.recyclerview.widget.DiffUtil

class Diff : DiffUtil.ItemCallback<Dir>() {
    override fun areContentsTheSame(oldItem: Dir, newItem: Dir) =
        oldItem == newItem
    override fun areItemsTheSame(oldItem: Dir, newItem: Dir) =
        oldItem.id == newItem.id
}
