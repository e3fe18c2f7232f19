/*
 * Turns a team search hit into a scored, displayable result. matchScore resolves the team and
 * delegates the scoring to matchFlags. createItem does no resolving; it navigates by the team id
 * and builds a row from a team icon, the hit title, a fixed "Team" label and one line per snippet.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.TeamHitDetails
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.matchFlags
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import runtime.matchers.PatternMatcher

class TeamSearchItemPresenter(
    val teamDetails: TeamHitDetails,
    val hit: EntityHit
) : SearchItemPresenter {
    override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
        return matchFlags(teamDetails.ref.resolveOrThrow(), matcher, false)
    }

    override fun createItem(score: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        val ref = hit.key
        val relevance = hit.score
        val yo = Navigator.team(teamDetails.ref.id)

        val icon = FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.teamSmall))
        val titles = listOf(
            SearchHitMatch(hit.title, SearchHitMatchType.Title),
            SearchHitMatch("Team", SearchHitMatchType.Secondary)
        )

        // Each snippet becomes a Regular line formatted as "property: snippet". These lines are
        // appended after the two title lines into the single list that FTSItem receives.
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
            titles + hits
        )
    }
}
