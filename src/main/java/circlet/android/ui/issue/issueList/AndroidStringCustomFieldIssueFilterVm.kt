/*
 * Connects a free-text custom-field filter, either a plain string or an autonumber, to the same
 * element-based UI. There is never a list of choices. The selection is one StringFilterCustomField
 * element carrying the query text. Writing it back keeps the filter's current kind, so an
 * autonumber filter stays an autonumber filter.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.StringCFFilter
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.TextQueryCFFilter
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListSimpleState

class AndroidStringCustomFieldIssueFilterVm(vm: CustomFieldIssueFilterVm) : AndroidIssueFilterVm(vm) {

    val customFieldVm: CustomFieldIssueFilterVm = vm

    /**
     * Always empty: the value is typed, not picked, and lives in the single element from
     * getSelectedValues.
     */
    override fun createFilteredList(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime) =
        XFilteredListSimpleState({ emptyList<Element>() }, lifetime = lifetime)

    override suspend fun getSelectedValues(loader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Set<Element.StringFilterCustomField> {
        // A filter that is not a TextQueryCFFilter, or a null query, gives "", so exactly one
        // element is always returned.
        val value = (customFieldVm.filter.value as? TextQueryCFFilter)?.query ?: ""
        return setOf(Element.StringFilterCustomField(createInputValue(value), value))
    }

    override fun isEmpty2(): Boolean {
        return customFieldVm.filter.value.isEmpty()
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Only the first element's text is used. An empty list gives "", and extra elements are
        // ignored.
        val s = list.map { (it as Element.StringFilterCustomField).value }.firstOrNull() ?: ""
        val filter = customFieldVm.filter
        // Example: an AutonumberCFFilter with input "42" becomes AutonumberCFFilter("42"). Any
        // other current filter type becomes StringCFFilter("42").
        filter.value = if (filter.value is AutonumberCFFilter) AutonumberCFFilter(s) else StringCFFilter(s)
    }

    /**
     * The input value type follows the current filter. Anything other than an autonumber filter
     * yields a StringCFValue.
     */
    fun createInputValue(s: String?): CFInputValue =
        when (customFieldVm.filter.value) {
            is AutonumberCFFilter -> AutonumberCFValue(s)
            is StringCFFilter -> StringCFValue(s)
            else -> StringCFValue(s)
        }

}
