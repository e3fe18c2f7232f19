package circlet.android.ui.chat.emojiSelector

import circlet.android.ui.common.list.ApiSource
import circlet.client.api.CustomEmojiInfo
import circlet.client.api.impl.toEmojis

/**
 * Only session and batchInfo shape the request; the query is always empty, and the sort column
 * and order are null.
 */
class CustomEmojiSource : ApiSource<CustomEmojiInfo>(
    batchLoader = { session, batchInfo, _, _ ->
        session.workspace.client.api.toEmojis().listCustomEmojis(
            query = "",
            batchInfo = batchInfo,
            sortBy = null,
            sortOrder = null
        )
    }
)
