/*
 * Per-file row state: discussion counts, read flag, and an optional manual-read callback.
 */
package circlet.code.review.changes

import circlet.code.api.DiscussionCounter

data class FileDetails(
    val discussionsCount: DiscussionCounter,
    val isRead: Boolean,
    val markAsManualRead: ((Boolean) -> Unit)?,
)
