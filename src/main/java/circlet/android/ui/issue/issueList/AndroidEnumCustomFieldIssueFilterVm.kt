/*
 * Adapts an enum custom-field filter view model to the Android issue filter screen. The selectable
 * values come from the field type's enum list, and the chosen elements are written back as a new
 * EnumCFFilter. getSelectedValues reads that same filter to rebuild elements, so selection
 * round-trips through customFieldVm.filter. The multiSelect flag must match the field's type, or
 * the casts in createFilteredList throw.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidEnumCustomFieldIssueFilterVm(
    vm: CustomFieldIssueFilterVm,
    private val multiSelect: Boolean
) : AndroidIssueFilterVm(vm) {
    val customFieldVm = vm

    /**
     * For an optional field, offers an extra element with a null value and EnumCFValue(null), so
     * issues with no value can be chosen; required fields get no such element.
     */
    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? {
        val enumCustomField = customFieldVm.customField.value
        return when {
            !enumCustomField.required -> Element.EnumCustomField(
                enumCustomField,
                null,
                EnumCFValue(null)
            )
            else -> null
        }
    }

    override suspend fun getSelectedValues(
        loader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Collection<Element> {
        // Assumes the stored filter is an EnumCFFilter; toSet drops duplicate elements built from
        // repeated values.
        return (customFieldVm.filter.value as EnumCFFilter)
            .values
            .map { Element.EnumCustomField(customFieldVm.customField.value, it.value, EnumCFValue(it.value)) }
            .toSet()
    }

    override fun isEmpty2(): Boolean = customFieldVm.filter.value.isEmpty()

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> {
        // multiSelect selects which type cast applies: EnumListCFType when true, EnumCFType when
        // false; the other cast would fail with ClassCastException.
        val enumValues = if (multiSelect) {
            (customFieldVm.customField.value.type as EnumListCFType).values
        } else {
            (customFieldVm.customField.value.type as EnumCFType).values
        }
        // The list state starts with nothing preselected, and each enum value is wrapped in an
        // element tied to the field read at mapping time.
        return xFilteredList(
            SelectionHelper.enumListState(
                lifetime,
                enumValues,
                emptyList()
            )
        ) { list, pattern ->
            list.map { Element.EnumCustomField(customFieldVm.customField.value, it, EnumCFValue(it)) }
        }
    }

    /**
     * Replaces the whole filter; every element must be an EnumCustomField or the cast throws.
     */
    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        customFieldVm.filter.value = EnumCFFilter(
            list.map { (it as Element.EnumCustomField).filter }
        )
    }
}
