/*
 * Turns a code review hit into a scored, clickable search result. The review and its project are
 * resolved once per hit in invoke and captured by the presenter. matchScore ranks the hit against
 * the typed pattern. createItem builds the displayed item, with an icon, a link to the review and
 * one line per snippet.
 */
package circlet.code.vm

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.ProjectsLocation
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.MergeRequestRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.extensions.SearchItemPresenter
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.ui.CircletFontIconTypeface
import circlet.platform.client.resolveOrThrow
import runtime.matchers.PatternMatcher

internal object ReviewSearchItemFactory : Function2<CodeReviewHitDetails, EntityHit, SearchItemPresenter> {
    override fun invoke(details: CodeReviewHitDetails, hit: EntityHit): SearchItemPresenter {
        val review = details.reviewRef.resolveOrThrow()
        val project = details.projectRef.resolveOrThrow()

        return object : SearchItemPresenter {
            override fun matchScore(cx: SearchContext, matcher: PatternMatcher): Int {
                // Combined by bitwise OR, not addition. A best match of 0x64 gives 0x864, and a
                // best match of 0 leaves 0x800.
                var score = 0x800 // base score, combined with the best snippet or branch match
                score = score or (hit.snippets
                    .map { s -> s.snippet }
                    .plus(review.targetBranch)
                    .maxOfOrNull { v -> matcher.score(v) } ?: 0)

                return score
            }

            override fun createItem(position: Int, matcher: PatternMatcher, cx: SearchContext): FTSItem {
                val isAdvancedSearchExperimentalFlagEnabled =
                    cx.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi).value

                val isMergeRequest = review is MergeRequestRecord

                val iconUnicodeCode =
                    when {
                        isMergeRequest -> CircletFontIconTypeface.mergeRequestSmall
                        isAdvancedSearchExperimentalFlagEnabled -> CircletFontIconTypeface.codeReviewOutlineSmall
                        else -> CircletFontIconTypeface.codeReviewSmall
                    }

                val reviewTypeName = if (isMergeRequest) "Merge request" else "Code review"

                // The item carries the hit's own score rather than the matchScore result, and
                // links to the review by project key and number. Matches come in this order: the
                // title, then a secondary line such as "Code review in Backend", then one line per
                // snippet; for example, property description with snippet "fix login" becomes
                // **description:** fix login.
                return FTSItem(hit.key,
                    position,
                    hit.score,
                    FTSItemIcon(iconUnicodeCode),
                    ProjectsLocation.getProjectLocation(Navigator.projects, review.projectKey).review(review.number),
                    listOf(
                        SearchHitMatch(hit.title, SearchHitMatchType.Title),
                        SearchHitMatch("$reviewTypeName in ${project.name}", SearchHitMatchType.Secondary),
                    ) + hit.snippets.map { s ->
                        SearchHitMatch(
                            "**${s.propertyName}:** ${s.snippet}",
                            SearchHitMatchType.Regular
                        )
                    })
            }
        }
    }
}
