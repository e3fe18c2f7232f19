/*
 * Serves three to-do pages (history, today and later) to a RecyclerView-backed pager, giving each
 * page the list adapter for its mode and an empty-state view. Each bind takes a new lifetime from
 * the holder's SequentialLifetimes, and the scroll and visibility subscriptions of that bind live
 * on it, so rebinding a holder ends its earlier subscriptions. Callers drive the pages through
 * modeEmptyVisibility, which switches between the list and the empty view, and through the two
 * scroll signals.
 */
package circlet.android.ui.todo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.contactList.ChatPaginationScrollListener
import circlet.todo.TodoEditorDateMode
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import java.util.WeakHashMap
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

class TodoViewPagerAdapter(
    val lifetime: Lifetime,
    val listAdapters: Map<TodoEditorDateMode, TodoListAdapter>,
    val onLoadMore: () -> Unit,
    val onCreateClick: () -> Unit
) : RecyclerView.Adapter<TodoViewPagerViewHolder>() {

    companion object : KLogging()

    /**
     * One SequentialLifetimes per mode. Page subscriptions are scoped to the per-holder lifetimes
     * below.
     */
    val modeLifetimes = TodoEditorDateMode.values().map { Pair(it, SequentialLifetimes(lifetime)) }.toMap()
    /**
     * Weak keys let an entry go once its holder is garbage collected, and each entry is a child of
     * the adapter lifetime.
     */
    private val holderLifetimes = WeakHashMap<TodoViewPagerViewHolder, SequentialLifetimes>()
    /**
     * Per mode, true shows the list, false shows the empty view and null hides both.
     */
    val modeEmptyVisibility: Map<TodoEditorDateMode, MutableProperty<Boolean?>> = TodoEditorDateMode.values().map {
        Pair(it, PropertyImpl<Boolean?>(null))
    }.toMap()
    /**
     * Scrolls a page to the top only when its list was already at the top, whereas
     * scrollResetSignal scrolls every bound page unconditionally.
     */
    val scrollToTopSignal = Signal.create<Unit>()
    val scrollResetSignal = SignalImpl<Unit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewPagerViewHolder {
        return TodoViewPagerViewHolder(parent.context)
    }

    override fun onBindViewHolder(viewHolder: TodoViewPagerViewHolder, index: Int) {
        logger.debug { "onBindViewHolder. position=$index" }
        val root = viewHolder.itemView
        val list = root.findViewById<RecyclerView>(R.id.todo_body_items_recycler)
        val empty = root.findViewById<View>(R.id.viewTodoEmpty)

        // Must stay in step with getItemCount's 3, because any other position throws.
        val mode = when (index) {
            0 -> TodoEditorDateMode.HISTORY
            1 -> TodoEditorDateMode.TODAY
            2 -> TodoEditorDateMode.LATER
            else -> error("unknown tab")
        }
        val isLater = mode == TodoEditorDateMode.LATER


        // Local to this bind and written by the scroll callbacks, so a rebound holder starts at
        // true until its list is scrolled.
        var isAtTop = true

        list.layoutManager = LinearLayoutManager(list.context)
        // Each bind adds a scroll listener, so the old ones must go first, or a rebound holder
        // would call onLoadMore once for every earlier bind.
        list.clearOnScrollListeners()

        val layoutManager = list.layoutManager as LinearLayoutManager

        list.addOnScrollListener(
            ChatPaginationScrollListener(
                layoutManager,
                10,
                {},
                {
                    onLoadMore()
                },
                { _ -> },
                {
                    // At top means item 0 is fully visible. With item 0 half scrolled off, the
                    // first fully visible position is 1 and isAtTop turns false.
                    isAtTop = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
                },
                {
                    isAtTop = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
                },
                {}
            )
        )

        // These subscriptions use the holder lifetime, so binding this holder again ends the
        // previous ones.
        val holderLt = holderLifetimes.getOrPut(viewHolder) { SequentialLifetimes(lifetime) }.next()
        scrollResetSignal.advise(lifetime = holderLt) {
            list.scrollToPosition(0)
        }
        scrollToTopSignal.advise(lifetime = holderLt) {
            if (isAtTop) list.scrollToPosition(0)
        }


        val context = empty.context

        val emptyTitle = empty.findViewById<TextView>(R.id.todoEmptyTitle)
        emptyTitle.setText(if (isLater) R.string.todo_empty_title_later else R.string.todo_empty_title_today)

        val emptyMessage = empty.findViewById<TextView>(R.id.todoEmptyMessage)
        emptyMessage.setText(if (isLater) R.string.todo_empty_message_later else R.string.todo_empty_message_today)

        val emptyIcon = empty.findViewById<ImageView>(R.id.todoEmptyIcon)
        emptyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.todo_empty))

        val createButton = empty.findViewById<TextView>(R.id.todoEmptyCreateButton)
        createButton.setVisibility(if (isLater) View.VISIBLE else View.GONE)
        createButton.setText(R.string.todo_add_item)
        createButton.setSingleClickListener { onCreateClick() }

        // The holder lifetime ends the subscription from the previous bind of this holder, for any
        // mode, before the new subscription starts.
        holderLt.let { itemLt ->
            modeEmptyVisibility[mode]?.advise(itemLt) {
                when (it) {
                    is Boolean -> {
                        list.setVisibility(if (it) View.VISIBLE else View.GONE)
                        empty.setVisibility(if (it) View.GONE else View.VISIBLE)
                    }
                    null -> {
                        list.setVisibility(View.GONE)
                        empty.setVisibility(View.GONE)
                    }
                }
            }
        }

        // A mode missing from listAdapters leaves the list with no adapter.
        list.adapter = listAdapters[mode]
    }

    override fun getItemCount(): Int {
        // Fixed at three, matching the positions mapped in onBindViewHolder.
        return 3
    }
}
