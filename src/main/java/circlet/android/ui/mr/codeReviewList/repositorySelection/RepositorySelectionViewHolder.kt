/*
 * Defines the row holders of the repository list as a sealed hierarchy with a single row kind,
 * which inflates the repository item layout itself and exposes its binding.
 */
package circlet.android.ui.mr.codeReviewList.repositorySelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.RepositoryItemBinding

sealed class RepositorySelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Repository(context: Context) : RepositorySelectionViewHolder(LayoutInflater.from(context).inflate(R.layout.repository_item, null).apply {
        /**
         * The row is inflated without a parent, so its layout params are set here to fill the
         * list's width and wrap its height.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        val binding = RepositoryItemBinding.bind(itemView)
    }
}
