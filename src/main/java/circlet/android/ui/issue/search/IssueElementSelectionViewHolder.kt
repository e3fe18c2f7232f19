/*
 * Holds the RecyclerView row for one selectable search item: Element inflates the item layout
 * itself and binds it, and the base class carries an optional lifetime source for the row.
 */
package circlet.android.ui.issue.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding
import libraries.coroutines.extra.LifetimeSource

abstract class IssueElementSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var lifetimeSource: LifetimeSource? = null

    /**
     * Takes a Context instead of a parent ViewGroup, so the view is inflated without being
     * attached to a parent.
     */
    class Element(context: Context) : IssueElementSelectionViewHolder(context.itemView) {
        val binding = ViewSearchItemBinding.bind(itemView)
    }
}

private val Context.itemView: View
    get() = LayoutInflater.from(this).inflate(R.layout.view_search_item, null).apply {
        // Inflating with a null root drops the layout's root params, so they are set here: full
        // width and wrap-content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
