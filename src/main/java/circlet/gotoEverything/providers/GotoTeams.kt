/*
 * Builds go-to items for teams and ranks teams against a search pattern. teamGotoItem wraps a team
 * reference in GoToTeamData, and asGotoItem resolves it so the full team path can be shown as the
 * item text. matchScore and matchFlags produce the position and the weight used by the arena
 * source. gotoTeamSources returns the arena-backed and server-backed providers only when the user
 * holds the global ViewTeams right, and otherwise returns none.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToTeamData
import circlet.client.api.TD_Team
import circlet.common.goto_.applyCompactFlag
import circlet.common.permissions.ViewTeams
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.platform.metrics.Telemetry
import circlet.teams.teamPath
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher
import runtime.reactive.XUnTrackable

fun GoToTeamData.asGotoItem(
    weight: Int,
    model: SectionModel?,
    advancedSearchEnabled: Boolean
): GotoItem {
    // The same "team/<id>" string serves as the item key and as the GotoTeam id, so each team gets
    // exactly one key.
    val id: String = "team/${this.team.id}"
    val starfillIcon = if (advancedSearchEnabled) CircletFontIconTypeface.teamLineSmall else CircletFontIconTypeface.teamSmall
    // Joins the names returned by teamPath() with " / "; a path with names A and B gives the text
    // "A / B".
    val teamPath = this.team.resolveOrThrow().teamPath().joinToString(" / ") { it.name }
    val gotoTeam = GotoTeam(id, this)
    return GotoItem(
        key = id,
        weight = weight,
        text = teamPath,
        details = gotoTeam,
        icon = ChatIcon.FontIcon(starfillIcon),
        secondaryText = listOf("Team"),
        starred = this.starred,
        section = model
    )
}

fun teamGotoItem(
    team: Ref<TD_Team>,
    weight: Int? = null,
    model: SectionModel? = null,
    starred: Boolean = false,
    pos: Int = 0,
    dataValue: Int? = null,
    advancedSearchEnabled: Boolean = false
): GotoItem {
    // An explicit weight wins; otherwise pos is ORed into bit 0x200000 (the same 2097152 that
    // matchFlags uses), so pos 5 becomes 0x200005 before the star flag is applied.
    return GoToTeamData(team, starred, dataValue).asGotoItem(
        weight ?: applyCompactFlag(0x200000 or pos, starred),
        model,
        advancedSearchEnabled
    )
}

internal fun matchScore(ti: TD_Team, matcher: PatternMatcher): Int {
    // The "team" and "crew" synonyms apply to both the name match and the path match below.
    val teamName: PatternMatcher = matcher.withSynonyms("team", "crew")
    val projectNameMatch = teamName.match(ti.name)
    // A weak name match only counts when there is no search text; otherwise fall back to the team path
    val match = if (matcher.text.isNotEmpty() && projectNameMatch < 524290) {
        null
    } else {
        projectNameMatch
    }

    // When the name match is discarded, the team is matched again against its whole " / "-joined
    // path.
    return match ?: teamName.match(ti.teamPath().joinToString(" / ") { it.name })
}

internal fun matchFlags(
    item: TD_Team,
    matcher: PatternMatcher,
    starred: Boolean
): Int {
    // This repeats the scoring that filterItems has already done for the same team and matcher.
    val score = matchScore(item, matcher)

    // Any positive score is ORed with 2097152, while a zero score falls back to 262144 alone; for
    // example, score 3 gives 2097155, and score 0 gives 262144.
    val nameMatches: Int? = if (score > 0) {
        2097152
    } else {
        null
    }

    return applyCompactFlag(score or (nameMatches ?: 262144), starred)
}

fun gotoTeamSources(
    lifetime: Lifetime,
    workspace: Workspace,
    contextPresentation: GotoContextPresentation? = null,
    telemetry: Telemetry?,
    section: SectionModel = SectionModel.EMPTY,
    starred: Boolean = false
): List<BatchSourceProvider<GotoItem, *>> {
    // The right is evaluated once when this function is called, so the returned list does not
    // change if the right changes later.
    val hasPermissions = workspace.permissions.hasGlobalRight(ViewTeams).invoke(XUnTrackable())
    return if (hasPermissions) {
        // The server source is created with isFiltered and isAdvanced both false, and it shares
        // the same section and context presentation as the arena source.
        listOf(
            GotoTeamSourceOverArena(lifetime, workspace, contextPresentation, telemetry, section),
            GotoTeamServerSource(lifetime, workspace, section, contextPresentation, isFiltered = false, isAdvanced = false)
        )
    } else {
        emptyList()
    }
}
