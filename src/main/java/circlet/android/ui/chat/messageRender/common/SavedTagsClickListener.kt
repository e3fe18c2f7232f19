/*
 * Click listener that sends the ids of the given saved tags to an optional callback. Every kind
 * value behaves the same way, and a null callback makes the click do nothing.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View
import circlet.android.ui.chat.ChatContract

class SavedTagsClickListener(private val kind: Int, private val savedTags: List<ChatContract.SavedMessageTag>, private val callback: ((List<String>) -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                callback?.invoke(savedTags.map { it.id })
            }
            1 -> {
                callback?.invoke(savedTags.map { it.id })
            }
            else -> {
                callback?.invoke(savedTags.map { it.id })
            }
        }
    }
}
