/*
 * Builds the page adapter for one tab entry. The holder's pageAdapterFactory makes the adapter,
 * its onItemSelected is set to report end of list for that tab key, and the entry's items are
 * handed to submitDataToAdapterGradually, which delays pages after the first according to their
 * index.
 */
package circlet.android.ui.bottomSheet

import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.chat.utils.MenuItem

internal class PageAdapterCreator(private val holder: TabsAndPagesAdaptersHolder<Any, Any>)
    : Function2<Int, Map.Entry<Any, MenuItem.TabPageData<Any>>, LoadingListAdapter<Any, out RecyclerView.ViewHolder>>
{
    override fun invoke(
        index: Int,
        keyValue: Map.Entry<Any, MenuItem.TabPageData<Any>>
    ): LoadingListAdapter<Any, out RecyclerView.ViewHolder> {
        val (tabItem, tabState) = keyValue
        val adapter = holder.pageAdapterFactory(tabItem)
        adapter.onItemSelected = EndListReachedHandler(holder, tabItem)
        TabsAndPagesAdaptersHolder.submitDataToAdapterGradually(holder, adapter, index, tabItem, tabState)
        return adapter
    }
}
