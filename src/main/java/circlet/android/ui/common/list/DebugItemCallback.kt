/*
 * DiffUtil callback that treats no two items as the same. As a result, every submitted list
 * replaces all rows instead of updating matching ones in place.
 */
package circlet.android.ui.common.list

import androidx.recyclerview.widget.DiffUtil

internal class DebugItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = false
    override fun areContentsTheSame(oldItem: T, newItem: T) = false
}
