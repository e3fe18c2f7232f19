package circlet.android.ui.todo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.ui.contactList.ContactViewLoading
import com.jetbrains.space.R
import com.jetbrains.space.databinding.TodoItemsGroupBinding
import com.jetbrains.space.databinding.TodoItemsItemBinding

sealed class TodoListViewHolder(view: View) : LifetimeVh(view) {


    class Header(context: Context) : TodoListViewHolder(
        View.inflate(context, R.layout.todo_items_group, null).apply {
            /**
             * Inflating with a null parent supplies no layout params, so each holder sets
             * full-width, wrap-content params itself.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding: TodoItemsGroupBinding =
            TodoItemsGroupBinding.bind(itemView)
    }

    class Element(context: Context) : TodoListViewHolder(
        View.inflate(context, R.layout.todo_items_item, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding: TodoItemsItemBinding = TodoItemsItemBinding.bind(itemView)
    }

    class Loading(context: Context) : TodoListViewHolder(
        ContactViewLoading(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )
}
