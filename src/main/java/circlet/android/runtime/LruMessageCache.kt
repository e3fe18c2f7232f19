/*
 * Caches rendered message text by string key in a 450-unit LRU; Markdown entries weigh 5, so 90 of
 * them fill it.
 */
package circlet.android.runtime

import android.util.LruCache
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender

class LruMessageCache: LruCache<String, ChatMessagesTextRender.CachedText?>(450) {

    override fun sizeOf(key: String?, value: ChatMessagesTextRender.CachedText?): Int = when (value) {
        is ChatMessagesTextRender.CachedText.Markdown -> 5
        null -> 0
        else -> 1
    }
}
