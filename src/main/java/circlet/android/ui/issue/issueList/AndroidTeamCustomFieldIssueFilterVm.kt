/*
 * Connects a team-typed custom-field filter to Android Element.TeamCustomField entries. The filter
 * value is a TeamCFFilter holding a list of team input values. Reading resolves each team id to a
 * team, and writing rebuilds the filter from the elements' inputs. The pick list pages workspace
 * teams, pairing each team with an input that carries its id. createElement offers a blank entry
 * only when the field is not required.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.fields.type.TeamCFFilter
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.client.api.search.CFFilter
import circlet.customFields.vm.value.TeamCFValueVm
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidTeamCustomFieldIssueFilterVm(
    val customFieldFilterVm: CustomFieldIssueFilterVm
) : AndroidIssueFilterVm(customFieldFilterVm) {
    /**
     * An optional field gets a blank entry (no team); a required field gets none (null).
     */
    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? {
        if (!customFieldFilterVm.customField.value.required) {
            return Element.TeamCustomField(null, TeamCFInputValue(null))
        }
        return null
    }

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        // The cast assumes this field's filter is a TeamCFFilter; any other filter type throws
        // here.
        val filter = customFieldFilterVm.filter.value as TeamCFFilter
        return filter.values.map { f ->
            val team = f.team?.let { teamId ->
                Ref<TD_Team>(teamId, TeamArena.prefix, workspace.client.arenaManager).resolveAsync(true)
            }
            Element.TeamCustomField(team, f)
        }.toSet()
    }

    /**
     * Emptiness is read from the filter value itself rather than from any selected elements.
     */
    override fun isEmpty2(): Boolean = customFieldFilterVm.filter.value.isEmpty()

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Every element must be a TeamCustomField, or the cast throws. A blank element adds
        // TeamCFInputValue(null) to the filter, and an empty list gives an empty TeamCFFilter.
        val fields = list.map { (it as Element.TeamCustomField).filter }
        customFieldFilterVm.filter.value = TeamCFFilter(fields)
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = xFilteredList(TeamCFValueVm.teamListState(
        workspace.client,
        pageSize
    ).invoke(lifetime, "")) { teams, _ ->
        teams.map { Element.TeamCustomField(it, TeamCFInputValue(it.id)) }
    }
}
