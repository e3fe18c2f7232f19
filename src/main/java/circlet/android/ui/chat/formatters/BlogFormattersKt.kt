/*
 * Turns an article record into the chat's blog-preview card. It resolves the author, picks a hint
 * string by whether the message was written by that author, then derives a title and optional
 * subtitle. It passes these, with the avatar URL and image loader, to BlogPreview.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.R
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.client.api.ArticleRecord
import circlet.client.api.getDisplayName
import circlet.m2.channel.ChannelItemModel
import circlet.m2.isAuthoredBy
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrThrow
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

/**
 * Builds the chat preview card for an article; readingTime of zero or less omits the reading-time
 * suffix, and a null avatarUrl shows the card without an image.
 */
fun createBlogPreview(
    context: Context,
    record: ArticleRecord,
    model: ChannelItemModel,
    loader: ImageLoader,
    readingTime: Int = 0,
    avatarUrl: String? = null
): ChatContract.MessageCustomContent.BlogPreview {
    // Throws if the author reference cannot be resolved, so no card is built.
    val member = record.author.resolveOrThrow()
    // The hint depends on whether the message model is authored by the article's author.
    val articleMark = if (model.isAuthoredBy(member.id))
        context.getString(R.string.blog_feed_hint_mine)
    else
        context.getString(R.string.blog_feed_hint_normal)

    // A pinned record gets a fixed unpublished title, and an empty title falls back to "Untitled".
    val title = when {
        record.isPinned -> "This article is unpublished"
        record.isPinned -> "Unpublished"
        record.title.isEmpty() -> "Untitled"
        else -> record.title
    }

    // Pinned records have no subtitle, so reading time and author are not shown for them.
    val subtitle = if (record.isPinned)
        null
    else {
        // For readingTime 5 this gives " · 5 min read", so the subtitle reads "<display name>
        // <relative time> · 5 min read".
        val readingTimeText = if (readingTime > 0) " · $readingTime min read" else ""
        "${member.getDisplayName()} ${formatRelativeTime(record.created.toEpochMillis(), DateTimeMode.DEFAULT)}$readingTimeText"
    }

    // Arguments are positional, and their order must match the BlogPreview constructor.
    return ChatContract.MessageCustomContent.BlogPreview(
        record.isPinned,
        articleMark,
        title,
        subtitle,
        avatarUrl,
        loader
    )
}
