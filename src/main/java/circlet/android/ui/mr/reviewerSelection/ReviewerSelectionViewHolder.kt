/*
 * Row holder for the reviewer list that inflates the search item layout, exposes its binding and
 * keeps a nullable LifetimeSource slot that other code can set per bound row.
 */
package circlet.android.ui.mr.reviewerSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding
import libraries.coroutines.extra.LifetimeSource

internal class ReviewerSelectionViewHolder(context: Context) : RecyclerView.ViewHolder(context.inflateView()) {
    val binding = ViewSearchItemBinding.bind(itemView)

    var lifetimeSource: LifetimeSource? = null

    companion object {
        /**
         * The layout is inflated without a parent, so full-width, wrap-content layout params are
         * set explicitly.
         */
        private fun Context.inflateView(): View {
            return LayoutInflater.from(this).inflate(R.layout.view_search_item, null).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }
    }
}
