/*
 * Builds the row view for selection lists and holds its view binding plus the lifetime of the
 * avatar load the row last started, so a rebind can cancel it.
 */
package circlet.android.ui.mr.edit.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding
import libraries.coroutines.extra.LifetimeSource

/**
 * Inflating with no parent drops the root's XML layout params, so full width and wrapped height
 * are set here by hand.
 */
private fun inflateItem(context: Context): View = LayoutInflater.from(context).inflate(R.layout.view_search_item, null).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

internal class ReviewerSelectionViewHolder(context: Context) : RecyclerView.ViewHolder(inflateItem(context)) {
    val binding: ViewSearchItemBinding = ViewSearchItemBinding.bind(itemView)
    var boundLifetime: LifetimeSource? = null
}
