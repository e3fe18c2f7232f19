package circlet.android.ui.contactList

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.CollapseContacts
import circlet.client.api.ContactInfoContext
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.contacts2.contactIcon
import circlet.m2.contacts2.parentRef
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.isPrivate
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

/**
 * Builds styled text: each bold or highlighted run gets its own span, and other runs are added as
 * plain text.
 */
fun getTextFromRichString(context: Context, richString: List<RichStringItem>): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        richString.forEach {
            when (it) {
                is RichStringItem.Text -> it.run {
                    val appendAction = { append(it.text) }
                    when {
                        // Both spans start before the append, so they cover just this run's text.
                        bold && highlighted -> {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val boldStart = length
                            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text_color))
                            val colorStart = length
                            appendAction()
                            // Inclusive-exclusive spans grow over text typed at their start but
                            // not at their end.
                            setSpan(colorSpan, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(boldSpan, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        bold -> {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val boldStart = length
                            appendAction()
                            setSpan(boldSpan, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        highlighted -> {
                            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text_color))
                            val colorStart = length
                            appendAction()
                            setSpan(colorSpan, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        else -> appendAction()
                    }
                }
                // An icon carries no text; it adds nothing, as plainString renders it.
                is RichStringItem.Icon -> Unit
            }
        }

    }
}

/**
 * Compared case-insensitively, so "Review" and "REVIEW" both count.
 */
val ChatContactRecord.isReviewContact get() = channelType.lowercase() == "review"

/**
 * Looks one level up only: the contact itself or its direct parent must be a review.
 */
fun ChatContactRecord.isNestedInReview() = isReviewContact || parentRef()?.resolve()?.isReviewContact == true

fun ChatContactRecord.isCodeReview() = isReviewContact

/**
 * A direct chat is a channel with one other member: its type is "user".
 */
fun ChatContactRecord.isDirectChat() = channelType == "user"

/**
 * One row of the contact list for a chat contact record. The m2 preview gives the title, the time,
 * the last-message line (or the draft) and the channel's extra tag; the record gives the pin, mute
 * and unread state. Muted rows are dimmed only while the dim-muted-contacts setting is on; the
 * scheduled-messages mark follows the postponed messages kept under the contact's key.
 */
fun getContactListViewModel(
    lifetime: Lifetime,
    context: Context,
    imageLoader: ImageLoader,
    record: ChatContactRecord,
    arenaManager: ArenaManager,
    me: TD_MemberProfile,
    collapseContacts: CollapseContacts,
    workspace: Workspace,
    dimMutedContacts: Boolean
): ContactListContract.ContactListItem {
    val preview = ContactPreview.create(
        record,
        ContactInfoContext(arenaManager, me.id, false),
        false,
        record.draft,
        record.draftTime
    )
    val icon = record.details.contactIcon()
    val memberProfile = (icon as? ChatIcon.Member)?.profile
    val isMuted = record.muted == true
    // Counts above 99 are capped, so 150 unread shows as "99+", as the goto rows show them.
    val unreadCount = record.unreadStatus?.count ?: 0
    val unreadText = if (unreadCount < 100) unreadCount.toString() else "99+"

    val hasScheduledMessages = PropertyImpl(false)
    workspace.chat.postponedMessages.messagesByChannelId.forEach(
        ContactListViewModelCallback(hasScheduledMessages, record),
        lifetime
    )

    return ContactListContract.ContactListItem.Data(
        id = record.key,
        key = record.key,
        icon = icon,
        title = getTextFromRichString(context, preview.firstLine),
        timestamp = preview.date,
        description = preview.secondLine?.let { getTextFromRichString(context, it) },
        tag = preview.extraLine?.let { AndroidUiSource(PropertyImpl(getTextFromRichString(context, it).toString())) },
        pinned = record.pinned,
        // Dims the row (title colour, avatar alpha).
        isMuted = isMuted && dimMutedContacts,
        // The adapter shows the title line's muted icon for this flag.
        isTeam = isMuted,
        isGuest = memberProfile?.external == true,
        isCodeReview = record.isCodeReview(),
        // All collapses every row; Pinned collapses the pinned rows only.
        isCompact = collapseContacts.isFullyCollapsed || (record.pinned && collapseContacts.isPartiallyCollapsed),
        renderAsMenuItem = false,
        showUnreadBadge = unreadCount > 0 || record.unreadStatus?.unread == true,
        unreadBadgeNumber = if (unreadCount > 0) unreadText else null,
        // The title icon marks a private channel, as the chat and channel-info headers mark it.
        showTitleIcon = icon.isPrivate,
        statusBadge = memberProfile?.let { AndroidUiSource(it.getUserStatusBadge(imageLoader.userStatusBadge)) },
        scheduledMessages = hasScheduledMessages.toAndroidUiSource(),
        selected = null,
        replyCount = preview.replies ?: 0,
        threadRepliesCounter = null,
        memberProfile = memberProfile,
        chatContactRecord = record
    )
}
