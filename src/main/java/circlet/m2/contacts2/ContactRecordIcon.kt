/*
 * Chooses the ChatIcon shown for a chat contact from its details. contactIcon branches on the
 * details subtype: Default contacts use a picture, a font icon found from the url, or a fixed icon
 * per type string. Threads recurse into their parent's details, while profiles, apps and
 * conversations resolve the records they reference. A failed resolveOrThrow anywhere on that path
 * yields ChatIcon.defaultIcon instead. feedIcon supplies the icons for the "feed" type, keyed by
 * feed name.
 */
package circlet.m2.contacts2

import circlet.client.api.M2
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.m2.ui.appIcon
import circlet.m2.ui.toContactColor
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface

fun ChatContactDetails.contactIcon(): ChatIcon {
    return try {
        when (val details = this) {
            is ChatContactDetails.Default -> when {
                // Checked before url, so a Default contact with both a subtitle and a url gets the
                // picture, and private access marks the picture private.
                details.subtitle != null -> // picture
                    ChatIcon.Picture(details.subtitle, `private` = details.access == M2.Access.Private, fallback = ChatIcon.FontIcon(CircletFontIconTypeface.hashSmall))

                details.url != null -> details.url.let {
                    CircletFontIconTypeface.findIcon(it)
                }.let {
                    // When findIcon finds nothing for the url, the hash icon is used, and a
                    // missing color becomes grey; for example, an unmatched url with no color
                    // gives a grey hash icon.
                    ChatIcon.FontIcon(
                        it ?: CircletFontIconTypeface.hashSmall,
                        details.color?.toContactColor() ?: ContactColor.Grey
                    )
                }

                else -> when (details.type) {
                    "code-disc", "review" -> ChatIcon.ThreadIcon(CircletFontIconTypeface.codeReviewSmall, parentColor = if (details.isMuted) ContactColor.Grey else ContactColor.Purple)
                    "spnews", "billing", "app" -> ChatIcon.FontIcon(CircletFontIconTypeface.spaceSmall)

                    "article" -> ChatIcon.yellowIcon()
                    "feed" -> feedIcon(details.name)

                    "issue" -> ChatIcon.FontIcon(
                        CircletFontIconTypeface.issueSmall,
                        if (details.isMuted) ContactColor.Grey else ContactColor.Pink,
                        `private` = details.access == M2.Access.Private
                    )
                    "automation-job-feed" -> ChatIcon.FontIcon(CircletFontIconTypeface.automationSmall, ContactColor.Orange)

                    else -> ChatIcon.FontIcon(
                        CircletFontIconTypeface.hashSmall,
                        `private` = details.access == M2.Access.Private
                    )
                }
            }

            // a thread takes the icon of the contact it belongs to
            is ChatContactDetails.Thread ->
                details.parent.resolveOrThrow().details.contactIcon()

            is ChatContactDetails.Profile ->
                ChatIcon.Member(details.user.resolveOrThrow())

            is ChatContactDetails.App ->
                details.app.resolveOrThrow().appIcon()

            is ChatContactDetails.Conversation ->
                ChatIcon
                    .MemberList(details.users.mapNotNull { it.resolveOrNull() })
        }
    } catch (e: UnresolvedReferenceException) {
        // Also catches a thread whose parent cannot be resolved, so such a thread shows the
        // default icon instead of failing.
        ChatIcon.defaultIcon.value
    }
}

/**
 * Matches the exact, case-sensitive feed name; any unlisted name, such as "packages" in lower
 * case, gets the generic feed icon with no explicit color.
 */
fun feedIcon(feedName: String): ChatIcon.FontIcon = when (feedName) {
    "Packages" -> ChatIcon.FontIcon(CircletFontIconTypeface.packagesSmall, ContactColor.Orange)
    "Spacebox" -> ChatIcon.FontIcon(CircletFontIconTypeface.tesseract, ContactColor.Orange)
    "Automation" -> ChatIcon.FontIcon(CircletFontIconTypeface.automationSmall, ContactColor.Orange)
    "Meeting" -> ChatIcon.FontIcon(CircletFontIconTypeface.bellSmall, ContactColor.Yellow)
    "Commits" -> ChatIcon.FontIcon(CircletFontIconTypeface.commitsSmall, ContactColor.Purple)

    "Article", "Blog" -> ChatIcon.yellowIcon()
    "Documents" -> ChatIcon.FontIcon(CircletFontIconTypeface.articleSmall, ContactColor.Grey)
    "Membership" -> ChatIcon.FontIcon(CircletFontIconTypeface.userSmall, ContactColor.Green)
    "System Messages" -> ChatIcon.FontIcon(CircletFontIconTypeface.spaceSmall, ContactColor.Green)
    "Absence" -> ChatIcon.FontIcon(CircletFontIconTypeface.calendarSmall, ContactColor.Green)
    "Daily Digest" -> ChatIcon.FontIcon(CircletFontIconTypeface.lightningSmall, ContactColor.Blue)

    else -> ChatIcon.FontIcon(CircletFontIconTypeface.feed)
}
