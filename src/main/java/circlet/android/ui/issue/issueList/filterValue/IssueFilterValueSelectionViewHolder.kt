/*
 * List-item holder for the filter-value selection list, which owns its coroutine lifetime.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding
import libraries.coroutines.extra.LifetimeSource

abstract class IssueFilterValueSelectionViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Starts as null. This class never creates or ends the lifetime itself.
     */
    var lifetime: LifetimeSource? = null

    class Element(context: Context) :
        IssueFilterValueSelectionViewHolder(
            LayoutInflater.from(context).inflate(R.layout.view_search_item, null).apply {
                /**
                 * Inflating with a null parent leaves the view without layout params. The item is
                 * therefore given full width and its content height explicitly.
                 */
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
        val binding: ViewSearchItemBinding = ViewSearchItemBinding.bind(itemView)
    }
}
