/*
 * Builds search result presenters for chat channel hits, wrapping one ChannelHitDetails and
 * EntityHit in an anonymous SearchItemPresenter on each factory call. The presenter resolves the
 * channel record and the optional bridge record lazily. Each record is then cached, so the
 * matching, item and filter methods share one resolution whichever of them runs first. Muted
 * channels are matched and highlighted on the bridge contact's description, and other channels on
 * the channel title. The result item places the hit's snippets before the title and secondary
 * lines.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.ChannelHitDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.messageSubtitle
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.contacts.sources.computeFlags
import circlet.m2.contacts2.contactIcon
import circlet.m2.extensions.getDescription
import circlet.m2.extensions.getLocation
import circlet.m2.extensions.getTitle
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

public object ChannelPresenterFactory : (ChannelHitDetails, EntityHit) -> SearchItemPresenter {
    override fun invoke(details: ChannelHitDetails, hit: EntityHit): SearchItemPresenter =
        object : SearchItemPresenter {
            private val details = details
            private val hit = hit
            // Resolution waits until first access, and the Lazy then keeps the record for all
            // three presenter methods.
            private val channelRecord = lazy {
                @Suppress("DEPRECATION")
                details.ref.resolveOrThrow()
            }
            // This may hold null. Every use goes through safe calls with an empty-string fallback,
            // so a channel without a bridge still scores and renders.
            private val bridgeRecord = lazy {
                details.bridgeRef.resolveOrNull()
            }
            override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
                val workspace = searchContext.workspace
                val contactContext = ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false)

                // Muted channels are scored against the bridge contact's description instead of
                // the title. With no bridge, this scores an empty string.
                val nameMatchScore = matcher.let {
                    val profile = bridgeRecord.value?.contactInfo?.let { getDescription(it, contactContext.me) } ?: ""
                    if (details.isMuted) {
                        it.score(profile)
                    } else {
                        it.score(unwrapChannelRecord(channelRecord).details.getTitle(contactContext))
                    }
                }

                // computeFlags combines the raw text score with the channel record and the current
                // starred team members, so the final value depends on both the text match and
                // starring.
                return computeFlags(nameMatchScore, unwrapChannelRecord(channelRecord), workspace.stars.starredTeamMembers.value)
            }

            override fun createItem(
                    sortOrder: Int,
                    matcher: PatternMatcher,
                    searchContext: SearchContext
            ): FTSItem {
                val workspace = searchContext.workspace
                val contactContext = ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false)
                val bridgeContactInfo = bridgeRecord.value?.contactInfo
                val name = bridgeContactInfo?.let { getTitle(it) } ?: ""
                val profile = bridgeContactInfo?.let { getDescription(it, contactContext.me) } ?: ""
                // Example: name "Ann" and profile "Dev" give "Ann: Dev", while a blank profile
                // gives just "Ann" with no dangling colon.
                val delim = if (name.isNotBlank() && profile.isNotBlank()) ": " else ""

                // Highlighting only in the muted case mirrors matchScore, which matched the
                // description only for muted channels.
                val profileSub = if (details.isMuted) {
                    matcher.highlight(profile)
                } else {
                    profile
                }

                // The hit's text matches come first as Regular, followed by the highlighted
                // channel title, the name/profile line, then the location and last-message lines.
                // listOfNotNull drops the last two when the bridge or the last message is missing,
                // but the name/profile line is added even when it is empty.
                return FTSItem(
                    key = hit.key,
                    weight = sortOrder,
                    score = hit.score,
                    icon = FTSItemIcon(unwrapChannelRecord(channelRecord).details.contactIcon()),
                    location = Navigator.chats().forContact(channelRecord.value.key),
                    snippets = hit.snippets.map { SearchHitMatch(it.snippet, SearchHitMatchType.Regular) } + listOfNotNull(
                        SearchHitMatch(matcher.highlight(channelRecord.value.details.getTitle(contactContext)), SearchHitMatchType.Title),
                        SearchHitMatch("$name$delim$profileSub", SearchHitMatchType.Secondary),
                        bridgeContactInfo?.let { getLocation(it) }?.let { SearchHitMatch(it, SearchHitMatchType.Secondary) },
                        channelRecord.value.lastMessage?.let { SearchHitMatch(it.messageSubtitle(), SearchHitMatchType.Secondary) }
                    )
                )
            }

            // The title here is computed with shouldMatchTitle as the third ContactInfoContext
            // argument instead of the false used elsewhere. ChannelFilter narrows results by the
            // channel reference from the hit details.
            override fun createFilterPresentation(
                    sortOrder: Int,
                    builder: FTSQueryFilterBuilder,
                    workspace: Workspace,
                    shouldMatchTitle: Boolean
            ): FTSFilterPresentation {
                return FTSFilterPresentation(
                    unwrapChannelRecord(channelRecord).key,
                    channelRecord.value.details.getTitle(ContactInfoContext(workspace.client.arenaManager, workspace.serverName, shouldMatchTitle)),
                    sortOrder,
                    ChannelFilter(details.ref)
                )
            }

        }
}

/**
 * Forces the lazy channel record, so the first call from any presenter method triggers resolution.
 */
private fun unwrapChannelRecord(channelRecord: Lazy<ChatContactRecord>) = channelRecord.value
