/*
 * Supplies team results for go-to search from the team arena. The base class passes the arena's
 * teams into filterItems, which turns them into GotoItems. When there is no query text and no
 * context presentation, it returns only the starred, non-archived teams sorted by name. When the
 * matcher is non-empty, it scores each non-archived team with matchScore, drops the non-matches,
 * and weights the rest with matchFlags before sorting them with comparator. Both branches read
 * star status from the shared starsLoader.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.permissions.AppFeatureFlag
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

internal open class GotoTeamSourceOverArena(
    lifetime: Lifetime,
    val workspace: Workspace,
    val contextPresentation: GotoContextPresentation?,
    telemetry: Telemetry?,
    val section: SectionModel
) : BatchSourceOverArena<GotoItem, TD_Team>(
    lifetime,
    workspace.client,
    TeamArena.prefix,
    telemetry,
    false
), WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * Holds the starred team ids of kind StarredItemKind.Team; filterItems calls starred() once
     * per team it checks.
     */
    private val starsLoader =
        BatchSourceStarsLoader(StarredItemKind.Team, lifetime, workspace.client, telemetry, emptyList())

    override suspend fun filterItems(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        items: Sequence<TD_Team>
    ): Sequence<GotoItem> = UserTiming.measure("GotoTeamSourceOverArena.loadFromArena(${matcher.text})") {

        // Read once per filterItems call and passed to teamGotoItem, where it chooses between the
        // line and the filled team icon.
        val advanced = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi).value

        // If the text is empty but a context presentation is set, control falls to the next check,
        // and an empty matcher then yields an empty sequence.
        if (matcher.text.isEmpty() && contextPresentation == null) {
            // No weight is passed here, so teamGotoItem derives it as applyCompactFlag(0x200000 or
            // 0, true).
            return@measure items.filterNot { it.archived }.filter { item -> item.id in starsLoader.starred() }
                .sortedBy { it.name }.map { ti ->
                    teamGotoItem(
                        Ref(ti.id, ti.arenaId, client.arenaManager),
                        model = section,
                        starred = true,
                        advancedSearchEnabled = advanced
                    )
                }
        } else if (!matcher.isEmpty) {
            // Archived teams are excluded before any scoring is done.
            return@measure items.filterNot { it.archived }.mapNotNull { item ->
                val score = matchScore(item, matcher)
                // A score of 0 means no match; returning null lets mapNotNull drop the team.
                if (score > 0) {
                    // Star status feeds into both the weight and the item's starred field.
                    val starred = item.id in starsLoader.starred()
                    teamGotoItem(
                        Ref(item.id, item.arenaId, client.arenaManager),
                        weight = matchFlags(item, matcher, starred),
                        model = section,
                        starred = starred,
                        pos = score,
                        advancedSearchEnabled = advanced
                    )
                } else {
                    null
                }
            }.sortedWith(comparator)
        } else return@measure emptySequence()
    }
}
