/*
 * Holds the single row layout for the author list, a search item with a subtitle, bound once per
 * holder through view binding.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemWithSubtitleBinding

internal abstract class AuthorSelectionViewHolder(view: View) : LifetimeVh(view) {
    class Author(context: Context) : AuthorSelectionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.view_search_item_with_subtitle, null).apply {
            /**
             * Inflating with a null parent leaves the view without layout params, so the row is
             * set here to fill the list's width and wrap its height.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding = ViewSearchItemWithSubtitleBinding.bind(itemView)
    }
}
