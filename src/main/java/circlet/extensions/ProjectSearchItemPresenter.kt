package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.PR_Project
import circlet.client.api.ProjectHitDetails
import circlet.client.api.ProjectLocation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.ChatIcon
import runtime.matchers.PatternMatcher

/**
 * Presents a project search hit with a fixed "Project" secondary line and the hit snippets; the
 * project and its location are resolved by ProjectSearchItemPresenterFactory.
 */
class ProjectSearchItemPresenter(
    val project: PR_Project,
    val hit: EntityHit,
    val location: ProjectLocation,
    val projectDetails: ProjectHitDetails
) : SearchItemPresenter {
    // Scored like the application hits: the better of name and key, with a flag for a name hit.
    override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
        val nameMatch = listOf(project.name, project.key.key).maxOf { matcher.score(it) }
        return nameMatch or (if (nameMatch > 0) 32768 else 1024)
    }

    override fun createItem(index: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        val titles = listOf(
            SearchHitMatch(hit.title, SearchHitMatchType.Title),
            SearchHitMatch("Project", SearchHitMatchType.Secondary)
        )
        val hits = hit.snippets.map {
            SearchHitMatch("${it.propertyName}: ${it.snippet}", SearchHitMatchType.Regular)
        }
        return FTSItem(hit.key, index, hit.score, FTSItemIcon(ChatIcon.Project(project)), location, titles + hits)
    }
}
