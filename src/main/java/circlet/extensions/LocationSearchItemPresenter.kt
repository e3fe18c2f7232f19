/*
 * Turns a location search hit into a ranked, displayable result. matchScore resolves the location
 * and scores its formatted path against the query. createItem builds the result row from a
 * location font icon, the hit title, the snippets and a team navigation target. Both methods
 * resolve the same location reference, so an unresolvable reference makes resolveOrThrow throw in
 * either one.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.LocationHitDetails
import circlet.client.api.Navigator
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.teams.formatLocationPath
import circlet.ui.CircletFontIconTypeface
import runtime.matchers.PatternMatcher

class LocationSearchItemPresenter(
    val locationDetails: LocationHitDetails,
    val hit: EntityHit
) : SearchItemPresenter {

    override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
        val yo = locationDetails.ref.resolveOrThrow()
        val yoRes = matcher.match(yo.formatLocationPath())
        // A positive path match selects 128 and any other result selects 1024, and the match
        // result is then OR-ed in bitwise. For example, a match of 5 gives 128 or 5 = 133, and a
        // match of 0 gives 1024.
        val hitKeyMatch = 128.takeIf { yoRes > 0 }
        var s = hitKeyMatch ?: 1024 //TODO !!!хардкод

        s = yoRes or s
        return s
    }

    override fun createItem(score: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        val ref = hit.key
        val relevance = hit.score
        val yo = Navigator.team(null, locationDetails.ref.id)

        val icon = FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.locationSmall))
        val snippets = hit.snippets
        // The formatted path is added as a secondary title line only when the hit has no snippets,
        // so the row never shows both.
        val path =
            locationDetails.takeIf { snippets.isEmpty() }?.let { SearchHitMatch(it.ref.resolveOrThrow().formatLocationPath(), SearchHitMatchType.Secondary) }

        val titles = listOfNotNull(
            SearchHitMatch(hit.title, SearchHitMatchType.Title),
            path
        )

        // Each snippet is highlighted against the query and marked Secondary, and all of them go
        // into the same list as the titles.
        val hits = snippets.map {
            SearchHitMatch(matcher.highlight(it.snippet), SearchHitMatchType.Secondary)//todo: should differentiate primary $ secondary snippet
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
