/*
 * Bridges a date or date-time custom field filter to the Android filter picker, which edits it as
 * one date range element. getSelectedValues reads the shared customFieldVm.filter into that
 * element, createInputValue builds new bounds, and setSelectedValues writes the chosen range back.
 * The kind of filter already stored, date or date-time, decides which value types each step builds
 * and expects.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.type.DateCFFilter
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFFilter
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.toLocalDateTime
import circlet.platform.api.toJodaDateTime
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class AndroidDateCustomFieldIssueFilterVm(
    val customFieldVm: CustomFieldIssueFilterVm
) : AndroidIssueFilterVm(customFieldVm) {
    override fun isEmpty2(): Boolean {
        return customFieldVm.filter.value.isEmpty()
    }

    override suspend fun getSelectedValues(loader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Set<Element> {
        // Both filter kinds yield exactly one range element even when neither bound is set; a
        // missing bound becomes an empty value of the matching kind with a null display date.
        // Date-time bounds are shown by their local calendar date only, so the time of day is
        // dropped here.
        customFieldVm.filter.value.let { filter ->
            return when (filter) {
                is DateCFFilter ->
                    setOf(Element.DateRangeFilterCustomField(
                        minFilter = filter.from ?: DateCFValue(null),
                        minValue = filter.from?.value,
                        maxFilter = filter.to ?: DateCFValue(null),
                        maxValue = filter.to?.value
                    ))
                is DateTimeCFFilter ->
                    setOf(Element.DateRangeFilterCustomField(
                        minFilter = filter.from ?: DateTimeCFValue(null),
                        minValue = filter.from?.value?.toLocalDateTime()?.let { it.date.toKotlinXDate() },
                        maxFilter = filter.to ?: DateTimeCFValue(null),
                        maxValue = filter.to?.value?.toLocalDateTime()?.let { it.date.toKotlinXDate() }
                    ))
                else -> return emptySet()
            }
        }
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Only the first element counts; with an empty list, range is null and the filter is
        // rebuilt with both bounds null, which clears it. The bounds must match the kind of the
        // current filter for the casts to succeed.
        val range = list.firstOrNull() as Element.DateRangeFilterCustomField?
        val filter = when (customFieldVm.filter.value) {
            is DateCFFilter ->
                DateCFFilter(
                    range?.minFilter as DateCFValue?,
                    range?.maxFilter as DateCFValue?
                )
            is DateTimeCFFilter ->
                DateTimeCFFilter(
                    range?.minFilter as DateTimeCFValue?,
                    range?.maxFilter as DateTimeCFValue?
                )
            else -> return
        }
        customFieldVm.filter.value = filter
    }

    /**
     * There is no searchable list of options because the range is entered directly, so every query
     * yields nothing.
     */
    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = XFilteredListSimpleState({ _: PatternMatcher -> emptyList<Element>() }, lifetime)

    /**
     * Wraps a picked date in the value kind of the current filter; for date-time filters the date
     * passes through a Joda date-time's milliseconds. Any other filter falls back to a plain date
     * value.
     */
    fun createInputValue(date: KotlinXDate?): CFInputValue {
        return when (customFieldVm.filter.value) {
            is DateCFFilter -> DateCFValue(date)
            is DateTimeCFFilter -> DateTimeCFValue(date?.let { it.toJodaDateTime().millis.toKotlinXDateTime() })
            else -> DateCFValue(date)
        }
    }
}
