/*
 * Binds each contact-list tab page to a view-pager page that holds a nested RecyclerView. Each
 * bind ends the holder's previous nested lifetime and makes a new one from the tab's lifetime,
 * which then drives the empty-state subscription. The bind also attaches the page's own adapter, a
 * divider decoration and a pagination scroll listener. The page at position 0 also publishes its
 * RecyclerView through recyclerView.
 */
package circlet.android.ui.contactList

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.widgets.recycler.DividerDecoration
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested
import kotlin.math.floor

class ContactListViewPagerAdapter(
    private val onEmptyAction: () -> Unit,
    private val onGroupClick: (ContactListContract.Group) -> Unit
) :
    ListAdapter<ContactListContract.ContactListTabPage, RecyclerView.ViewHolder>(ContactListDiffCallback()) {
    /**
     * Assigned only when position 0 is bound, to that page's nested RecyclerView, and never
     * cleared here.
     */
    var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ChatListViewPagerViewHolder
        // instances.
        val holder = rawHolder as ChatListViewPagerViewHolder
        // Ends the subscription from this holder's earlier bind, so a recycled holder stops
        // reacting to the previous page's empty state.
        holder.lifetimeSource?.terminate()
        val tab = getItem(position)
        val adapter = tab.adapter
        val binding = holder.binding

        val rv = binding.recyclerView
        val ctx = rv.context
        if (position == 0) {
            recyclerView = rv
        }
        rv.layoutManager = LinearLayoutManager(ctx)
        rv.adapter = adapter

        // Stored on the holder so the next bind of this holder can terminate it before subscribing
        // again.
        val lifetimeSource = tab.lifetime.makeNested()
        holder.lifetimeSource = lifetimeSource
        adapter.emptyState.subscribe({ emptyState ->
            rv.visibility = if (emptyState) View.GONE else View.VISIBLE
            binding.emptyState.visibility = if (emptyState) View.VISIBLE else View.GONE
            // Uses the page bound to this holder, whose list the nested RecyclerView is showing.
            val page = tab
            binding.emptyState.setMessageRes(page.iconRes, page.titleRes, R.string.toolbar_title_create_group_chat) { onEmptyAction.invoke() }
        }, lifetimeSource)

        // Holders are reused, so without this check each bind would stack another divider
        // decoration on the same RecyclerView.
        if (rv.itemDecorationCount == 0) {
            // Floors dpToPx(.5) and keeps at least one pixel; for example 0.5 floors to 0 and is
            // raised to 1, while 1.5 floors to 1.
            val dividerInset = Math.max(
                floor(dpToPx(.5)).toInt(),
                1
            )
            val dividerHeight = ctx.resources.getDimensionPixelSize(R.dimen.divider_height)
            val res = AppCompatResources.getDrawable(ctx, R.drawable.divider_gainsboro_fill)!!
            rv.addItemDecoration(DividerDecoration(res, dividerInset, dividerHeight) {
                // number of leading pinned items
                adapter.currentList.takeWhile { (it as? ContactListContract.ContactListItem.Data)?.pinned == true }.size
            })
        }
        // Removes listeners left by earlier binds, so only the listener added below fires for this
        // page.
        rv.clearOnScrollListeners()

        val layoutManager = rv.layoutManager as LinearLayoutManager
        // Fires once fewer than 10 items remain past the last visible one, and passes the
        // adapter's group, which must be non-null at that point.
        rv.addOnScrollListener(PaginationScrollListener(layoutManager, 10) {
            val group = adapter.group
            onGroupClick(group!!)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatListViewPagerViewHolder(parent.context)
    }
}
