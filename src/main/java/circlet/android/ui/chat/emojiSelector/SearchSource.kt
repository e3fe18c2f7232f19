/*
 * Loads emoji names matching a query page by page into the inherited item list. Each new page is
 * appended, and autoLoad is set while more results remain. The initialized flag works as a guard
 * that makes overlapping calls return early, and it is reset in finally so the next page can load.
 */
package circlet.android.ui.chat.emojiSelector

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListSource
import circlet.client.api.Emojis
import circlet.client.api.impl.toEmojis
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo

class SearchSource(
    client: KCircletClient
) : ListSource<String>() {
    var searchText = ""
    val emojis: Emojis = client.api.toEmojis()

    override suspend fun loadItems(
        lifetime: Lifetime,
        user: UserSession,
        query: String,
        hasToClean: Boolean
    ) {
        // A blank query clears the results and the state, so the next non-blank query starts
        // fresh.
        if (query.isBlank()) {
            searchText = ""
            setItems(null)
            initialized = false
            return
        }
        if (initialized) {
            return
        } else {
            initialized = true
        }
        try {
            // A new query drops earlier results, while the same query appends the next page.
            if (searchText != query)
                clearItems()

            searchText = query
            // The offset is the number of items already loaded. For example, with 40 items loaded,
            // the batch is requested starting at "40".
            val from = (items.value?.size ?: 0).toString()

            val page = emojis.fetchEmojiInfo(
                query,
                null,
                BatchInfo(from, pageSize)
            )

            val oldItem = items.value ?: emptyList()
            val newItem = page.items.map { it.emoji }
            // New results are placed after the earlier ones.
            setItems(oldItem + newItem)

            val offset = page.offset
            // autoLoad is true only while the server offset is ahead of the loaded count. For
            // example, offset 60 with 40 items keeps it true, and a null offset makes it false.
            autoLoad = offset != null && (items.value?.size ?: 0) < offset
        } catch (ex: Exception) {
            // Errors are printed and swallowed, and the items keep whatever they held before.
            ex.printStackTrace()
        } finally {
            initialized = false
        }
    }

    /**
     * Resetting searchText makes the next load treat any query as new and start again from offset
     * 0.
     */
    override suspend fun clearItems() {
        searchText = ""
        setItems(null)
    }
}
