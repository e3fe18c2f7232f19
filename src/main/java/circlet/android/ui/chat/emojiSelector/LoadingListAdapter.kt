/*
 * Base adapter for lists that report a loading state. Assigning loadingState notifies the optional
 * onLoadingStateChanged callback, and extra and onItemSelected are carried along for subclasses
 * and callers.
 */
package circlet.android.ui.chat.emojiSelector

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.common.list.ListState

abstract class LoadingListAdapter<T, VH : RecyclerView.ViewHolder>(
    diffUtil: DiffUtil.ItemCallback<T>,
    var extra: Any?
) : ListAdapter<T, VH>(diffUtil) {

    var onLoadingStateChanged: ((ListState) -> Unit)? = null
    var onItemSelected: ((Any) -> Unit)? = null
    /**
     * Starts as LOADING_FIRST_PAGE. The setter fires the callback on every assignment, even when
     * the value is unchanged.
     */
    var loadingState = ListState.LOADING_FIRST_PAGE
        set(value) {
            field = value
            onLoadingStateChanged?.invoke(value)
        }

    /**
     * Both branches forward to the base submitList, and null is passed through as is.
     */
    override fun submitList(list: MutableList<T>?) {
        if (list != null) list.let { super.submitList(it) }
        else super.submitList(null)
    }
}
