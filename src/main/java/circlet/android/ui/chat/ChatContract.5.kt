/*
 * Models the extra content a chat message can carry beyond plain text, as four immutable variants
 * of one sealed type. Each variant pairs text already formatted for display with live values
 * (AndroidUiSource, AndroidUiProperty) and callbacks that the view invokes. Because the type is
 * sealed, a `when` over it can be exhaustive.
 */
package circlet.android.ui.chat

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.codeblock.CodeBlock
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionSuggestedEdit
import kotlin.Unit
import libraries.coroutines.extra.Lifetime
import platform.client.ui.FontIcon

interface ChatContract {
    sealed class MessageCustomContent {

        /**
         * The image preview id is nullable, so a preview may have no image; the icon falls back to
         * the generic preview drawable.
         */
        data class BlogPreview(
            val archived: Boolean,
            val hint: CharSequence,
            val title: CharSequence,
            val subtitle: CharSequence?,
            val imagePreviewId: String?,
            val imageLoader: ImageLoader,
            @DrawableRes
            val iconRes: Int = R.drawable.ic_20_preview
        ) : MessageCustomContent()

        /**
         * The approval message, button label and action are separate sources, so each can update
         * on its own; tint is a packed colour int.
         */
        data class Absence(
            val icon: FontIcon,
            @ColorInt
            val tint: Int,
            val actionText: CharSequence,
            val dates: CharSequence,
            val details: CharSequence?,
            val archived: Boolean,
            val location: CharSequence?,
            val datesDiff: CharSequence?,
            val approvementMessage: AndroidUiSource<CharSequence>,
            val approvementButtonText: AndroidUiSource<CharSequence>,
            val approvementAction: AndroidUiSource<() -> Unit>
        ) : MessageCustomContent()

        /**
         * As a data class, equality compares every field, with the onClick lambda compared by
         * reference.
         */
        data class ChannelMessageSnapshot(
            val id: String,
            val lifetime: Lifetime,
            val title: AndroidUiSource<CharSequence>,
            val text: ChatMessagesTextRender.CachedText,
            val date: CharSequence,
            val onClick: () -> Unit
        ) : MessageCustomContent()

        /**
         * `expanded` holds the current state while `onExpand` receives the requested flag;
         * discussionState and commit may be null.
         */
        data class CodeDiscussionAdded(
            val projectKey: String?,
            val reviewNumber: String?,
            val discussionId: String,
            val anchor: CodeDiscussionAnchor,
            val codeBlock: CodeBlock,
            val suggestedEdit: CodeDiscussionSuggestedEdit?,
            val discussionState: AndroidUiProperty<DiscussionState>?,
            val commit: CommitInfo?,
            val expanded: AndroidUiProperty<Boolean>,
            val imageLoader: ImageLoader,
            val onExpand: (Boolean) -> Unit
        ) : MessageCustomContent()
    }
}
