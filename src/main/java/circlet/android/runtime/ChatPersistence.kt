/*
 * Process-wide chat caches. Uploaders and text attachers are kept per string key, up to 10 of
 * each, and the least recently used entry is evicted first.
 */
package circlet.android.runtime

import android.content.Context
import android.util.LruCache
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.ui.chat.attachments.ExternalTextAttacher

object ChatPersistence {
    val uploaderCache = LruCache<String, AttachmentUploader>(10)

    val attacherCache = LruCache<String, ExternalTextAttacher>(10)

    val messageCache = LruMessageCache()

    /**
     * Returns the cached uploader for this contact, or builds and caches a new one on a miss. The
     * context is used only when a new uploader is built.
     */
    fun getAttachmentUploader(context: Context, contactKey: String): AttachmentUploader {
        val attachmentUploader = uploaderCache.get(contactKey)
        return if (attachmentUploader == null) {
            val cachedAttachmentUploader = AttachmentUploader(context)
            uploaderCache.put(contactKey, cachedAttachmentUploader)
            return cachedAttachmentUploader
        } else attachmentUploader
    }

}
