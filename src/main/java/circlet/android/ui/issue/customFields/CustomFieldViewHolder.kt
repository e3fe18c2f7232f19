/*
 * Defines RecyclerView holders for single custom fields, one subclass per kind. Each wraps a
 * freshly built view with full width and content height. Text and Chip both build a ChipView, so
 * they share a layout and differ only in holder type. DateTime, Checkbox, EditChip, Link and List
 * each use their own view class.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import libraries.coroutines.extra.LifetimeSource

abstract class CustomFieldViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
    /**
     * Null until assigned, and the holder neither creates nor terminates it.
     */
    var lifetime: LifetimeSource? = null

    /**
     * Builds the same ChipView as Chip below, so only the holder class tells them apart.
     */
    class Text(context: Context) : CustomFieldViewHolder(ChipView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class Chip(context: Context) : CustomFieldViewHolder(ChipView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class DateTime(context: Context) : CustomFieldViewHolder(DateTimeView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class Checkbox(context: Context) : CustomFieldViewHolder(CheckboxView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class EditChip(context: Context) : CustomFieldViewHolder(EditChipView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    class Link(context: Context) : CustomFieldViewHolder(LinkView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    /**
     * Inside CustomFieldViewHolder and its subclasses, the name List means this nested class and
     * shadows kotlin.collections.List.
     */
    class List(context: Context) : CustomFieldViewHolder(ListView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })
}
