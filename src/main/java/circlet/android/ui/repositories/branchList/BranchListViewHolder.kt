/*
 * Holds the view holders for the branch list rows. Branch inflates the branch row layout and keeps
 * a generated binding to reach its views.
 */
package circlet.android.ui.repositories.branchList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ItemBranchBinding

abstract class BranchListViewHolder(
    view: View
) : RecyclerView.ViewHolder(
    view
) {

    class Branch(context: Context) : BranchListViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_branch, null).apply {
            /**
             * The row is inflated with no parent, so the root's layout parameters from XML are not
             * applied. They are set here so each row fills the list's width and wraps its
             * content's height.
             */
            layoutParams = RecyclerView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    ) {

        val binding: ItemBranchBinding = ItemBranchBinding.bind(itemView)
    }
}
