/*
 * View holders for the sprint selection list. The single Sprint variant inflates the search item
 * layout and binds it, and every holder can carry a lifetime.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding
import libraries.coroutines.extra.LifetimeSource

sealed class SprintSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Sprint private constructor(view: View) : SprintSelectionViewHolder(view) {
        /**
         * The layout is inflated without a parent, so layout params are set by hand to match the
         * parent's width and wrap the content's height.
         */
        constructor(context: Context) : this(LayoutInflater.from(context).inflate(R.layout.view_search_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        val binding = ViewSearchItemBinding.bind(view)
    }

    var lifetime: LifetimeSource? = null
}
