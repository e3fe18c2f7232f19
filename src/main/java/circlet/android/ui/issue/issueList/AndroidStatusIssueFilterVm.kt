/*
 * Connects a StatusIssueFilterVm to a pick-from-list UI. Every known issue status becomes a Status
 * element with a colour resolved against the context. The current selection is read from and
 * written to statusVm.selectedValues as IssueStatus objects.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.IssueStatus
import circlet.planning.filters.StatusIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidStatusIssueFilterVm(
    val context: Context,
    val statusVm: StatusIssueFilterVm,
    val allStatuses: Property<List<IssueStatus>?>
) : AndroidIssueFilterVm(statusVm) {

    /**
     * allStatuses.value is read once, when this is called. A null value gives an empty source, so
     * no statuses are offered.
     */
    override fun createFilteredList(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime): XFilteredListState<Element> =
        xFilteredList(
            source = SelectionHelper.statusListState(allStatuses.value ?: emptyList(), lifetime),
            mapper = { items: List<IssueStatus>, matcher ->
                items.map { Element.Status(it, ColorUtils.resolveStatusColor(it, context, 2131034888)) }
            }
        )

    override suspend fun getSelectedValues(loader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Set<Element> {
        // Colour resolution matches createFilteredList, so selected elements are built the same
        // way as listed ones.
        return statusVm.selectedValues.value.map { Element.Status(it, ColorUtils.resolveStatusColor(it, context, 2131034888)) }.toSet()
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Stored as a set, so a status chosen twice is kept once. Any element that is not a Status
        // throws a ClassCastException.
        statusVm.selectedValues.value = list.map { (it as Element.Status).status }.toSet()
    }
}
