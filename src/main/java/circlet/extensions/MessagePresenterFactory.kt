/*
 * Builds search result presenters for chat message hits. Each factory call resolves the message
 * record eagerly and derives the author profile and full name from it. The returned presenter
 * closes over these values and resolves the reading contact and the optional bridge lazily.
 * Matching scores the message text alone, while createItem chooses an icon, a navigation target,
 * title and snippet lines, and breadcrumbs. Messages contribute no filter entry, so
 * createFilterPresentation returns null.
 */
package circlet.extensions

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.MessageHitDetails
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.getFullName
import circlet.gotoEverything.FTSBreadcrumb
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.contacts.type.threadKey
import circlet.m2.extensions.getAvatarIcon
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.principals.getUserProfile
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.date.formatRelativeTime
import runtime.matchers.PatternMatcher

public object MessagePresenterFactory : (MessageHitDetails, EntityHit) -> SearchItemPresenter {
    override fun invoke(details: MessageHitDetails, hit: EntityHit): SearchItemPresenter {
        @Suppress("DEPRECATION")
        val record = details.ref.resolveOrThrow()
        val profile = record.author.getUserProfile()
        // This is null when the author has no profile or name, and createItem then falls back to
        // the contact's title.
        val titleOverride = profile?.name?.getFullName()

        return object : SearchItemPresenter {
            private val details = details
            private val hit = hit
            // Contact and bridge are resolved only when createItem needs them, so matchScore
            // relies solely on the eagerly resolved message.
            private val contact = lazy {
                @Suppress("DEPRECATION")
                details.readerRef.resolveOrThrow()
            }
            private val bridge = lazy {
                details.bridgeRef.resolveOrNull()
            }

            override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
                // Worked numbers: a text score of 5 returns 5 or 256 = 261, and a score of 0
                // returns 0 or 1024 = 1024. An unmatched message therefore still yields a nonzero
                // value, distinguished by the higher bit.
                val textMatchScore = matcher.score(record.text)
                // adds a flag telling whether the message text matched
                return textMatchScore or (256.takeIf { textMatchScore > 0 } ?: 1024)
            }

            override fun createItem(sortOrder: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
                val workspace = searchContext.workspace
                val contactRecord = contact.value

                val contactName = contactRecord.details.getTitle(
                    ContactInfoContext(
                        workspace.client.arenaManager, workspace.serverName, false
                    )
                )

                // Icon preference: the author's member avatar first, then the bridge contact's
                // avatar, then a generic message glyph.
                val itemIcon = if (profile != null) {
                    FTSItemIcon(ChatIcon.Member(profile))
                } else {
                    bridge.value?.contactInfo?.let { FTSItemIcon(getAvatarIcon(it)) }
                        ?: FTSItemIcon(CircletFontIconTypeface.message)
                }

                // A snippet on a flagged hit opens the thread keyed by channel id and message id.
                // An unflagged snippet opens the message in the contact's chat with that snippet.
                // Without a snippet, the message opens with a null snippet. The !! below is
                // covered by this null check.
                val itemLocation = if (details.snippet != null) {
                    if (details.flagged) {
                        Navigator.chats().forContact(threadKey(details.channel.id, details.ref.id))
                    } else {
                        Navigator.chats().message(contact.value.key, details.snippet!!, details.ref.id)
                    }
                } else {
                    Navigator.chats().message(contact.value.key, details.snippet, details.ref.id)
                }

                // The author's full name takes precedence over the chat title.
                val nick = titleOverride ?: contactName
                formatRelativeTime(record.time)
                val matchByNameTitle = SearchHitMatch(nick, SearchHitMatchType.Title, null)
                // A snippet is marked as code only when isCodeSnippet is exactly true, so a null
                // flag counts as regular text. The author title line is appended after all text
                // snippets.
                val matchesByText = hit.snippets.map { m ->
                    SearchHitMatch(m.snippet,
                        if (m.isCodeSnippet == true)
                            SearchHitMatchType.CodeSnippet
                        else
                            SearchHitMatchType.Regular)
                } + listOf(matchByNameTitle)

                val location = Navigator.chats().forContact(contact.value.key)
                getAvatarIcon(bridge.value?.contactInfo)
                // Gives the same target as the unflagged-snippet branch above. It is null when
                // there is no snippet or the hit is flagged, and that drops the thread breadcrumb.
                fun threadText() = details.snippet?.takeIf { !details.flagged }?.let { Navigator.chats().message(contact.value.key, it, details.ref.id) }

                // Breadcrumbs always begin with the contact's title linked to the whole chat.
                return FTSItem(
                    key = hit.key,
                    weight = sortOrder,
                    score = hit.score,
                    icon = itemIcon,
                    location = itemLocation,
                    snippets = matchesByText,
                    breadcrumbs = listOfNotNull(
                        FTSBreadcrumb(contactName, location),
                        threadText()?.let { FTSBreadcrumb("thread", it) }
                    )
                )
            }

            override fun createFilterPresentation(
                sortOrder: Int,
                builder: FTSQueryFilterBuilder,
                workspace: Workspace,
                shouldMatchTitle: Boolean
            ): FTSFilterPresentation? {
                return null
            }
        }
    }
}
