/*
 * Adapts an integer or percentage custom-field filter to the Android issue filter screen as one
 * numeric range. getSelectedValues unpacks the stored filter's bounds into a single range element,
 * and setSelectedValues packs the first element back into a new filter of the matching type. No
 * candidate list is offered. The filter type must match multiSelect, or the casts in
 * getSelectedValues throw.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.PercentageCFValue
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class AndroidIntCustomFieldIssueFilterVm(
    vm: CustomFieldIssueFilterVm,
    // when set, the filter works with percentage values instead of integers
    internal val multiSelect: Boolean
) : AndroidIssueFilterVm(vm) {
    val customFieldVm = vm
    /**
     * Captured once at construction, so later changes to vm.customField are not seen here.
     */
    val customField = vm.customField.value

    override suspend fun getSelectedValues(
        loader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Collection<Element> {
        // Missing bounds become null, so a filter from 10 with no upper bound yields from = 10, to
        // = null.
        val (from, to) = if (multiSelect) {
            (customFieldVm.filter.value as PercentageCFFilter).run {
                from?.value to
                        to?.value
            }
        } else {
            (customFieldVm.filter.value as IntCFFilter).run {
                from?.value to
                        to?.value
            }
        }
        val (fromValue, toValue) = if (multiSelect) {
            PercentageCFValue(from) to
                    PercentageCFValue(to)
        } else {
            IntCFValue(from) to
                    IntCFValue(to)
        }

        // Always returns exactly one element, even when both bounds are null.
        return setOf(
            Element.IntRangeCustomField(
                fromValue,
                from,
                toValue,
                to
            )
        )
    }

    override fun isEmpty2(): Boolean = customFieldVm.filter.value.isEmpty()

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Only the first element is used; an empty list gives a filter with both bounds null.
        customFieldVm.filter.value =
            with(list.firstOrNull() as Element.IntRangeCustomField?) {
                if (multiSelect) {
                    // as? turns a bound of the other value type into null instead of throwing.
                    PercentageCFFilter(
                        this?.minFilter as? PercentageCFValue,
                        this?.maxFilter as? PercentageCFValue
                    )
                } else {
                    IntCFFilter(
                        this?.minFilter as? IntCFValue,
                        this?.maxFilter as? IntCFValue
                    )
                }
            }
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> {
        // Returns no elements for any pattern.
        return XFilteredListSimpleState<Element>({ _: PatternMatcher -> emptyList() }, lifetime)
    }
}
