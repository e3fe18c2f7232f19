/*
 * Turns a member-profile search hit into a scored result, an optional filter chip and a
 * displayable row. The factory resolves the profile before this presenter exists, but createItem
 * still resolves the membership and location references itself, so building the row can throw.
 * matchScore feeds the query match and the member flags into combineProfileFlags.
 * createFilterPresentation offers the same member as either a profile filter or a direct-channel
 * filter, depending on which builder kind asks.
 */
package circlet.extensions

import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.EntityHit
import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.Navigator
import circlet.client.api.P2PChannelFilter
import circlet.client.api.ProfileFilter
import circlet.client.api.ProfileHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFullName
import circlet.client.api.isLocationActive
import circlet.client.api.isRegularMember
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoProfile.combineProfileFlags
import circlet.gotoEverything.providers.gotoProfile.describeLocation
import circlet.gotoEverything.providers.gotoProfile.describeMemberships
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.gotoEverything.providers.gotoProfile.keywords
import circlet.gotoEverything.providers.gotoProfile.matchProfile
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

class ProfileSearchItemPresenter(
    val profile: TD_MemberProfile,
    val hit: EntityHit,
    val details: ProfileHitDetails
) : SearchItemPresenter {
    override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
        // The matcher is extended with the profile keywords before matching. A null result from
        // matchProfile counts as a flag score of 0.
        val neoMatcher = matcher.withKeywords(*keywords)

        val curDomain = searchContext.workspace.visibilityProperty.value
        val match = matchProfile(profile, neoMatcher, false, curDomain)
        val flagScore = match?.matchScore ?: 0
        // The profile counts as the current user only if its id equals the workspace server name
        // and, in addition, the query matched or its text is "me" in any letter case. So the query
        // "Me" sets the flag even when flagScore is 0.
        val isMe = (flagScore > 0 || matcher.text.equals("me", true)) &&
                searchContext.workspace.serverName == profile.id
        return combineProfileFlags(flagScore, false, profile.isRegularMember(), isMe, false, false)
    }

    override fun createFilterPresentation(score: Int, builder: FTSQueryFilterBuilder, workspace: Workspace, appearAsSelected:Boolean): FTSFilterPresentation? {
        // Exact-entity builders get a ProfileFilter and channel builders get a P2PChannelFilter,
        // both keyed by the profile reference id and labelled with the member's full name. Any
        // other builder yields null.
        return when (builder) {
            is ExactEntityFilterBuilder ->
                FTSFilterPresentation(
                    details.ref.id,
                    profile.name.getFullName(),
                    score,
                    ProfileFilter(details.ref)
                )
            is ChannelFilterBuilder ->
                FTSFilterPresentation(
                    details.ref.id,
                    profile.name.getFullName(),
                    score,
                    P2PChannelFilter(details.ref)
                )
            else -> null
        }
    }

    override fun createItem(score: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        val ref = hit.key
        val relevance = hit.score
        val yo = Navigator.m.memberByUsername(profile.username)
        val icon = FTSItemIcon(
            ChatIcon.Member(profile))
        val titles = ArrayList<SearchHitMatch>()
        titles.add(SearchHitMatch(hit.title, SearchHitMatchType.Title, statusBadge = getUserStatusBadge(profile, searchContext.workspace.statusBadges)))
        // The secondary lines are the memberships description and the description of the first
        // active location. Null or empty entries are dropped before mapping, so a member with
        // neither shows only the title line.
        val secondary = listOf(
            describeMemberships(details.membershipRef.resolveOrThrow().memberships),
            details.locationsRef.resolveOrThrow().locations.firstOrNull { isLocationActive(it) }?.location?.let { describeLocation(it.resolveOrThrow()) },
            )

        titles.addAll(secondary.filter { !it.isNullOrEmpty() }.filterNotNull().map { SearchHitMatch(it, SearchHitMatchType.Secondary) })

        // Snippets are passed to FTSItem as a list separate from the titles, each rendered as
        // "property: snippet" with the Regular type.
        val hits = hit.snippets.map {
            SearchHitMatch(
                "${it.propertyName}: ${it.snippet}", SearchHitMatchType.Regular
            )
        }

        return FTSItem(
            ref,
            score,
            relevance,
            icon,
            yo,
            titles,
            hits
        )
    }
}
