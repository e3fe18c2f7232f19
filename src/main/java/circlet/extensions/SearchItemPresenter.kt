package circlet.extensions

import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

/**
 * Contract for turning one search hit into a ranking score, an optional filter presentation and a
 * display item. Only presenters that override createFilterPresentation add a filter, since it
 * defaults to null. createItem may also return null.
 */
interface SearchItemPresenter {
    fun matchScore(searchContext: SearchContext, matcher: PatternMatcher) : Int
    fun createFilterPresentation(index: Int, builder: FTSQueryFilterBuilder, workspace: Workspace, isEnabled: Boolean): FTSFilterPresentation? = null
    fun createItem(index: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem?
}
