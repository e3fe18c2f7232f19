/*
 * Fills a presenter registry keyed by hit-details class, so each kind of search hit gets its own
 * presenter for ranking and display. Most kinds map to shared factory objects, while application
 * hits get an inline presenter built from the details and the hit. That presenter ranks a hit by
 * its best name match plus flag bits. It then turns the hit into a display item with the app's
 * icon, its installed-applications location and highlighted snippets.
 */
package circlet.extensions

import circlet.applications.displayName
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.LocationHitDetails
import circlet.client.api.MessageHitDetails
import circlet.client.api.Navigator
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.appIcon
import circlet.platform.client.resolveOrThrow
import circlet.platform.extensions.TraitWithContext
import runtime.matchers.PatternMatcher

internal val loggerName = { "SearchExtensions" }

fun TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>.createContextTrait() {
    addFactoryForClass(ChannelHitDetails::class, ChannelPresenterFactory)
    addFactoryForClass(MessageHitDetails::class, MessagePresenterFactory)
    addFactoryForClass(ProfileHitDetails::class, ProfileSearchItemPresenterFactory)
    addFactoryForClass(ProjectHitDetails::class, ProjectSearchItemPresenterFactory)
    addFactoryForClass(TeamHitDetails::class, TeamSearchItemPresenterFactory)
    addFactoryForClass(LocationHitDetails::class, LocationSearchItemPresenterFactory)
    addFactoryForClass(ApplicationHitDetails::class) { details, hit ->
        val app = details.ref.resolveOrThrow()
        object : SearchItemPresenter {
            override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
                // Scores both the display name and clientId against the pattern and keeps the
                // higher score.
                val nameMatch = listOf(app.displayName(), app.clientId).map { matcher.score(it) }.maxOrNull() ?: 0
                // the score is a set of bit flags combined with the raw name match
                val matchTypeScore = if (nameMatch > 0) {
                    32768
                } else {
                    1024
                }
                // Archived and primary each set their own bit on top of the match-type bit.
                val archivedScore = if (details.isArchived) 64 else 0
                val primaryScore = if (details.isPrimary) 16 else 0

                // Example: a name match of 5 on a primary app that is not archived gives 5 or
                // 32768 or 16, which is 32789.
                return nameMatch or matchTypeScore or archivedScore or primaryScore
            }

            override fun createItem(
                index: Int,
                matcher: PatternMatcher,
                searchContext: SearchContext
            ): FTSItem {
                val icon = app.appIcon()
                val iconType = FTSItemIcon(icon)
                val location = Navigator.extensions.installedApplications.locationFor(app)

                // The hit title always comes first, followed by each snippet, highlighted with the
                // same matcher.
                val appDetails =
                    listOf(SearchHitMatch(hit.title, SearchHitMatchType.Title)) +
                            hit.snippets.map { SearchHitMatch(matcher.highlight(it.snippet), SearchHitMatchType.Secondary) }

                return FTSItem(hit.key, index, hit.score, iconType, location, appDetails)
            }
        }
    }
}
