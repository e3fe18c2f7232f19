/*
 * Presents an article hit in go-to-everything search. matchScore ranks the article by how the
 * matcher scores its title, and createItem turns the hit into a result item with the blog icon, a
 * link to the article and text snippets. The record supplies the title used for scoring and the
 * navigation target. The hit supplies the key, score, display title and snippets.
 */
package circlet.blogs

import circlet.client.api.ArticleRecord
import circlet.client.api.BlogLocation
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.Navigator
import circlet.extensions.SearchItemPresenter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

class ArticleSearchItemPresenter(
    val record: ArticleRecord,
    val hit: EntityHit
) : SearchItemPresenter {

    /**
     * Example: a title score of 7 gives 7 or 131072 = 131079, while a score of 0 gives 1024.
     */
    override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
        val score = matcher.score(record.title)
        // Adds flag 131072 when the title matches, otherwise 1024
        return score or (131072.takeIf { score > 0 } ?: 1024)
    }

    /**
     * Never offers a filter, so articles add no filter presentation.
     */
    override fun createFilterPresentation(flags: Int, builder: FTSQueryFilterBuilder, workspace: Workspace, enabled: Boolean): FTSFilterPresentation? {
        return null
    }

    override fun createItem(flags: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        return FTSItem(
            hit.key,
            flags,
            hit.score,
            icon = FTSItemIcon(CircletFontIconTypeface.blogSmall),
            location = Navigator.blog.forArticle(record),
            snippets = listOf(SearchHitMatch(hit.title, SearchHitMatchType.Title),
                             SearchHitMatch("Blog", SearchHitMatchType.Secondary)) +
                      hit.snippets.map {
                          // Each full-text snippet, in the hit's order, follows the title and
                          // "Blog" lines as a regular match with a "> " prefix.
                          SearchHitMatch("> ${it.snippet}", SearchHitMatchType.Regular)
                      })
    }
}
