/*
 * Offers completion items for the authors of the most recent records in one channel arena, matched
 * against the typed pattern. filterItems receives the arena's records, keeps the five newest and
 * resolves their authors. It drops the current user and, unless the pattern is empty, anyone who
 * does not match. It then builds one GotoItem per remaining author, using the match text or the
 * display name for the preferred language, plus a status badge.
 */
package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.gotoEverything.providers.gotoProfile.matchProfile
import circlet.m2.contacts.type.toUserKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.principals.getUserProfile

import libraries.coroutines.extra.Lifetime

import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty

class M2ChannelRecentAuthorsArenaSource(
    lifetime: Lifetime,
    client: KCircletClient,
    arenaId: String,
    private val preferredLanguage: String,
    private val me: MutableProperty<TD_MemberProfile>,
    private val userBadgeCache: UserStatusBadgeCache,
) : BatchSourceOverArena<GotoItem, ChannelItemRecord>(
    lifetime,
    client,
    "m2-items_$arenaId",
    null,
    false,
) {
    @Suppress("LabeledExpression")
    override suspend fun filterItems(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        items: Sequence<ChannelItemRecord>
    ): Sequence<GotoItem> {

        // Times the filtering under a label that includes the pattern text; the mark is reported
        // with an empty message just before returning.
        val marker = UserTiming.startMark("M2ChannelRecentAuthorsArenaSource.load(${matcher.text})")

        val result =
            items
                .sortedByDescending { it.time }
                .take(5)
                .mapNotNull { it.author.getUserProfile() }
                .filterNotNull()
                .mapNotNull { profile ->
                    if (profile.id == me.value.id)
                        return@mapNotNull null

                    val matchResult = matchProfile(profile, matcher, canBeEmpty = false, workspaceLanguage = preferredLanguage)
                    // A non-matching profile is dropped only when the matcher is non-empty; with an
                    // empty pattern it is kept with score 0.
                    if (matchResult == null && !matcher.isEmpty)
                        return@mapNotNull null

                    val statusBadge = profile.getUserStatusBadge(userBadgeCache)

                    // Combine the match weight with the 'known person' flag bit
                    val weight = (matchResult?.matchScore ?: 0) or 0x1000_0000
                    GotoItem(
                        key = profile.toUserKey(),
                        weight = weight,
                        text = matchResult?.text ?: profile.getDisplayNameForLanguage(preferredLanguage),
                        details = GotoProfile(profile),
                        icon = ChatIcon.Member(profile),
                        status = statusBadge,
                        mainTextDetails = matchResult?.matchedField
                    )
                }

        UserTiming.report(marker, "")
        return result
    }
}
