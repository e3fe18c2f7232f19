/*
 * Supplies saved-message tags to a list from a paged flux list. Each load first copies the query
 * into the shared filter property, so the filter already holds it when the base loading runs.
 */
package circlet.android.ui.bookmarks

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.list.FluxListSource
import circlet.platform.client.XPagedListOnFlux

import libraries.coroutines.extra.Lifetime

import runtime.reactive.MutableProperty

class SavedMessagesTagsSource(
    val filter: MutableProperty<String>,
    list: XPagedListOnFlux<ChatContract.SavedMessageTag>
) : FluxListSource<ChatContract.SavedMessageTag>() {

    override val pagedList = list

    override suspend fun loadItems(lc: Lifetime, session: UserSession, query: String, updateData: Boolean) {
        filter.value = query
        super.loadItems(lc, session, query, updateData)
    }
}
