/*
 * Defines RecyclerView holders for custom-field list rows. Each subclass builds its own row view
 * from a context: LinkListItemView, ChipListView or EditChipListItemView. Each view gets full
 * width and content height. The base class carries only an optional LifetimeSource.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import libraries.coroutines.extra.LifetimeSource

abstract class CustomFieldListViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    /**
     * Starts null, and the holder never sets or ends it, so ending it falls to whatever code
     * assigns it.
     */
    var lifetime: LifetimeSource? = null

    class Link(context: Context) : CustomFieldListViewHolder(LinkListItemView(context).apply {
        /**
         * The view is built without a parent to supply layout params, so they are set here
         * explicitly.
         */
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class Chip(context: Context) : CustomFieldListViewHolder(ChipListView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class EditChip(context: Context) : CustomFieldListViewHolder(
        EditChipListItemView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )
}
