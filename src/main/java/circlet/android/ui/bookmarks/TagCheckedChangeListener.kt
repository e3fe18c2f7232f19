/*
 * Forwards a checkbox's new checked state, together with the tag data it was created for, to the
 * adapter's onTagChecked callback.
 */
package circlet.android.ui.bookmarks

import android.widget.CompoundButton

import circlet.android.ui.chat.ChatContract

class TagCheckedChangeListener(
    private val adapter: SavedMessageTagsAdapter,
    private val data: ChatContract.SavedMessageTag.Data
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.onTagChecked(isChecked, data)
    }
}
