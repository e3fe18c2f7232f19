/*
 * Builds the preview shown for a chat contact: a relative date, a bold title line, an optional
 * second line, an unread reply count and an optional extra line, each line being a list of rich
 * text items. The factory reads the record's last message and details, works out a shared date and
 * author prefix, then picks a layout by the kind of details. A non-blank draft then replaces the
 * date and second line of that result, keeping its first line, replies, status and extra line.
 */
package circlet.m2.contacts.preview

import circlet.client.api.ContactInfoContext
import circlet.client.api.MessageInfo
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.messageSubtitle
import circlet.completion.mentions.MentionConverter
import circlet.gotoEverything.StatusBadge
import circlet.principals.displayNameFor
import circlet.principals.isUser
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.stringUtils.Symbols

data class ContactPreview(
    /** time when last important thing occurred */
    val date: String?,
    /** first line */
    val firstLine: List<RichStringItem>,
    /** optional second line, null if not available */
    val secondLine: List<RichStringItem>?,
    val replies: Int?,
    val status: StatusBadge? = null,
    /** extra line built from the channel's extra tag */
    val extraLine: List<RichStringItem>? = null
) {
    companion object {
        fun create(
            record: ChatContactRecord,
            context: ContactInfoContext,
            hideAuthor: Boolean,
            draft: String? = null,
            draftTime: Long? = null,
            emphasized: Boolean = true
        ): ContactPreview {
            val lastMessage: MessageInfo? = record.lastMessage

            // A missing last message or a time of zero or less gives no date; otherwise the
            // message time is formatted in compact relative form.
            val time = if (lastMessage == null || lastMessage.time <= 0) {
                null
            } else {
                formatRelativeTime(lastMessage.time, DateTimeMode.COMPACT)
            }

            val result: ContactPreview
            val nbsp = Symbols.Nbsp

            val me = context.me

            // The author prefix is left out for third-person messages by the current user, and for
            // authors with no details and a blank name. Otherwise it is the display name plus a
            // non-breaking space, so the name stays joined to the subtitle that follows.
            val author = lastMessage?.let {
                if (it.inThirdPerson == true && it.author.isUser(me)) {
                    null
                } else if (it.author.details == null && it.author.name.isBlank()) {
                    null
                } else {
                    "${it.author.displayNameFor(me)}$nbsp"
                }
            }

            // Each branch assigns result exactly once, so the value is set on every path before
            // the draft check below.
            when (val cd = record.details) {
                is ChatContactDetails.Conversation -> {
                    result = ContactPreview(
                        date = time,
                        firstLine = listOf(
                            RichStringItem.Text(
                                text = cd.getTitle(context),
                                bold = emphasized
                            )
                        ),
                        secondLine = buildList {
                            // The second line is the optional author prefix followed by the
                            // subtitle. With no last message and no author the list is empty, not
                            // null.
                            if (author != null) {
                                add(RichStringItem.Text(text = author, bold = true))
                            }
                            lastMessage?.let {
                                // Mentions are stripped from the message subtitle before it is
                                // shown.
                                add(RichStringItem.Text(text = MentionConverter.stripMentions(it.messageSubtitle())))
                            }
                        },
                        replies = null
                    )
                }

                is ChatContactDetails.Profile, is ChatContactDetails.App -> {
                    // Profiles and apps show no author prefix, and their second line is null
                    // rather than empty when there is no last message.
                    result = ContactPreview(
                        date = time,
                        firstLine = listOf(
                            RichStringItem.Text(
                                text = cd.getTitle(context),
                                bold = emphasized
                            )
                        ),
                        secondLine = lastMessage?.let {
                            listOf(RichStringItem.Text(text = MentionConverter.stripMentions(it.messageSubtitle())))
                        },
                        replies = null
                    )
                }

                is ChatContactDetails.Thread -> {
                    val resultFirsLine: MutableList<RichStringItem> = mutableListOf()

                    // For threads the name comes from the thread's own message author, not the
                    // last message. It is skipped when hideAuthor is set or when that author has
                    // no details and a blank name.
                    if (!hideAuthor && !(cd.message.author.details == null && cd.message.author.name.isBlank())) {
                        resultFirsLine.add(
                            RichStringItem.Text(
                                text = "${cd.message.author.displayNameFor(me)}$nbsp",
                                bold = emphasized
                            )
                        )
                    }

                    resultFirsLine.add(
                        RichStringItem.Text(
                            text = cd.getTitle(context)
                        )
                    )

                    // Threads have no second line; their unread count is shown as replies, while
                    // the date still comes from the record's last message.
                    result = ContactPreview(
                        date = time,
                        firstLine = resultFirsLine,
                        secondLine = null,
                        replies = cd.unreadCount
                    )
                }

                is ChatContactDetails.Default -> {
                    // The channel name gets a leading "#" only when the context asks for a prefix.
                    val channelMark = if (context.withPrefix) "#" else ""
                    result = ContactPreview(
                        date = time,
                        firstLine = listOf(
                            RichStringItem.Text(
                                text = "$channelMark${cd.name}",
                                bold = emphasized
                            )
                        ),
                        secondLine = buildList {
                            if (author != null) {
                                add(RichStringItem.Text(text = author, bold = true))
                            }
                            lastMessage?.let {
                                add(RichStringItem.Text(text = MentionConverter.stripMentions(it.messageSubtitle())))
                            }
                        },
                        replies = null,
                        extraLine = cd.extraTag?.let {
                            // The extra line reads "primary / secondary" with non-breaking spaces.
                            // It stays only when both parts are non-empty; otherwise extraLine
                            // becomes null.
                            buildList {
                                add(RichStringItem.Text(text = it.primary, bold = emphasized))
                                add(RichStringItem.Text(text = "\u00A0/\u00A0"))
                                add(RichStringItem.Text(text = it.secondary))
                            }
                        }?.takeIf { cd.extraTag?.primary?.isNotEmpty() == true && cd.extraTag?.secondary?.isNotEmpty() == true }
                    )
                }
            }

            // Blank drafts are ignored. With a draft, the date comes only from draftTime, so a
            // null draftTime gives no date even when a last message exists. The draft text is
            // shown as typed, without stripping mentions.
            return if (draft != null && draft.isNotBlank()) {
                ContactPreview(
                    date = draftTime?.let {
                        formatRelativeTime(
                            millis = it,
                            mode = DateTimeMode.COMPACT
                        )
                    },
                    firstLine = result.firstLine,
                    secondLine = listOf(
                        RichStringItem.Text(
                            text = "Draft\u00A0",
                            bold = true,
                            italic = true
                        ),
                        RichStringItem.Text(text = draft)
                    ),
                    replies = result.replies,
                    status = result.status,
                    extraLine = result.extraLine
                )
            } else {
                // Without a draft the layout built above is returned unchanged.
                result
            }
        }
    }
}
