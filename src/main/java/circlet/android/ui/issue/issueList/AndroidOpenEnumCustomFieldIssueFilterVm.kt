/*
 * Adapts an open enum custom field issue filter to the Android filter picker, following the same
 * flow as the location variant. Selected values are read from the shared EnumCFFilter, and
 * candidates come from SelectionHelper's open-enum list state, which is built from the field's
 * parameters VM. The picks are written back as a new EnumCFFilter. When the field is not required,
 * an EnumCFValue(null) row is offered as the empty choice.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.search.CFFilter
import circlet.customFields.vm.EnumCFParametersVm
import circlet.customFields.vm.EnumValueWrapper
import circlet.customFields.vm.createParametersVm
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidOpenEnumCustomFieldIssueFilterVm(val customFieldVm: CustomFieldIssueFilterVm) : AndroidIssueFilterVm(
   customFieldVm
) {
    override fun isEmpty2(): Boolean {
        return customFieldVm.filter.value.isEmpty()
    }

    override fun createElement(lc: Lifetime, il: ImageLoader): Element? =
        if (!customFieldVm.customField.value.required) Element.OpenEnumCustomField(null, EnumCFValue(null)) else null

    override suspend fun getSelectedValues(il: ImageLoader, workspace: Workspace, lt: Lifetime): List<Element> {
        return (customFieldVm.filter.value as EnumCFFilter).values.map {
            // Each row uses the stored value both as its display value and as its filter value, so
            // a null value maps to the same row that createElement builds.
            Element.OpenEnumCustomField(it.value, EnumCFValue(it.value))
        }.toMutableList()
    }

    override fun createFilteredList(il: ImageLoader, workspace: Workspace, lt: Lifetime): XFilteredListState<Element> {
        val field = customFieldVm.customField.value
        val ctx = workspace.client
        // The cast assumes the field's parameters VM is an EnumCFParametersVm. Any other
        // parameters type throws here.
        val parametersVm = field.createParametersVm() as EnumCFParametersVm
        return xFilteredList<EnumValueWrapper, Element>(SelectionHelper.openEnumListState(lt, ctx, field, parametersVm, emptyList()))
            { list: List<EnumValueWrapper>, _ ->
                list.map { Element.OpenEnumCustomField(it.enumValue, EnumCFValue(it.enumValue)) }
            }
    }

    override fun setSelectedValues(ctx: KCircletClient, list: List<Element>) {
        // Replaces the filter with exactly the given rows. Every row must be an
        // OpenEnumCustomField, or the cast throws.
        customFieldVm.filter.value =
            EnumCFFilter(list.map { (it as Element.OpenEnumCustomField).filter})
    }
}
