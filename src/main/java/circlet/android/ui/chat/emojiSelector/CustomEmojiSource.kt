package circlet.android.ui.chat.emojiSelector

import circlet.android.ui.common.list.ApiSource
import circlet.client.api.CustomEmojiInfo
import circlet.client.api.impl.toEmojis

/**
 * Only session and batchInfo shape the request; title is always empty, and client and viewState
 * are null.
 */
class CustomEmojiSource : ApiSource<CustomEmojiInfo>(
    makeRequest = { session, batchInfo, _, _ ->
        session.workspace.client.api.toEmojis().listCustomEmojis(
            title = "",
            batchInfo = batchInfo,
            client = null,
            viewState = null
        )
    }
)
