/*
 * Forwards a click on a row's edit button to the adapter's onTagEdit callback with that row's tag
 * data.
 */
package circlet.android.ui.bookmarks

import android.view.View

import circlet.android.ui.chat.ChatContract

class TagEditClickListener(
    private val adapter: SavedMessageTagsAdapter,
    private val data: ChatContract.SavedMessageTag.Data
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onTagEdit(data)
    }
}
