/*
 * Defines the RecyclerView holders for the branch selection list. The nested Branch holder
 * inflates the search-item layout itself and exposes its view binding.
 */
package circlet.android.ui.repositories.filters.branchSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding

abstract class BranchSelectionViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    class Branch(context: Context) : BranchSelectionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.view_search_item, null).apply {
            /**
             * The view is inflated without a parent, so full width and content height are set
             * here.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding = ViewSearchItemBinding.bind(itemView)
    }
}
