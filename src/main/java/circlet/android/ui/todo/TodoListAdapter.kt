package circlet.android.ui.todo

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.todo.TodoListItemVm

class TodoListAdapter(
    val onItemClick: (item: TodoListItemVm) -> Unit,
    val onItemLongClick: (item: TodoListItemVm) -> Unit,
    val onItemCheckChanged: (item: TodoListItemVm, isChecked: Boolean) -> Unit
) : ListAdapter<TodoContract.TodoListItem, TodoListViewHolder>(TodoItemDiffCallback()) {

    override fun onBindViewHolder(holder: TodoListViewHolder, position: Int) {
        val data = getItem(position)
        // Ends the lifetime left over from this holder's previous binding, so work tied to it,
        // such as an avatar load, does not continue for an item that is no longer shown.
        holder.lifetimeSource?.terminate()
        when (holder) {
            is TodoListViewHolder.Header -> {
                // This cast throws if the holder type and the item class disagree. getItemViewType
                // and onCreateViewHolder keep the two aligned.
                data as TodoContract.TodoListItem.Header
                with(holder.binding) {
                    groupSectionTitle.text = data.title
                    // The year is cleared on every bind so a recycled header does not keep text
                    // from an earlier binding.
                    groupYear.text = null
                }
            }

            is TodoListViewHolder.Element -> {
                data as TodoContract.TodoListItem.Element
                with(holder.binding) {
                    // replace the previous item's listener before the checked state is updated
                    checkbox.setOnCheckedChangeListener { _, _ -> }
                    checkbox.isChecked = data.checked
                    // The new listener captures this position's data, so a toggle reports the item
                    // that is currently bound.
                    checkbox.setOnCheckedChangeListener { _, isChecked ->
                        onItemCheckChanged(data.todoListItem, isChecked)
                    }
                    // Completed entries get a dimmed checkbox at 0.3 alpha.
                    checkbox.alpha = if (data.checked) 0.3f else 1.0f
                    holder.bindLifetime(data.lifetime)
                    // The !! relies on bindLifetime having just set lifetimeSource and throws if
                    // it did not.
                    val lifetimeSource = holder.lifetimeSource!!
                    val primaryTextView = todoItemsItemText
                    val itemIcon = todoItemsItemIcon

                    // With no unfurl presentation the item's own text is rendered and the icon is
                    // hidden. Otherwise the presentation's text replaces it and the icon slot is
                    // shown.
                    when (val presentation = data.unfurlPresentation) {
                        null -> {
                            itemIcon.visibility = View.GONE
                            data.markdownParser.setMarkdownText(
                                primaryTextView,
                                data.markdownParser.parseMarkdown(data.text)
                            )
                        }

                        else -> {
                            itemIcon.visibility = View.VISIBLE
                            data.markdownParser.setMarkdownText(
                                primaryTextView,
                                data.markdownParser.parseMarkdown(presentation.text)
                            )

                            // A font icon takes precedence over a profile avatar. When neither is
                            // present, nothing new is set on the icon view.
                            when (val icon = presentation.icon) {
                                null -> {
                                    when (val profile = presentation.profile) {
                                        null -> Unit
                                        else -> {
                                            val img = ImageType.SimpleAvatarImage(itemIcon, profile)
                                            data.imageLoader.loadImage(lifetimeSource, img)
                                        }
                                    }
                                }

                                else -> {
                                    // The icon tint follows the checked state: grey_500 when
                                    // checked and black_50 when not.
                                    val color =
                                        if (data.checked) com.jetbrains.space.common.R.color.grey_500 else com.jetbrains.space.common.R.color.black_50
                                    itemIcon.setImageDrawable(
                                        icon.createTintedDrawable(
                                            itemIcon.context,
                                            ContextCompat.getColor(itemIcon.context, color)
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (data.checked) {
                        // The span is applied to a copy of the current text, which is then set
                        // back onto the view so the view's text is recoloured.
                        val stringBuilder: Spannable = SpannableString.valueOf(primaryTextView.text)
                        stringBuilder.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    primaryTextView.context,
                                    com.jetbrains.space.common.R.color.grey_500
                                )
                            ),
                            0, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        primaryTextView.text = stringBuilder
                    }
                    // Forces a redraw after the text may have been replaced twice in this bind.
                    primaryTextView.invalidate()

                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    clickableArea.setOnLongClickListener {
                        onItemLongClick(data.todoListItem)
                        true
                    }
                    clickableArea.setOnClickListener { onItemClick(data.todoListItem) }
                }
            }

            is TodoListViewHolder.Loading -> {
                data as TodoContract.TodoListItem.Loading
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoListViewHolder {
        // The index comes from getItemViewType, so its 0, 1 and 2 must match the declaration order
        // of ItemViewType. An unknown index throws.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.HEADER -> TodoListViewHolder.Header(parent.context)
            ItemViewType.ELEMENT -> TodoListViewHolder.Element(parent.context)
            ItemViewType.LOADING -> TodoListViewHolder.Loading(parent.context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TodoContract.TodoListItem.Header -> 0
            is TodoContract.TodoListItem.Element -> 1
            is TodoContract.TodoListItem.Loading -> 2
        }
    }
}
