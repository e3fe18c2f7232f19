/*
 * Adapts a location-type custom field issue filter to the Android filter picker. Selected
 * locations are read from the shared filter value and resolved into rows, candidates come from a
 * searchable list of workspace locations, and the picked rows are written back as a new
 * LocationCFFilter. When the field is not required, createElement supplies an extra row with no
 * location, which also lets the user select an empty value.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.LocationArena
import circlet.client.api.TD_Location
import circlet.client.api.fields.type.LocationCFFilter
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.client.api.search.CFFilter
import circlet.getLocations
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidLocationCustomFieldIssueFilterVm(val customFieldVm: CustomFieldIssueFilterVm) : AndroidIssueFilterVm(
    customFieldVm
) {
    override fun isEmpty2(): Boolean {
        return customFieldVm.filter.value.isEmpty()
    }

    override fun createElement(lc: Lifetime, il: ImageLoader): Element? =
        if (!customFieldVm.customField.value.required) Element.LocationCustomField(null, LocationCFInputValue(null)) else null

    override suspend fun getSelectedValues(il: ImageLoader, workspace: Workspace, lt: Lifetime): List<Element> {
        // The cast requires the shared filter to hold a LocationCFFilter. The result keeps one row
        // per stored value, in the same order.
        return (customFieldVm.filter.value as LocationCFFilter).values.map {
            Element.LocationCustomField(
                it.location?.let { id ->
                    Ref<TD_Location>(id, LocationArena.arenaId, workspace.client.arenaManager).resolveAsync(true)
                },
                it
            )
        }.toMutableList()
    }

    override fun createFilteredList(il: ImageLoader, workspace: Workspace, lt: Lifetime): XFilteredListState<Element> {
        // The simple state loads pages from getLocations using the parameters pm. Each location
        // becomes a row whose filter value carries that location's own id.
        return xFilteredList<TD_Location, Element>(XFilteredListSimpleState({ pm ->
            workspace.client.getLocations(pm)
        }, lt)) { list: List<TD_Location>, _ ->
            list.map { Element.LocationCustomField(it, LocationCFInputValue(it.id)) }
        }
    }

    override fun setSelectedValues(ctx: KCircletClient, list: List<Element>) {
        // Replaces the whole filter rather than merging. An empty list gives a filter with no
        // values, and any row that is not a LocationCustomField makes the cast throw.
        customFieldVm.filter.value =
            LocationCFFilter(list.map { (it as Element.LocationCustomField).filter })
    }
}
